/*
 * Holds the storage and path resolver directly, and the service and PackManager as Lazy values. A
 * PackCache can therefore be built before either of those two exists.
 */
package splitinstall;

import internal.Lazy;

public final class PackCache {
    public final PackStorage storage;
    public final Lazy<SplitInstallService> service;
    public final Lazy<PackManager> packManager;
    public final PathResolver pathResolver;

    public PackCache(PackStorage storage, Lazy<SplitInstallService> service, Lazy<PackManager> packManager, PathResolver pathResolver) {
        this.storage = storage;
        this.service = service;
        this.packManager = packManager;
        this.pathResolver = pathResolver;
    }
}
