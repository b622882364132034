/*
 * Checks the dependency graph that SplitComponent builds from a ContextModule. When the context
 * has a local-testing folder, the install-service provider gives one cached LocalTestingService
 * rooted under the external files dir, and the worker, pack manager and extractor share instances
 * through their providers. Without that folder, the provider gives a ServiceClient for the app's
 * package. The last two tests use the local service itself: reading chunk files by module, slice
 * and number, and checking that each requested module has a folder.
 */
package splitinstall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The graph that SplitComponent wires, and the local testing service behind it. */
@RunWith(RobolectricTestRunner.class)
public class SplitComponentTest {
    @Test
    public void localTestingDirChoosesTheLocalServiceAndTheGraphBuilds() throws Exception {
        // The context is set up so that the local-testing folder is "packs", which resolves under
        // getExternalFilesDir(null), as the next lines assert.
        Context context = LocalChunkExample.localTesting("packs");
        SplitComponent component = new SplitComponent(new ContextModule(context));
        LocalTestingService service = (LocalTestingService) component.installServiceProvider.get();
        assertEquals(new File(context.getExternalFilesDir(null), "packs"), service.directory);
        // A second get returns the same instance, so the provider caches the service rather than
        // building a new one per call.
        assertSame(service, component.installServiceProvider.get());
        // PackWorker holds the service through a provider, so the assertion calls get() on it and
        // expects the component's cached instance.
        assertSame(service, ((PackWorker) component.workerProvider.get()).service.get());
        assertSame(component.packManagerProvider.get(), ((PackWorker) component.workerProvider.get()).packManager.get());
        assertSame(component.extractorProvider.get(), ((PackManager) component.packManagerProvider.get()).extractor);
        assertTrue(component.downloadProvider.get() instanceof DownloadTracker);
        assertTrue(component.fileStoreProvider.get() instanceof FileStore);
        assertTrue(component.loaderProvider.get() instanceof PackLoader);
        assertTrue(component.chunkProvider.get() instanceof ChunkStore);
        assertTrue(component.cacheProvider.get() instanceof PackCache);
    }

    @Test
    public void withoutLocalTestingDirTheServiceIsTheClient() {
        // A plain application context, with no local-testing setup, makes the component fall back
        // to the remote client.
        Context context = RuntimeEnvironment.getApplication();
        ServiceClient client = (ServiceClient) new SplitComponent(new ContextModule(context)).installServiceProvider.get();
        assertEquals(context.getPackageName(), client.packageName);
    }

    @Test
    public void chunkOpenerReadsALocalChunkAndReportsAMissingOne() throws Exception {
        Context context = LocalChunkExample.localTesting("packs");
        // Local chunks are laid out as <folder>/<module>/<slice>/<chunk number>, and writeChunks
        // with no cuts writes the whole array as chunk file 0.
        File slice = new File(context.getExternalFilesDir(null), "packs/pack/slice");
        LocalChunkExample.writeChunks(slice, "chunk bytes".getBytes());
        // Case 0 of the ProviderSwitch over the install-service provider yields the ChunkOpener
        // this test reads through.
        ChunkOpener opener = (ChunkOpener) new ProviderSwitch(new SplitComponent(new ContextModule(context)).installServiceProvider, 0).get();
        try (InputStream in = opener.openChunk(7, "pack", "slice", 0)) {
            assertArrayEquals("chunk bytes".getBytes(), in.readAllBytes());
        }
        // Only chunk 0 was written, so chunk 1 is missing and the open must fail.
        try {
            opener.openChunk(7, "pack", "slice", 1);
            fail();
        } catch (SessionException e) {
            assertEquals(7, e.sessionId);
            // The FileNotFoundException sits two causes deep under a SessionException that still
            // carries session id 7.
            assertTrue(e.getCause().getCause() instanceof FileNotFoundException);
        }
    }

    @Test
    public void localStartInstallFindsModuleFoldersOrNamesTheMissingOne() throws Exception {
        Context context = LocalChunkExample.localTesting("packs");
        // Only the "feature" module gets a folder, so it is the one name startInstall can resolve.
        new File(context.getExternalFilesDir(null), "packs/feature").mkdirs();
        SplitInstallService service = (SplitInstallService) new SplitComponent(new ContextModule(context)).installServiceProvider.get();
        HashMap<String, Object> modules = new HashMap<>();
        // Only the map's keys are looked at here, so null values are enough.
        modules.put("feature", null);
        assertEquals(List.of("feature"), Util.await(service.startInstall(modules)));
        modules.put("absent", null);
        try {
            Util.await(service.startInstall(modules));
            fail();
        } catch (java.util.concurrent.ExecutionException e) {
            SplitInstallException error = (SplitInstallException) e.getCause();
            assertEquals("absent", error.detail);
            assertEquals(-2, error.errorCode);
        }
    }
}
