/*
 * Builds the object graph for split installs by wiring providers together in its constructor. Each
 * provider is created from ones built before it, and most are wrapped with Memoizer.provider. Two
 * DelegateProviders are handed to factories before they have targets and are filled later: one for
 * the install service and one for the PackManager. This lets factories created early depend on
 * objects that are defined only at the end. The order of statements therefore matters: a provider
 * must exist before any factory that takes it is created.
 */
package splitinstall;

import java.util.concurrent.Executor;

import bindings.FileManagerFactory;
import internal.DelegateProvider;
import internal.Memoizer;
import internal.Provider;
import modules.PackCacheFactory;
import platform.TaskRunner;

public final class SplitComponent {
    /**
     * Source of the Context. The graph reaches it only through contextProvider.
     */
    public final ContextModule module;

    public Provider<StateStore> storeProvider;
    public Provider<PackStorage> packStorageProvider;
    public Provider<PathResolver> pathProvider;
    public Provider<ServiceClient> managerProvider;
    public Provider<String> nameProvider;
    public DelegateProvider installServiceProvider;
    public Provider<Executor> executorProvider;
    public Provider<PackFileManager> fileProvider;
    public DelegateProvider packManagerProvider;
    public Provider<PackCache> cacheProvider;
    public Provider<ChunkStore> chunkProvider;
    public Provider<PackLoader> loaderProvider;
    public Provider<FileStore> fileStoreProvider;
    public Provider<DownloadTracker> downloadProvider;
    public Provider<Extractor> extractorProvider;
    public Provider<EntryRegistry> entryProvider;
    public Provider<PackWorker> workerProvider;
    public ContextProvider contextProvider;
    public Provider<TaskRunner> taskProvider;

