/*
 * Holds one PackStorage reference, set by the constructor and never reassigned.
 */
package splitinstall;

public final class ChunkStore {
    public final PackStorage storage;

    public ChunkStore(PackStorage storage) {
        this.storage = storage;
    }
}
