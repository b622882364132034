package splitinstall;

import internal.Memoizer;
import internal.Provider;
import platform.TaskRunner;

/**
 * kind picks the product: 0 a SliceReader over (PackFileManager, PackStorage, ChunkOpener), any
 * other value a DownloadTracker over (PackStorage, the service, TaskRunner). The service is taken
 * lazily, since it is built from products that need this one.
 */
public final class TernaryProviderSwitch implements Provider {
    public final Provider a;
    public final Provider b;
    public final Provider c;
    public final int kind;

    public TernaryProviderSwitch(Provider a, Provider b, Provider c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return new SliceReader((PackFileManager) a.get(), (PackStorage) b.get(), (ChunkOpener) c.get());
        }
        return new DownloadTracker((PackStorage) a.get(), Memoizer.lazy(b), (TaskRunner) c.get());
    }
}
