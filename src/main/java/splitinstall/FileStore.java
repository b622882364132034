/*
 * Holds the storage, file manager and path resolver as built objects, and the service and executor
 * as Lazy values. Neither of those two is created until a caller first reads it.
 */
package splitinstall;

import java.util.concurrent.Executor;

import internal.Lazy;

public final class FileStore {
    public final PackStorage storage;
    public final Lazy<SplitInstallService> service;
    public final PackFileManager fileManager;
    public final Lazy<Executor> executor;
    public final PathResolver pathResolver;

    public FileStore(PackStorage storage, Lazy<SplitInstallService> service, PackFileManager fileManager, Lazy<Executor> executor, PathResolver pathResolver) {
        this.storage = storage;
        this.service = service;
        this.fileManager = fileManager;
        this.executor = executor;
        this.pathResolver = pathResolver;
    }
}
