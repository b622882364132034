package splitinstall;

/**
 * One local file header as ZipHeaderReader read it. partial: the stream ended inside it;
 * endOfArchive: the bytes were not a local file header, so the entries have ended.
 */
public final class ZipEntryHeader {
    public final int compressionMethod;
    public final long compressedSize;
    public final String name;
    public final boolean partial;
    public final boolean endOfArchive;
    public final byte[] header;

    public ZipEntryHeader(int compressionMethod, long compressedSize, String name, boolean partial, boolean endOfArchive, byte[] header) {
        this.compressionMethod = compressionMethod;
        this.compressedSize = compressedSize;
        this.name = name;
        this.partial = partial;
        this.endOfArchive = endOfArchive;
        this.header = header;
    }
}
