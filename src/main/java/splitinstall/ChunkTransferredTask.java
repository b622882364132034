/*
 * Tells the bound service that one chunk has been transferred, identified by session id, module
 * name, slice id and chunk number. execute() sends these four values in a single Bundle. The
 * service's reply goes to callback through a ServiceCallback, and a RemoteException is logged and
 * turned into a failure of callback.
 */
package splitinstall;

import android.os.Bundle;
import android.os.RemoteException;

import internal.RemoteTask;
import tasks.ResultCompleter;

public final class ChunkTransferredTask extends RemoteTask {
    public final ServiceClient client;
    public final int chunkNumber;
    public final ResultCompleter callback;
    public final String moduleName;
    public final int sessionId;
    public final String sliceId;

    public ChunkTransferredTask(ServiceClient client, ResultCompleter completion, int sessionId, String moduleName, String sliceId, int chunkNumber, ResultCompleter callback) {
        super(completion);
        this.client = client;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", this.sessionId);
            bundle.putString("module_name", this.moduleName);
            bundle.putString("slice_id", this.sliceId);
            bundle.putInt("chunk_number", this.chunkNumber);
            // Uses the same Bundle keys as ChunkFileDescriptorTask, so a chunk is identified the
            // same way when it is requested and when it is acknowledged.
            this.client.connection.service.notifyChunkTransferred(this.client.packageName, bundle, ServiceClient.options(), new ServiceCallback<>(this.client, this.callback));
        } catch (RemoteException e) {
            ServiceClient.logger.error(e, "notifyChunkTransferred");
            this.callback.fail(new RuntimeException(e));
        }
    }
}
