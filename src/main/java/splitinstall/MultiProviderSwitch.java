package splitinstall;

import internal.Memoizer;
import internal.Provider;

/**
 * kind picks the product: 0 an Extractor, any other value a PackWorker, each over the eight
 * providers in its constructor's order. The service, the PackManager and the executor are taken
 * lazily.
 */
public final class MultiProviderSwitch implements Provider {
    public final Provider p1, p2, p3, p4, p5, p6, p7, p8;
    public final int kind;

    public MultiProviderSwitch(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5, Provider p6, Provider p7, Provider p8, int kind) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
        this.p8 = p8;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return new Extractor((PackFileManager) p1.get(), Memoizer.lazy(p2), (PackCache) p3.get(), (ChunkStore) p4.get(),
                    (PackLoader) p5.get(), (FileStore) p6.get(), (DownloadTracker) p7.get(), (SliceReader) p8.get());
        }
        return new PackWorker((PackStorage) p1.get(), Memoizer.lazy(p2), Memoizer.lazy(p3), (String) p4.get(),
                (PackFileManager) p5.get(), (PathResolver) p6.get(), (EntryRegistry) p7.get(), Memoizer.lazy(p8));
    }
}
