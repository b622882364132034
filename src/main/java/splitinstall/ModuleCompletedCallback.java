/*
 * Service callback for a module-completed report. A zero errorCode passes the service's Bundle
 * through the base class. A non-zero code fails completion with a SplitInstallException naming the
 * module and session, and the Bundle is ignored.
 */
package splitinstall;

import android.os.Bundle;

import tasks.ResultCompleter;

/**
 * A module that completed with a non-zero errorCode fails completion with that code, whatever the
 * service answers.
 */
public final class ModuleCompletedCallback extends ServiceCallback<Object> {
    public final int sessionId;
    public final String moduleName;
    public final int errorCode;

    public ModuleCompletedCallback(ServiceClient client, ResultCompleter completion, int sessionId, String moduleName, int errorCode) {
        super(client, completion);
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.errorCode = errorCode;
    }

    @Override
    public final void onResult(Bundle result) {
        if (errorCode == 0) {
            super.onResult(result);
            return;
        }
        // For example, module "m", session 7 and errorCode -2 give the message "Module m failed in
        // session 7" with code -2.
        completion.fail(new SplitInstallException(errorCode,
                String.format("Module %s failed in session %d", moduleName, sessionId), errorCode, 0L, moduleName));
    }
}
