/*
 * Serves the install calls from the local file system under directory. getChunkFileDescriptor
 * opens one chunk file read-only, and startInstall checks that each requested module has a folder.
 * Both return a ResultCompleter that is already settled when handed back. The cancel, notify,
 * report and reset calls have empty bodies and do nothing.
 */
package splitinstall;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import internal.Lazy;
import tasks.AsyncResult;
import tasks.ResultCompleter;

/**
 * The SplitInstallService of local testing: packs lie as folders under directory, and their chunks
 * as files in directory/packName/sliceId/chunkNumber. There is no server to tell, so the
 * notifications change nothing.
 */
public final class LocalTestingService implements SplitInstallService {
    public final File directory;
    public final PackManager packManager;
    public final Context context;
    public final StateStore stateStore;
    public final Lazy executor;

    public LocalTestingService(File directory, PackManager packManager, Context context, StateStore stateStore, Lazy executor) {
        this.directory = directory;
        this.packManager = packManager;
        this.context = context;
        this.stateStore = stateStore;
        this.executor = executor;
    }

    @Override
    public final void cancelDownloads(List<String> moduleNames) {
    }

    @Override
    public final void cancelSession(int sessionId) {
    }

    @Override
    public final AsyncResult getChunkFileDescriptor(int sessionId, String packName, String sliceId, int chunkNumber) {
        ResultCompleter result = new ResultCompleter();
        // The path is directory/packName/sliceId/chunkNumber. For example, pack "p", slice "s" and
        // chunk 3 give directory/p/s/3.
        File chunk = new File(new File(new File(directory, packName), sliceId), String.valueOf(chunkNumber));
        try {
            // A missing or unopenable file throws FileNotFoundException. That exception fails the
            // result instead of propagating, so the caller sees the error only through the
            // returned AsyncResult.
            result.complete(ParcelFileDescriptor.open(chunk, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (FileNotFoundException e) {
            result.fail(e);
        }
        return result;
    }

    @Override
    public final void notifyChunkTransferred(int sessionId, String packName, String sliceId, int chunkNumber) {
    }

    @Override
    public final void reportModuleError(String module, int errorCode) {
    }

    /**
     * Holds the names of the requested modules, each of which must be a folder under directory.
     */
    @Override
    public final AsyncResult startInstall(HashMap moduleNamesWithOptionalDeps) {
        ResultCompleter result = new ResultCompleter();
        ArrayList<String> found = new ArrayList<>();
        // Only the keys are read; the optional-deps values are ignored, and a non-String key
        // throws ClassCastException.
        for (Object name : moduleNamesWithOptionalDeps.keySet()) {
            // The first name without a folder fails the whole request at once. Later names are not
            // checked, and no partial list is returned.
            if (!new File(directory, (String) name).isDirectory()) {
                // -2: the module is not available.
                result.fail(new SplitInstallException(-2, "Module not found: " + name, -2, 0L, (String) name));
                return result;
            }
            found.add((String) name);
        }
        // Reached only when every name had a folder. An empty map completes with an empty list.
        result.complete(found);
        return result;
    }

    @Override
    public final void reset() {
    }
}
