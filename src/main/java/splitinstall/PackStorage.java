/*
 * Pairs a Context with a StateStore in two final fields, set once by the constructor.
 */
package splitinstall;

import android.content.Context;

public final class PackStorage {
    public final Context context;
    public final StateStore stateStore;

    public PackStorage(Context context, StateStore stateStore) {
        this.context = context;
        this.stateStore = stateStore;
    }
}
