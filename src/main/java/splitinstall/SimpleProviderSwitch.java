package splitinstall;

import android.content.Context;

import internal.Provider;

/**
 * kind picks the product: 0 a StateStore over the source Context, 1 a ChunkStore over the source
 * PackStorage, any other value the source Context's package name.
 */
public final class SimpleProviderSwitch implements Provider {
    public final Provider source;
    public final int kind;

    public SimpleProviderSwitch(Provider source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new StateStore((Context) source.get());
            case 1:
                return new ChunkStore((PackStorage) source.get());
            default:
                return ((Context) source.get()).getPackageName();
        }
    }
}
