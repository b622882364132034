/*
 * Provider that constructs a new PackCache on each get(). It fetches the storage and path resolver
 * right away and puts the service and the PackManager behind fresh Memoizer lazies.
 */
package modules;

import internal.Memoizer;
import internal.Provider;
import splitinstall.PackCache;
import splitinstall.PackManager;
import splitinstall.PackStorage;
import splitinstall.PathResolver;
import splitinstall.SplitInstallService;

/**
 * Builds the PackCache; the service and the PackManager are taken lazily.
 */
public final class PackCacheFactory implements Provider<PackCache> {
    public final Provider<PackStorage> storageProvider;
    public final Provider<SplitInstallService> serviceProvider;
    public final Provider<PackManager> managerProvider;
    public final Provider<PathResolver> pathProvider;

    public PackCacheFactory(
            Provider<PackStorage> storageProvider,
            Provider<SplitInstallService> serviceProvider,
            Provider<PackManager> managerProvider,
            Provider<PathResolver> pathProvider) {
        this.storageProvider = storageProvider;
        this.serviceProvider = serviceProvider;
        this.managerProvider = managerProvider;
        this.pathProvider = pathProvider;
    }

    @Override
    public final PackCache get() {
        // Because the PackManager is deferred, building a PackCache does not build a PackManager.
        // The first read of packManager asks managerProvider once and keeps that instance for this
        // cache.
        return new PackCache(
                storageProvider.get(), Memoizer.lazy(serviceProvider), Memoizer.lazy(managerProvider), pathProvider.get());
    }
}
