/*
 * Builds a two-entry ZIP, cuts it at byte 50 into chunk files 0 and 1 under
 * local_testing/feature/main in the external files folder, and reads it back. localTesting plants
 * the folder name in the app's meta-data before SplitComponent is built. Each chunk is copied into
 * the cache folder through the ChunkOpener, and the joined copies are walked entry by entry,
 * printing name, size and compression method. writeChunks also serves ServiceClientTest.
 */
package splitinstall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library in local testing, run by the README's example command: a ZIP lies as two chunk files
 * in the local testing folder; SplitComponent picks the local service, ChunkOpener opens each
 * chunk, FileSequenceStream joins their copies and ZipEntryInputStream walks the entries.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalChunkExample {
    /** Names the app's local testing folder, as the manifest's meta-data would. */
    public static Context localTesting(String folder) {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("local_testing_dir", folder);
        // Edits the package info that Robolectric's package manager keeps for this app, so later
        // reads of its meta-data see local_testing_dir.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        return context;
    }

    /** A ZIP of the named entries, even ones stored and odd ones deflated, sizes in each local header. */
    public static byte[] zip(String... namesAndContents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Arguments come as name then content, so i steps by 2 and i % 4 alternates per entry:
            // i=0 stored, i=2 deflated, i=4 stored. An odd argument count throws on i + 1.
            for (int i = 0; i < namesAndContents.length; i += 2) {
                byte[] data = namesAndContents[i + 1].getBytes();
                ZipEntry entry = new ZipEntry(namesAndContents[i]);
                CRC32 crc = new CRC32();
                crc.update(data);
                // CRC and both sizes are set before putNextEntry so ZipOutputStream writes them in
                // the local header instead of a trailing data descriptor. closeEntry throws a
                // ZipException if the given compressed size differs from what it wrote, so
                // deflatedSize must compress exactly as ZipOutputStream does.
                entry.setCrc(crc.getValue());
                entry.setSize(data.length);
                entry.setMethod(i % 4 == 0 ? ZipEntry.STORED : ZipEntry.DEFLATED);
                entry.setCompressedSize(i % 4 == 0 ? data.length : deflatedSize(data));
                zip.putNextEntry(entry);
                zip.write(data);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static long deflatedSize(byte[] data) {
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(data);
        deflater.finish();
        // The buffer is only scratch space. The loop deflates until finished and getBytesWritten
        // counts the total, so output longer than the buffer is still counted.
        byte[] out = new byte[data.length + 64];
        while (!deflater.finished()) {
            deflater.deflate(out);
        }
        long size = deflater.getBytesWritten();
        // end frees the native zlib memory straight away rather than leaving it to the garbage
        // collector.
        deflater.end();
        return size;
    }

    /** Writes bytes cut at each given offset as chunk files 0, 1, ... in folder. */
    public static void writeChunks(File folder, byte[] bytes, int... cuts) throws IOException {
        folder.mkdirs();
        int start = 0;
        // n cuts give n+1 files. Cut 50 puts bytes 0 to 49 in file 0 and the rest in file 1. With
        // no cuts, as in ServiceClientTest, file 0 holds everything. The cuts must ascend and stay
        // within the array.
        for (int i = 0; i <= cuts.length; i++) {
            int end = i < cuts.length ? cuts[i] : bytes.length;
            Files.write(new File(folder, String.valueOf(i)).toPath(), Arrays.copyOfRange(bytes, start, end));
            start = end;
        }
    }

    @Test
    public void readLocalChunks() throws Exception {
        Context context = localTesting("local_testing");
        // The second content is repeated 20 times, which makes that entry far longer than the
        // first.
        byte[] archive = zip("readme.txt", "Chunks of a pack, read back to back.\n",
                "scores.csv", "round,a,b\n1,20,80\n2,100,0\n".repeat(20));
        writeChunks(new File(context.getExternalFilesDir(null), "local_testing/feature/main"), archive, 50);

        SplitComponent component = new SplitComponent(new ContextModule(context));
        // ProviderSwitch kind 0 over the install service provider yields the ChunkOpener used for
        // both chunks.
        ChunkOpener opener = (ChunkOpener) new ProviderSwitch(component.installServiceProvider, 0).get();
        File[] copies = {new File(context.getCacheDir(), "0"), new File(context.getCacheDir(), "1")};
        for (int chunk = 0; chunk < copies.length; chunk++) {
            // Session 1, pack feature, slice main and the chunk index name the folders and files
            // written above.
            try (InputStream in = opener.openChunk(1, "feature", "main", chunk)) {
                Files.copy(in, copies[chunk].toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        try (ZipEntryInputStream entries = new ZipEntryInputStream(
                new FileSequenceStream(Collections.enumeration(Arrays.asList(copies))))) {
            // The loop stops on a header whose name is null, which marks the end of the entries.
            for (ZipEntryHeader entry = entries.nextEntry(); entry.name != null; entry = entries.nextEntry()) {
                System.out.printf("%s: %d bytes, compression method %d%n", entry.name, entries.readAllBytes().length, entry.compressionMethod);
            }
        }
    }
}
