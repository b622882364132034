/*
 * Walks a ZIP stream entry by entry using local file headers. nextEntry skips whatever is left of
 * the current entry, reads the fixed 30-byte header and then the name and extra field, handing
 * every byte to a ZipHeaderReader. read then returns at most the entry's compressed size.
 * exhausted marks a short read from the underlying stream, and finished marks a header flagged as
 * end of archive. After either, nextEntry returns a placeholder header carrying -1 values.
 */
package splitinstall;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ZipEntryInputStream extends FilterInputStream {
    public final ZipHeaderReader headerReader = new ZipHeaderReader();
    public byte[] buffer = new byte[4096];
    public boolean exhausted = false;
    public boolean finished = false;
    /**
     * Bytes of the current entry's data not yet returned. It starts at 0, so read returns -1
     * before the first nextEntry.
     */
    public long remaining;

    public ZipEntryInputStream(InputStream in) {
        super(in);
    }

    public final ZipEntryHeader nextEntry() throws IOException {

        // Draining through this class's read stops exactly at the entry's end, so the underlying
        // stream sits on the next header even if the caller stopped reading early.
        if (remaining > 0) {
            while (read(buffer) != -1) {
                // noop, discard remainder
            }
        }

        if (exhausted || finished) {
            return new ZipEntryHeader(-1, -1L, null, false, false, null);
        }

        if (!fillBuffer(30)) {
            exhausted = true;
            return headerReader.takeEntry();
        }
        ZipEntryHeader header = headerReader.takeEntry();
        if (header.endOfArchive) {
            finished = true;
            return header;
        } else if (header.compressedSize == (1L << 32) - 1) {
            throw new SessionException("Files bigger than 4GiB are not supported.");
        }

        // This is the name plus extra field length. A 20-byte name and 10-byte extra field make
        // headerEnd 60 and len 30. A len of 5000 doubles the 4096 buffer to 8192, so the second
        // fillBuffer fits.
        int len = headerReader.headerEnd - 30;
        if (len > buffer.length) {
            int newLim = 2 * buffer.length;
            while (newLim < len) {
                newLim = 2 * newLim;
            }
            buffer = Arrays.copyOf(buffer, newLim);
        }

        if (!fillBuffer(len)) {
            exhausted = true;
            return headerReader.takeEntry();
        }
        // Only once the full header is buffered does takeEntry return the complete header and
        // reset the reader for the next entry.
        ZipEntryHeader r = headerReader.takeEntry();
        remaining = r.compressedSize;
        return r;
    }

    public final boolean fillBuffer(int count) throws IOException {
        // Tries twice to read count bytes, counting a negative result from the stream as 0. On a
        // shortfall, the bytes that did arrive still go to the header reader, so takeEntry can
        // report them.
        int off = Math.max(0, super.read(buffer, 0, count));
        if (off != count) {
            int r = Math.max(0, super.read(buffer, off, count - off));
            if (off + r != count) {
                headerReader.readHeader(buffer, 0, off);
                return false;
            }
        }
        headerReader.readHeader(buffer, 0, count);
        return true;
    }

    @Override
    public final int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (remaining <= 0 || exhausted) {
            return -1;
        }
        int count = (int) Math.min(remaining, len);
        count = Math.max(0, super.read(b, off, count));
        remaining -= count;
        // Zero bytes while remaining is positive means the underlying stream ended inside the
        // entry.
        if (count == 0) {
            exhausted = true;
        }
        return count;
    }
}
