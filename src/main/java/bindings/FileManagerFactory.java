/*
 * Provider that assembles a new PackFileManager on every get() from four injected providers.
 * Nothing is cached here, so whether callers share one instance depends on how this factory is
 * itself wrapped.
 */
package bindings;

import java.util.concurrent.Executor;

import internal.Memoizer;
import internal.Provider;
import splitinstall.PackFileManager;
import splitinstall.PackStorage;
import splitinstall.PathResolver;
import splitinstall.SplitInstallService;

/**
 * Builds the PackFileManager; the service and the executor are taken lazily.
 */
public final class FileManagerFactory implements Provider<PackFileManager> {
    public final Provider<PackStorage> storageProvider;
    public final Provider<SplitInstallService> serviceProvider;
    public final Provider<PathResolver> pathProvider;
    public final Provider<Executor> executorProvider;

    public FileManagerFactory(
            Provider<PackStorage> storageProvider,
            Provider<SplitInstallService> serviceProvider,
            Provider<PathResolver> pathProvider,
            Provider<Executor> executorProvider) {
        this.storageProvider = storageProvider;
        this.serviceProvider = serviceProvider;
        this.pathProvider = pathProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final PackFileManager get() {
        // Storage and path are fetched at once. The service and the executor each become their own
        // Memoizer lazy, which asks its provider at most once and only when it is first read.
        return new PackFileManager(
                storageProvider.get(), Memoizer.lazy(serviceProvider), pathProvider.get(), Memoizer.lazy(executorProvider));
    }
}
