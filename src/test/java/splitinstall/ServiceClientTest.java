/*
 * Checks the ServiceClient that SplitComponent builds against InstallServiceStub, registered under
 * the app's files folder. Calls made before the binding connects wait, then reach the service in
 * order with their Bundles. Results, error codes and RemoteExceptions come back through
 * AsyncResults or the log, and reset unbinds so that the next call binds again. connect idles the
 * main looper, where Robolectric delivers the service connection, and sent reads one Bundle
 * argument of a recorded call.
 */
package splitinstall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import installservice.InstallServiceStub;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import tasks.AsyncResult;
import tasks.ResultCompleter;

/** ServiceClient, as SplitComponent builds it without local testing, against the install service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {
    Application app = RuntimeEnvironment.getApplication();
    InstallServiceStub service = InstallServiceStub.register(new File(app.getFilesDir(), "chunks"));
    SplitComponent component = new SplitComponent(new ContextModule(app));
    ServiceClient client = (ServiceClient) component.installServiceProvider.get();

    static void connect() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Bundle sent(int call, int argument) {
        return (Bundle) service.calls.get(call)[argument];
    }

    /**
     * fail() throws an AssertionError, which is not an ExecutionException, so a result that
     * succeeds fails the test. Otherwise the cause is unwrapped from the ExecutionException.
     */
    static Throwable failure(AsyncResult result) throws InterruptedException {
        try {
            Util.await(result);
            fail();
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void callsWaitForTheConnectionThenReachTheServiceWithTheirBundles() {
        // Five calls of different kinds are made before connecting. None reaches the service until
        // the looper runs, and then all arrive in call order.
        client.cancelDownloads(List.of("a", "b"));
        client.cancelSession(3);
        client.notifyChunkTransferred(3, "pack", "slice", 2);
        client.reportModuleError("pack", 0);
        HashMap<String, Long> packs = new HashMap<>();
        packs.put("pack", 7L);
        client.startInstall(packs);
        assertTrue(service.calls.isEmpty());
        connect();
        assertEquals(5, service.calls.size());
        // cancelDownloads sends the package name, one Bundle per module name and an empty options
        // Bundle.
        assertEquals(app.getPackageName(), service.calls.get(0)[1]);
        ArrayList<Bundle> modules = (ArrayList<Bundle>) service.calls.get(0)[2];
        assertEquals("b", modules.get(1).getString("module_name"));
        assertTrue(sent(0, 3).isEmpty());
        // cancelSession reaches the service as notifySessionFailed, with the session id in its
        // Bundle.
        assertEquals("notifySessionFailed", service.calls.get(1)[0]);
        assertEquals(3, sent(1, 2).getInt("session_id"));
        Bundle chunk = sent(2, 2);
        assertEquals("pack", chunk.getString("module_name"));
        assertEquals("slice", chunk.getString("slice_id"));
        assertEquals(2, chunk.getInt("chunk_number"));
        // The Bundle from reportModuleError holds session_id -1.
        assertEquals(-1, sent(3, 2).getInt("session_id"));
        ArrayList<Bundle> synced = (ArrayList<Bundle>) service.calls.get(4)[2];
        assertEquals("pack", synced.get(0).getString("module_name"));
        // startInstall sends one Bundle per map entry, with the entry's Long value under
        // optional_deps.
        assertEquals(7L, synced.get(0).getSerializable("optional_deps"));
    }

    @Test
    public void chunkDescriptorsAndSyncedNamesComeBackFromTheService() throws Exception {
        // With no cuts, this writes a single chunk file, pack/slice/0, under the stub's chunk
        // folder.
        LocalChunkExample.writeChunks(new File(service.chunks, "pack/slice"), "remote chunk".getBytes());
        AsyncResult descriptor = client.getChunkFileDescriptor(4, "pack", "slice", 0);
        connect();
        ((ParcelFileDescriptor) Util.await(descriptor)).close();
        ChunkOpener opener = (ChunkOpener) new ProviderSwitch(component.installServiceProvider, 0).get();
        try (InputStream in = opener.openChunk(4, "pack", "slice", 0)) {
            assertArrayEquals("remote chunk".getBytes(), in.readAllBytes());
        }
        HashMap<String, Long> packs = new HashMap<>();
        packs.put("pack", 1L);
        // The synced module names come back as the result, here the one key of the map.
        assertEquals(List.of("pack"), Util.await(client.startInstall(packs)));
    }

    @Test
    public void remoteExceptionsFailResultsOrAreLogged() throws Exception {
        client.cancelSession(1);
        connect();
        // With broken set, calls that return a result fail with a cause that wraps a
        // RemoteException. cancelSession returns nothing, so it logs the RemoteException at error
        // level under SplitInstallService instead.
        service.broken = true;
        Throwable chunk = failure(client.getChunkFileDescriptor(1, "pack", "slice", 0));
        assertTrue(chunk.getCause() instanceof RemoteException);
        Throwable sync = failure(client.startInstall(new HashMap<>()));
        assertTrue(sync.getCause() instanceof RemoteException);
        // Clearing the log makes get(0) the entry that this cancelSession writes.
        ShadowLog.clear();
        client.cancelSession(1);
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("SplitInstallService").get(0);
        assertEquals(Log.ERROR, logged.type);
        assertTrue(logged.throwable instanceof RemoteException);
    }

    @Test
    public void errorAnswersAndFailedModulesCarryTheirCodes() throws Exception {
        // An error code in the service's answer fails the result with a SplitInstallException
        // carrying that code, here -6.
        service.errorCode = -6;
        AsyncResult chunk = client.getChunkFileDescriptor(1, "pack", "slice", 0);
        connect();
        SplitInstallException error = (SplitInstallException) failure(chunk);
        assertEquals(-6, error.errorCode);
        service.errorCode = 0;
        ResultCompleter result = new ResultCompleter();
        // The task's error 5 and pack name come back from the failed result as errorCode and
        // detail.
        client.connection.run(new ModuleCompletedTask(client, result, -1, "pack", result, 5));
        SplitInstallException failed = (SplitInstallException) failure(result);
        assertEquals(5, failed.errorCode);
        assertEquals("pack", failed.detail);
    }

    @Test
    public void resetUnbindsAndTheNextCallBindsAgain() {
        client.cancelSession(1);
        connect();
        // After reset the connection is unbound, and the next cancelSession stays unsent until the
        // rebind connects.
        client.reset();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(client.connection));
        client.cancelSession(2);
        assertEquals(1, service.calls.size());
        connect();
        assertEquals(2, service.calls.size());
    }
}
