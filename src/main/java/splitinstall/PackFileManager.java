/*
 * Holds the storage and path resolver directly, and the service and executor as Lazy values.
 * Neither of those two is created when a PackFileManager is built.
 */
package splitinstall;

import java.util.concurrent.Executor;

import internal.Lazy;

public final class PackFileManager {
    public final PackStorage storage;
    public final Lazy<SplitInstallService> service;
    public final PathResolver pathResolver;
    public final Lazy<Executor> executor;

    public PackFileManager(PackStorage storage, Lazy<SplitInstallService> service, PathResolver pathResolver, Lazy<Executor> executor) {
        this.storage = storage;
        this.service = service;
        this.pathResolver = pathResolver;
        this.executor = executor;
    }
}
