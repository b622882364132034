package splitinstall;

import android.os.Bundle;

import tasks.ResultCompleter;

/**
 * Takes the service's answer to one call: a result completes completion with the Bundle, an error
 * fails it with a SplitInstallException carrying the bundle's "error_code".
 */
public class ServiceCallback<T> {
    public final ServiceClient client;
    public final ResultCompleter completion;

    public ServiceCallback(ServiceClient client, ResultCompleter completion) {
        this.client = client;
        this.completion = completion;
    }

    public void onResult(Bundle result) {
        completion.complete(result);
    }

    public void onError(Bundle error) {
        int errorCode = error.getInt("error_code");
        completion.fail(new SplitInstallException(errorCode, "Install service error " + errorCode, errorCode, 0L, null));
    }
}
