/*
 * Reads a series of files as one continuous byte stream, moving to the next file whenever the
 * current one ends. openNext closes the finished file before opening the next, so at most one
 * FileInputStream is open at a time. A null current means every file has been read.
 */
package splitinstall;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class FileSequenceStream extends InputStream {
    public final Enumeration<File> files;
    public FileInputStream current;

    public FileSequenceStream(Enumeration<File> files) throws IOException {
        this.files = files;
        // The first file is opened here, so a missing first file makes construction fail.
        openNext();
    }

    public final void openNext() throws IOException {
        if (current != null) {
            current.close();
        }
        if (files.hasMoreElements()) {
            current = new FileInputStream(files.nextElement());
        } else {
            current = null;
        }
    }

    @Override
    public final void close() throws IOException {
        super.close();
        if (current != null) {
            current.close();
            current = null;
        }
    }

    @Override
    public final int read() throws IOException {
        while (true) {
            if (current == null) {
                return -1;
            }
            int r = current.read();
            if (r != -1) {
                return r;
            }
            // Loops past empty files. With files of 0 and 3 bytes, the first read gets -1 from
            // file one, opens file two and returns its first byte.
            openNext();
        }
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        // Once all files are read, this returns -1 even for len 0, before the bounds check runs.
        if (current == null) {
            return -1;
        }
        if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        }
        while (true) {
            if (len == 0) {
                return 0;
            }
            // A single call never spans two files. A read that reaches the end of one file returns
            // a short count, and the next call continues in the next file.
            int r = current.read(b, off, len);
            if (r > 0) {
                return r;
            }
            openNext();
            if (current == null) {
                return -1;
            }
        }
    }
}
