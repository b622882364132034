/*
 * Sends a map of packs to the bound service to sync them. execute() converts the map with
 * ServiceClient.toBundles and calls syncPacks without the options Bundle that the other tasks
 * pass. The reply is routed to callback through a SyncPacksCallback, and a RemoteException is
 * logged and fails callback.
 */
package splitinstall;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import internal.RemoteTask;
import tasks.ResultCompleter;

public final class SyncPacksTask extends RemoteTask {
    public final ServiceClient client;
    public final ResultCompleter callback;
    public final Map packs;

    public SyncPacksTask(ServiceClient client, ResultCompleter completion, HashMap packs, ResultCompleter callback) {
        super(completion);
        this.client = client;
        this.packs = packs;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        try {
            this.client.connection.service.syncPacks(this.client.packageName, ServiceClient.toBundles(this.packs), new SyncPacksCallback(this.client, this.callback));
        } catch (RemoteException e) {
            ServiceClient.logger.error(e, "syncPacks");
            this.callback.fail(new RuntimeException(e));
        }
    }
}