    public SplitComponent(ContextModule module) {
        this.module = module;
        // Not wrapped by Memoizer, so each get() rereads module.context and checks it for null.
        this.contextProvider = new ContextProvider(module);
        this.storeProvider = Memoizer.provider(new SimpleProviderSwitch(this.contextProvider, 0));
        this.packStorageProvider =
                Memoizer.provider(new BinaryProviderSwitch(this.contextProvider, this.storeProvider, 1));
        // The path resolver, executor, task runner, entry registry and main handler come from Util
        // static providers and take no inputs from this graph.
        this.pathProvider = Memoizer.provider(Util.pathResolverProvider);
        this.managerProvider =
                Memoizer.provider(new BinaryProviderSwitch(this.contextProvider, this.pathProvider, 0));
        // Kind 2 yields the local_testing_dir meta-data string, or null. StorageFactory uses it as
        // the subdirectory name under the external files directory.
        this.nameProvider = Memoizer.provider(new ProviderSwitch(this.contextProvider, 2));
        // installServiceProvider and packManagerProvider start empty and are passed to factories
        // below before they have targets. Each one is filled exactly once further down.
        this.installServiceProvider = new DelegateProvider<>();
        this.executorProvider = Memoizer.provider(Util.executorProvider);
        this.fileProvider =
                Memoizer.provider(
                        new FileManagerFactory(
                                this.packStorageProvider,
                                this.installServiceProvider,
                                this.pathProvider,
                                this.executorProvider));
        // Created here, ahead of cacheProvider, because PackCacheFactory takes it as an argument.
        this.packManagerProvider = new DelegateProvider<>();
        this.cacheProvider =
                Memoizer.provider(
                        new PackCacheFactory(
                                this.packStorageProvider,
                                this.installServiceProvider,
                                this.packManagerProvider,
                                this.pathProvider));
        this.chunkProvider =
                Memoizer.provider(
                        new SimpleProviderSwitch(this.packStorageProvider, 1));
        // Kind 1 builds a PackLoader from the PackStorage.
        this.loaderProvider =
                Memoizer.provider(
                        new ProviderSwitch(this.packStorageProvider, 1));
        this.fileStoreProvider =
                Memoizer.provider(
                        new FileStoreFactory(
                                this.packStorageProvider,
                                this.installServiceProvider,
                                this.fileProvider,
                                this.executorProvider,
                                this.pathProvider));
        this.taskProvider =
                Memoizer.provider(Util.taskRunnerProvider);
        this.downloadProvider =
                Memoizer.provider(
                        new TernaryProviderSwitch(
                                this.packStorageProvider,
                                this.installServiceProvider,
                                this.taskProvider,
                                1));
        // Kind 0 yields a ChunkOpener over the SplitInstallService behind installServiceProvider.
        Provider chunkOpenerProvider =
                Memoizer.provider(new ProviderSwitch(this.installServiceProvider, 0));
        // Among the extractor's inputs is chunkOpenerProvider, nested inside a
        // TernaryProviderSwitch together with the file manager and pack storage. This is how the
        // ChunkOpener enters the graph.
        this.extractorProvider =
                Memoizer.provider(
                        new MultiProviderSwitch(
                                this.fileProvider,
                                this.installServiceProvider,
                                this.cacheProvider,
                                this.chunkProvider,
                                this.loaderProvider,
                                this.fileStoreProvider,
                                this.downloadProvider,
                                Memoizer.provider(
                                        new TernaryProviderSwitch(
                                                this.fileProvider,
                                                this.packStorageProvider,
                                                chunkOpenerProvider,
                                                0)),
                                0));
        this.entryProvider =
                Memoizer.provider(Util.entryRegistryProvider);
        Provider handlerProvider = Memoizer.provider(Util.mainHandlerProvider);
        // PackManagerFactory takes installServiceProvider while that delegate is still empty. This
        // factory becomes the target of packManagerProvider just below.
        Provider packManagerFactory = Memoizer.provider(
                        new PackManagerFactory(
                                this.contextProvider,
                                this.fileProvider,
                                this.extractorProvider,
                                this.installServiceProvider,
                                this.pathProvider,
                                this.entryProvider,
                                this.taskProvider,
                                this.executorProvider,
                                handlerProvider));
        // A second assignment throws. packManagerProvider's target is the PackManagerFactory
        // provider, which StorageFactory takes as its PackManager source.
        if (this.packManagerProvider.delegate != null) {
            throw new IllegalStateException();
        }
        this.packManagerProvider.delegate = packManagerFactory;


        // StorageFactory builds the LocalTestingService. It takes nameProvider for the directory
        // name and packManagerProvider, now filled, for the PackManager.
        Provider storageProvider =
                Memoizer.provider(
                        new StorageFactory(
                                this.nameProvider,
                                this.packManagerProvider,
                                this.pathProvider,
                                this.contextProvider,
                                this.storeProvider,
                                this.executorProvider));
        // LocalTestingProvider chooses between the remote ServiceClient from managerProvider and
        // the local service from storageProvider, based on the local_testing_dir meta-data.
        Provider serviceProvider = Memoizer.provider(
                        new LocalTestingProvider(
                                this.contextProvider,
                                this.managerProvider,
                                storageProvider));
        // From here, installServiceProvider yields the service LocalTestingProvider selects,
        // including for every factory that took it earlier. Through storage and packManagerProvider,
        // this service and the PackManager depend on each other; only the DelegateProviders make
        // that buildable.
        if (this.installServiceProvider.delegate != null) {
            throw new IllegalStateException();
        }
        this.installServiceProvider.delegate = serviceProvider;

        // Built after both delegates have targets. It takes packManagerProvider and
        // installServiceProvider directly.
        this.workerProvider = Memoizer.provider(
                        new MultiProviderSwitch(
                                this.packStorageProvider,
                                this.installServiceProvider,
                                this.packManagerProvider,
                                Memoizer.provider(
                                        new SimpleProviderSwitch(this.contextProvider, 2)),
                                this.fileProvider,
                                this.pathProvider,
                                this.entryProvider,
                                this.executorProvider,
                                1));
        Memoizer.provider(
                        new IndexedProviderSwitch(2, this.workerProvider, this.contextProvider));
    }
}
