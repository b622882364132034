/*
 * Gathers the context, file manager, extractor, path resolver, entry registry, task runner and
 * handler as built objects, and the service and executor as Lazy values. LocalTestingService takes
 * a PackManager in its constructor, so holding the service lazily lets the two refer to each other
 * without either being needed first.
 */
package splitinstall;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

import internal.Lazy;
import platform.TaskRunner;

public final class PackManager {
    public final Context context;
    public final PackFileManager fileManager;
    public final Extractor extractor;
    public final Lazy<SplitInstallService> service;
    public final PathResolver pathResolver;
    public final EntryRegistry entryRegistry;
    public final TaskRunner taskRunner;
    public final Lazy<Executor> executor;
    public final Handler handler;

    public PackManager(Context context, PackFileManager fileManager, Extractor extractor, Lazy<SplitInstallService> service, PathResolver pathResolver, EntryRegistry entryRegistry, TaskRunner taskRunner, Lazy<Executor> executor, Handler handler) {
        this.context = context;
        this.fileManager = fileManager;
        this.extractor = extractor;
        this.service = service;
        this.pathResolver = pathResolver;
        this.entryRegistry = entryRegistry;
        this.taskRunner = taskRunner;
        this.executor = executor;
        this.handler = handler;
    }
}
