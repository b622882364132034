package splitinstall;

import android.os.Bundle;

import tasks.ResultCompleter;

/**
 * Completes with the module names that the service synced.
 */
public final class SyncPacksCallback extends ServiceCallback<Object> {
    public SyncPacksCallback(ServiceClient client, ResultCompleter completion) {
        super(client, completion);
    }

    @Override
    public final void onResult(Bundle result) {
        completion.complete(result.getStringArrayList("module_names"));
    }
}
