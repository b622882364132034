/*
 * Tells the bound service that a session failed, sending just the session id in a Bundle. The
 * reply is routed to callback through a ServiceCallback. If the remote call throws
 * RemoteException, the error is logged and callback fails with it wrapped in a RuntimeException.
 */
package splitinstall;

import android.os.Bundle;
import android.os.RemoteException;

import internal.RemoteTask;
import tasks.ResultCompleter;

public final class SessionFailedTask extends RemoteTask {
    public final ServiceClient client;
    public final ResultCompleter callback;
    public final int sessionId;

    public SessionFailedTask(ServiceClient client, ResultCompleter completion, int sessionId, ResultCompleter callback) {
        super(completion);
        this.client = client;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", this.sessionId);
            this.client.connection.service.notifySessionFailed(this.client.packageName, bundle, ServiceClient.options(), new ServiceCallback<>(this.client, this.callback));
        } catch (RemoteException e) {
            ServiceClient.logger.error(e, "notifySessionFailed");
            this.callback.fail(new RuntimeException(e));
        }
    }
}
