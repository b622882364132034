/*
 * Implements SplitInstallService against the store's install service. Each method creates a
 * ResultCompleter and wraps it, with the arguments, in a RemoteTask subclass. The task goes to
 * connection, which runs it now or queues it until the service connects. Only
 * getChunkFileDescriptor and startInstall return their completer to the caller. reset() unbinds
 * the connection.
 */
package splitinstall;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tasks.AsyncResult;
import tasks.ResultCompleter;

/**
 * The SplitInstallService of a device: each call is a task that runs on the store's install
 * service once the connection to it is bound.
 */
public final class ServiceClient implements SplitInstallService {
    /**
     * The component that ServiceBinding binds to when its first task arrives.
     */
    public static final ComponentName INSTALL_SERVICE =
            new ComponentName("com.android.vending", "com.android.vending.splitinstall.InstallService");
    public static final ServiceLogger logger = new ServiceLogger("SplitInstallService");

    public final Context context;
    public final PathResolver pathResolver;
    public final String packageName;
    public final ServiceBinding connection;

    public ServiceClient(Context context, PathResolver pathResolver) {
        this.context = context;
        this.pathResolver = pathResolver;
        this.packageName = context.getPackageName();
        // Each client owns its own binding, so two clients bind separately and share no task
        // queue.
        this.connection = new ServiceBinding(context);
    }

    /**
     * Returns a new empty Bundle on every call, so a caller can add to it without affecting other
     * calls.
     */
    public static Bundle options() {
        return new Bundle();
    }

    /**
     * One Bundle a module: its name under "module_name", and its value under "optional_deps".
     */
    public static ArrayList<Bundle> toBundles(Map<?, ?> modules) {
        // Keys must be Strings and values Serializable, or the casts throw ClassCastException. For
        // example, {"a" -> null} gives one Bundle with module_name "a" and a null optional_deps.
        ArrayList<Bundle> bundles = new ArrayList<>(modules.size());
        for (Map.Entry<?, ?> entry : modules.entrySet()) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", (String) entry.getKey());
            bundle.putSerializable("optional_deps", (Serializable) entry.getValue());
            bundles.add(bundle);
        }
        return bundles;
    }

    @Override
    public final void cancelDownloads(List<String> moduleNames) {
        ResultCompleter result = new ResultCompleter();
        connection.run(new CancelDownloadsTask(this, result, moduleNames, result));
    }

    @Override
    public final void cancelSession(int sessionId) {
        ResultCompleter result = new ResultCompleter();
        connection.run(new SessionFailedTask(this, result, sessionId, result));
    }

    @Override
    public final AsyncResult getChunkFileDescriptor(int sessionId, String packName, String sliceId, int chunkNumber) {
        ResultCompleter result = new ResultCompleter();
        // The returned completer settles when the task does, which can be only after the bind
        // completes.
        connection.run(new ChunkFileDescriptorTask(this, result, sessionId, packName, sliceId, chunkNumber, result));
        return result;
    }

    @Override
    public final void notifyChunkTransferred(int sessionId, String packName, String sliceId, int chunkNumber) {
        ResultCompleter result = new ResultCompleter();
        connection.run(new ChunkTransferredTask(this, result, sessionId, packName, sliceId, chunkNumber, result));
    }

    /**
     * The call names no session, so the report goes out for session -1.
     */
    @Override
    public final void reportModuleError(String module, int errorCode) {
        ResultCompleter result = new ResultCompleter();
        connection.run(new ModuleCompletedTask(this, result, -1, module, result, errorCode));
    }

    @Override
    public final AsyncResult startInstall(HashMap moduleNamesWithOptionalDeps) {
        ResultCompleter result = new ResultCompleter();
        connection.run(new SyncPacksTask(this, result, moduleNamesWithOptionalDeps, result));
        return result;
    }

    @Override
    public final void reset() {
        // unbind() clears the service and the bound flag, so the next call binds afresh. Tasks
        // still queued stay in the pending list.
        connection.unbind();
    }
}
