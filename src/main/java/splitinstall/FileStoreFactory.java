/*
 * Provider that builds a new FileStore on every get(). Each constructor argument is drawn from its
 * own provider, in constructor order.
 */
package splitinstall;

import java.util.concurrent.Executor;

import internal.Memoizer;
import internal.Provider;

/**
 * Builds the FileStore; the service and the executor are taken lazily.
 */
public final class FileStoreFactory implements Provider<FileStore> {
    public final Provider<PackStorage> storageProvider;
    public final Provider<SplitInstallService> serviceProvider;
    public final Provider<PackFileManager> fileProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<PathResolver> pathProvider;

    public FileStoreFactory(
            Provider<PackStorage> storageProvider,
            Provider<SplitInstallService> serviceProvider,
            Provider<PackFileManager> fileProvider,
            Provider<Executor> executorProvider,
            Provider<PathResolver> pathProvider) {
        this.storageProvider = storageProvider;
        this.serviceProvider = serviceProvider;
        this.fileProvider = fileProvider;
        this.executorProvider = executorProvider;
        this.pathProvider = pathProvider;
    }

    @Override
    public final FileStore get() {
        // Whatever fileProvider returns at this moment is fixed into the FileStore. Only the
        // service and the executor are postponed, each in a separate Memoizer that is asked at
        // most once for this store.
        return new FileStore(
                storageProvider.get(),
                Memoizer.lazy(serviceProvider),
                fileProvider.get(),
                Memoizer.lazy(executorProvider),
                pathProvider.get());
    }
}
