/*
 * Accumulates the bytes of one ZIP local file header, which may arrive in pieces, and decodes it.
 * readHeader first buffers the fixed 30 bytes and decodes the signature, compression method,
 * compressed size, and name and extra lengths once. It then buffers up to headerEnd and extracts
 * the name. takeEntry snapshots the state into a ZipEntryHeader, and it resets for the next entry
 * only when the whole header has been buffered.
 */
package splitinstall;

import java.util.Arrays;

public final class ZipHeaderReader {
    public long compressedSize = -1L;
    public int compressionMethod = -1;
    public String entryName = null;

    /**
     * Raw header bytes collected so far. bufferLength counts them, and headerEnd is the total
     * expected, which stays 30 until the lengths are known.
     */
    public byte[] buffer = new byte[4096];
    public int bufferLength = 0;
    public int nameLength = -1;
    public long signature = -1L;
    public boolean invalid = false;
    public int headerEnd = 30;

    public final int readHeader(byte[] src, int start, int len) {

        int count = copyInto(30, src, start, len);
        if (count == -1) {
            return -1;
        }

        // Decoded only once per header, because signature stays set until takeEntry resets it.
        if (signature == -1L) {
            // Two little-endian 16-bit halves form the 32-bit signature; the mask keeps it
            // non-negative as a long.
            signature = (Util.readUnsignedShort(buffer, 2) << 16 | Util.readUnsignedShort(buffer, 0)) & 0xffffffffL;
            // local file header signature
            if (signature == 0x4034b50L) {
                invalid = false;
                // Offsets follow the ZIP local header layout: compression method at 8, compressed
                // size at 18, name length at 26 and extra length at 28.
                compressedSize =
                        (Util.readUnsignedShort(buffer, 20) << 16 | Util.readUnsignedShort(buffer, 18)) & 0xffffffffL;
                compressionMethod = Util.readUnsignedShort(buffer, 8);
                nameLength = Util.readUnsignedShort(buffer, 26);
                int extraLength = Util.readUnsignedShort(buffer, 28);

                // For example, a name length of 12 and an extra length of 4 give a headerEnd of
                // 46.
                headerEnd = 30 + nameLength + extraLength;

                // Grows by doubling so the whole header fits. A headerEnd of 9000 takes 4096 to
                // 8192 and then to 16384.
                if (buffer.length < headerEnd) {
                    int newLim = 2 * buffer.length;
                    while (newLim < headerEnd) {
                        newLim = 2 * newLim;
                    }
                    buffer = Arrays.copyOf(buffer, newLim);
                }
            } else {
                // Any other signature marks the header invalid. The lengths stay unset, so
                // headerEnd stays 30 and no name is read.
                invalid = true;
            }
        }

        // Continues with the bytes after those the first copy consumed. It returns -1 while the
        // name and extra field are still incomplete, and the caller supplies the rest in a later
        // call.
        int r = copyInto(headerEnd, src, start + count, len - count);
        if (r == -1) {
            return -1;
        }
        count += r;

        if (!invalid && entryName == null) {
            // Reached only once the full header is buffered. The name is decoded with the platform
            // default charset.
            entryName = new String(buffer, 30, nameLength);
        }

        return count;
    }

    public final ZipEntryHeader takeEntry() {
        // The header is still incomplete, so the snapshot holds only the bytes buffered so far and
        // the state is kept for more input to finish it.
        if (bufferLength < headerEnd) {
            return new ZipEntryHeader(
                    compressionMethod,
                    compressedSize,
                    entryName,
                    true,
                    invalid,
                    Arrays.copyOf(buffer, bufferLength));
        }
        ZipEntryHeader result =
                new ZipEntryHeader(
                        compressionMethod,
                        compressedSize,
                        entryName,
                        false,
                        invalid,
                        Arrays.copyOf(buffer, headerEnd));
        bufferLength = 0;
        nameLength = -1;
        signature = -1L;
        invalid = false;
        headerEnd = 30;
        compressedSize = -1L;
        compressionMethod = -1;
        entryName = null;
        return result;
    }

    /**
     * Copies from src only as many bytes as bring bufferLength up to minBuffered, and returns how
     * many it took, or -1 if still short. With 10 bytes buffered, minBuffered 30 and 50 available,
     * it takes 20 and returns 20. With only 5 available, it takes 5 and returns -1.
     */
    public final int copyInto(int minBuffered, byte[] src, int start, int len) {
        int count = 0;

        if (bufferLength < minBuffered) {
            count = Math.min(len, minBuffered - bufferLength);
            System.arraycopy(src, start, buffer, bufferLength, count);
            bufferLength += count;
            if (bufferLength < minBuffered) {
                return -1;
            }
        }
        return count;
    }
}
