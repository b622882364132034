/*
 * Keeps the file manager, pack storage and chunk opener that TernaryProviderSwitch passes in for
 * kind 0.
 */
package splitinstall;

public final class SliceReader {
    public final PackFileManager fileManager;
    public final PackStorage storage;
    public final ChunkOpener chunkOpener;

    public SliceReader(PackFileManager fileManager, PackStorage storage, ChunkOpener chunkOpener) {
        this.fileManager = fileManager;
        this.storage = storage;
        this.chunkOpener = chunkOpener;
    }
}
