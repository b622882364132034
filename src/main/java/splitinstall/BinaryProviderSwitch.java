package splitinstall;

import android.content.Context;

import internal.Provider;

/**
 * kind picks the product: 0 the ServiceClient over (Context, PathResolver), any other value a
 * PackStorage over (Context, StateStore).
 */
public final class BinaryProviderSwitch implements Provider {
    public final Provider a;
    public final Provider b;
    public final int kind;

    public BinaryProviderSwitch(Provider a, Provider b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return new ServiceClient((Context) a.get(), (PathResolver) b.get());
        }
        return new PackStorage((Context) a.get(), (StateStore) b.get());
    }
}
