/*
 * Provider whose get() branches on kind, which is fixed at construction. Only kind 2 produces an
 * object: a new WorkerHandle built from a and b.
 */
package splitinstall;

import android.content.Context;

import internal.Provider;

/**
 * kind picks the product; kind 2 is a WorkerHandle over (PackWorker, Context).
 */
public final class IndexedProviderSwitch implements Provider {
    public final int kind;
    public final Provider a;
    public final Provider b;

    public IndexedProviderSwitch(int kind, Provider a, Provider b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 2:
                return new WorkerHandle((PackWorker) a.get(), (Context) b.get());
            default:
                // Any other kind throws an AssertionError carrying the kind. The error comes on
                // each get(), not when the switch is constructed.
                throw new AssertionError(kind);
        }
    }
}
