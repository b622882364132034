/*
 * Asks the bound split-install service to cancel downloads for a list of module names on behalf of
 * the client's package. execute() turns each name into its own Bundle and makes one remote
 * cancelDownloads call. A ServiceCallback reports the outcome to callback, while a RemoteException
 * instead fails callback directly.
 */
package splitinstall;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import internal.RemoteTask;
import tasks.ResultCompleter;

public final class CancelDownloadsTask extends RemoteTask {
    public final ServiceClient client;
    public final ResultCompleter callback;
    public final List moduleNames;

    public CancelDownloadsTask(ServiceClient client, ResultCompleter completion, List moduleNames, ResultCompleter callback) {
        super(completion);
        this.client = client;
        this.moduleNames = moduleNames;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        // Each name gets a single-key Bundle, kept in list order. An empty list still makes the
        // remote call, with an empty list. A non-String element throws ClassCastException at the
        // cast.
        ArrayList arrayList = new ArrayList(this.moduleNames.size());
        Iterator it = this.moduleNames.iterator();
        while (it.hasNext()) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", (String) it.next());
            arrayList.add(bundle);
        }
        try {
            this.client.connection.service.cancelDownloads(this.client.packageName, arrayList, ServiceClient.options(), new ServiceCallback<>(this.client, this.callback));
        } catch (RemoteException e) {
            ServiceClient.logger.error(e, "cancelDownloads(%s)", this.moduleNames);
            this.callback.fail(new RuntimeException(e));
        }
    }
}
