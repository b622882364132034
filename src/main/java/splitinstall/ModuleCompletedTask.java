/*
 * Reports to the bound service that a module finished within a session. execute() sends only the
 * session id and module name in the Bundle. A ModuleCompletedCallback receives the service's reply
 * together with the session id, module name and error code, and resolves callback. A
 * RemoteException is logged and fails callback instead.
 */
package splitinstall;

import android.os.Bundle;
import android.os.RemoteException;

import internal.RemoteTask;
import tasks.ResultCompleter;

public final class ModuleCompletedTask extends RemoteTask {
    public final ServiceClient client;
    public final ResultCompleter callback;
    public final int errorCode;
    public final String moduleName;
    public final int sessionId;

    public ModuleCompletedTask(ServiceClient client, ResultCompleter completion, int sessionId, String moduleName, ResultCompleter callback, int errorCode) {
        super(completion);
        this.client = client;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public final void execute() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", this.sessionId);
            bundle.putString("module_name", this.moduleName);
            // errorCode is never sent to the service; it reaches only the ModuleCompletedCallback.
            this.client.connection.service.notifyModuleCompleted(this.client.packageName, bundle, ServiceClient.options(), new ModuleCompletedCallback(this.client, this.callback, this.sessionId, this.moduleName, this.errorCode));
        } catch (RemoteException e) {
            ServiceClient.logger.error(e, "notifyModuleCompleted");
            this.callback.fail(new RuntimeException(e));
        }
    }
}
