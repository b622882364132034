/*
 * Holds one PackStorage reference, set by the constructor and never reassigned.
 */
package splitinstall;

public final class PackLoader {
    public final PackStorage storage;

    public PackLoader(PackStorage storage) {
        this.storage = storage;
    }
}
