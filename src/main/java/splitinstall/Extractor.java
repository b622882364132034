/*
 * Gathers eight collaborators into final fields. The file manager, cache, chunk store, loader,
 * file store, download tracker and slice reader arrive already built. The service comes as a Lazy
 * and is only created when it is first read.
 */
package splitinstall;

import internal.Lazy;

public final class Extractor {
    public final PackFileManager fileManager;
    public final Lazy<SplitInstallService> service;
    public final PackCache cache;
    public final ChunkStore chunkStore;
    public final PackLoader loader;
    public final FileStore fileStore;
    public final DownloadTracker downloadTracker;
    public final SliceReader sliceReader;

    public Extractor(PackFileManager fileManager, Lazy<SplitInstallService> service, PackCache cache, ChunkStore chunkStore, PackLoader loader, FileStore fileStore, DownloadTracker downloadTracker, SliceReader sliceReader) {
        this.fileManager = fileManager;
        this.service = service;
        this.cache = cache;
        this.chunkStore = chunkStore;
        this.loader = loader;
        this.fileStore = fileStore;
        this.downloadTracker = downloadTracker;
        this.sliceReader = sliceReader;
    }
}
