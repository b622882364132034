/*
 * Hands out the Context held by a ContextModule, checking it with Util.checkNotNull on every call
 * rather than once.
 */
package splitinstall;

import android.content.Context;

import internal.Provider;

public final class ContextProvider implements Provider<Context> {
    public final ContextModule module;

    public ContextProvider(ContextModule module) {
        this.module = module;
    }

    @Override
    public final Context get() {
        Context context = module.context;
        Util.checkNotNull(context);
        return context;
    }
}
