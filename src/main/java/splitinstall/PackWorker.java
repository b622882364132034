/*
 * Holds the collaborators for pack work. The storage, package name, file manager, path resolver
 * and entry registry arrive already built. The service, PackManager and executor are Lazy values,
 * each created only when first read, so a worker can be built while that manager is not yet
 * available.
 */
package splitinstall;

import java.util.concurrent.Executor;

import internal.Lazy;

public final class PackWorker {
    public final PackStorage storage;
    public final Lazy<SplitInstallService> service;
    public final Lazy<PackManager> packManager;
    public final String packageName;
    public final PackFileManager fileManager;
    public final PathResolver pathResolver;
    public final EntryRegistry entryRegistry;
    public final Lazy<Executor> executor;

    public PackWorker(PackStorage storage, Lazy<SplitInstallService> service, Lazy<PackManager> packManager, String packageName, PackFileManager fileManager, PathResolver pathResolver, EntryRegistry entryRegistry, Lazy<Executor> executor) {
        this.storage = storage;
        this.service = service;
        this.packManager = packManager;
        this.packageName = packageName;
        this.fileManager = fileManager;
        this.pathResolver = pathResolver;
        this.entryRegistry = entryRegistry;
        this.executor = executor;
    }
}
