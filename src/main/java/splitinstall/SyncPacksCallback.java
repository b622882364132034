package splitinstall;

import android.os.Bundle;

import androidx.lifecycle.o_2;

/**
 * Completes with the module names that the service synced.
 */
public final class SyncPacksCallback extends ServiceCallback<Object> {
    public SyncPacksCallback(ServiceClient client, o_2 completion) {
        super(client, completion);
    }

    @Override
    public final void onResult(Bundle result) {
        completion.complete(result.getStringArrayList("module_names"));
    }
}
