/*
 * Tests the two streams that turn chunk files back into zip entries. FileSequenceStream reads a
 * list of files in order as one stream. ZipEntryInputStream walks the local file headers of that
 * stream, returning each entry's raw, still-compressed bytes, and ends at the central directory.
 * The chunks helper cuts a byte array at the given offsets into numbered files in a temp folder
 * and feeds them in order.
 */
package splitinstall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.Inflater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FileSequenceStream and ZipEntryInputStream over chunk files. */
public class ZipStreamsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * With n cut offsets there are n+1 files named 0 to n, each holding the bytes between two
     * cuts.
     */
    FileSequenceStream chunks(byte[] bytes, int... cuts) throws Exception {
        File dir = folder.newFolder();
        LocalChunkExample.writeChunks(dir, bytes, cuts);
        File[] files = new File[cuts.length + 1];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(dir, String.valueOf(i));
        }
        return new FileSequenceStream(Collections.enumeration(Arrays.asList(files)));
    }

    @Test
    public void fileSequenceReadsChunksBackToBackSkippingEmptyOnes() throws Exception {
        byte[] bytes = "0123456789".getBytes();
        // Cuts 0,4,4,10 over ten bytes give files 0 (empty), 1 ("0123"), 2 (empty), 3 ("456789")
        // and 4 (empty), and the read must step over every empty file.
        try (FileSequenceStream in = chunks(bytes, 0, 4, 4, 10)) {
            assertArrayEquals(bytes, in.readAllBytes());
            assertEquals(-1, in.read());
        }
        // This checks that the first byte comes from file 1 when file 0 is empty.
        try (FileSequenceStream in = chunks(bytes, 0, 3)) {
            assertEquals('0', in.read());
        }
    }

    @Test
    public void zipEntriesAcrossTwoChunksEndAtTheCentralDirectory() throws Exception {
        String text = "round,a,b\n1,20,80\n".repeat(30);
        byte[] archive = LocalChunkExample.zip("a.txt", "stored entry", "dir/b.csv", text, "c.txt", "last");
        // Cutting at offset 40 puts the file boundary within the first entry, so headers and data
        // must be read across chunks.
        try (ZipEntryInputStream in = new ZipEntryInputStream(chunks(archive, 40))) {
            ZipEntryHeader a = in.nextEntry();
            assertEquals("a.txt", a.name);
            assertEquals(0, a.compressionMethod);
            // For a stored entry (method 0), the compressed size equals the 12 bytes of "stored
            // entry".
            assertEquals(12, a.compressedSize);
            assertFalse(a.partial);
            assertArrayEquals("stored entry".getBytes(), in.readAllBytes());
            ZipEntryHeader b = in.nextEntry();
            assertEquals("dir/b.csv", b.name);
            assertEquals(8, b.compressionMethod);
            // readAllBytes stops at the end of the current entry, so it returns exactly
            // compressedSize bytes of raw deflate data.
            byte[] deflated = in.readAllBytes();
            assertEquals(b.compressedSize, deflated.length);
            // Inflater(true) accepts raw deflate with no zlib wrapper, which is how zip entries
            // store method 8 data.
            Inflater inflater = new Inflater(true);
            inflater.setInput(deflated);
            byte[] out = new byte[text.length()];
            assertEquals(text.length(), inflater.inflate(out));
            assertEquals(text, new String(out));
            assertEquals("c.txt", in.nextEntry().name);
            // After the last entry, the next signature is the central directory, reported as an
            // end-of-archive header with no name, after which reads give -1.
            ZipEntryHeader end = in.nextEntry();
            assertTrue(end.endOfArchive);
            assertNull(end.name);
            assertEquals(-1, in.read(new byte[8]));
        }
    }

    @Test
    public void nextEntrySkipsAnUnreadEntry() throws Exception {
        byte[] archive = LocalChunkExample.zip("a.txt", "skipped", "b.txt", "skipped", "c.txt", "read");
        try (ZipEntryInputStream in = new ZipEntryInputStream(new ByteArrayInputStream(archive))) {
            in.nextEntry();
            // Only one byte of the first entry is read, so nextEntry must skip the rest before
            // parsing the second header.
            assertEquals(1, in.read(new byte[1]));
            in.nextEntry();
            assertEquals("c.txt", in.nextEntry().name);
            assertArrayEquals("read".getBytes(), in.readAllBytes());
        }
    }

    @Test
    public void aStreamCutInsideAHeaderGivesAPartialHeaderThenTheEnd() throws Exception {
        byte[] archive = LocalChunkExample.zip("a.txt", "stored entry");
        // A local file header's fixed part is 30 bytes, so cutting at 20 stops inside it and
        // nothing can be parsed.
        try (ZipEntryInputStream in = new ZipEntryInputStream(new ByteArrayInputStream(Arrays.copyOf(archive, 20)))) {
            ZipEntryHeader cut = in.nextEntry();
            assertTrue(cut.partial);
            // A partial header keeps the bytes that did arrive, here all 20.
            assertEquals(20, cut.header.length);
            ZipEntryHeader end = in.nextEntry();
            // Once the stream is spent, the next call gives an end marker with no name and method
            // -1.
            assertNull(end.name);
            assertEquals(-1, end.compressionMethod);
        }
        // At 33 bytes the 30-byte fixed part is whole, so the method (0) is known, but the 5-byte
        // name "a.txt" (bytes 30 to 34) is cut, so the name stays null.
        try (ZipEntryInputStream in = new ZipEntryInputStream(new ByteArrayInputStream(Arrays.copyOf(archive, 33)))) {
            ZipEntryHeader cut = in.nextEntry();
            assertTrue(cut.partial);
            assertEquals(0, cut.compressionMethod);
            assertNull(cut.name);
        }
    }
}
