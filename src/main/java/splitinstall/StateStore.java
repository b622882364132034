/*
 * Keeps the Context that SimpleProviderSwitch supplies for kind 0.
 */
package splitinstall;

import android.content.Context;

public final class StateStore {
    public final Context context;

    public StateStore(Context context) {
        this.context = context;
    }
}
