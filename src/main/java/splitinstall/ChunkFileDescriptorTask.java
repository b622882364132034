/*
 * Requests a file descriptor for one chunk of a module slice from the bound service. execute()
 * packs the session id, module name, slice id and chunk number into one Bundle, and a
 * ChunkFileDescriptorCallback carries the service's answer to callback. The completion passed to
 * the constructor goes to RemoteTask; callback is the completer that receives the result or the
 * failure.
 */
package splitinstall;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import internal.RemoteTask;
import tasks.ResultCompleter;

public final class ChunkFileDescriptorTask extends RemoteTask {
    public final ServiceClient client;
    public final ResultCompleter callback;
    public final int chunkNumber;
    public final String moduleName;
    public final int sessionId;
    public final String sliceId;

    public ChunkFileDescriptorTask(ServiceClient client, ResultCompleter completion, int sessionId, String moduleName, String sliceId, int chunkNumber, ResultCompleter callback) {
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
            this.client.connection.service.getChunkFileDescriptor(this.client.packageName, bundle, ServiceClient.options(), new ChunkFileDescriptorCallback(this.client, this.callback));
        } catch (RemoteException e) {
            // The log line carries all four identifiers, so a failed request can be matched to its
            // chunk. callback is then failed with the RemoteException wrapped in a
            // RuntimeException.
            ServiceClient.logger.log(Log.ERROR, "getChunkFileDescriptor(%s, %s, %d, session=%d)", new Object[]{this.moduleName, this.sliceId, this.chunkNumber, this.sessionId});
            this.callback.fail(new RuntimeException(e));
        }
    }
}
