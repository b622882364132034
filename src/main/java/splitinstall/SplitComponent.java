package splitinstall;

import java.util.concurrent.Executor;

import bindings.FileManagerFactory;
import internal.DelegateProvider;
import internal.Memoizer;
import internal.Provider;
import modules.PackCacheFactory;
import platform.TaskRunner;

/**
 * Wires the split install graph from one ContextModule. Factories receive providers, not
 * instances, and every provider is wrapped with Memoizer.provider.
 */
public final class SplitComponent {
    public final ContextModule module;

    public Provider<StateStore> storeProvider;
    public Provider<PackStorage> configProvider;
    public Provider<PathResolver> pathProvider;
    public Provider<ServiceClient> managerProvider;
    public Provider<String> nameProvider;
    public DelegateProvider testingConfig;
    public Provider<Executor> executorProvider;
    public Provider<PackFileManager> fileProvider;
    public DelegateProvider testingSlot;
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
        this.contextProvider = new ContextProvider(module);
        // The int after each source selects what that switch builds, so changing it changes the
        // product type behind the field.
        this.storeProvider = Memoizer.provider(new SimpleProviderSwitch(this.contextProvider, 0));
        this.configProvider =
                Memoizer.provider(new BinaryProviderSwitch(this.contextProvider, this.storeProvider, 1));
        this.pathProvider = Memoizer.provider(Util.pathResolverProvider);
        this.managerProvider =
                Memoizer.provider(new BinaryProviderSwitch(this.contextProvider, this.pathProvider, 0));
        // Kind 2 yields the local_testing_dir metadata string, which StorageFactory uses as its
        // directory name.
        this.nameProvider = Memoizer.provider(new ProviderSwitch(this.contextProvider, 2));
        // testingConfig and testingSlot start empty and are passed to factories below before they
        // have targets. Each one is filled exactly once further down.
        this.testingConfig = new DelegateProvider<>();
        this.executorProvider = Memoizer.provider(Util.executorProvider);
        this.fileProvider =
                Memoizer.provider(
                        new FileManagerFactory(
                                this.configProvider,
                                this.testingConfig,
                                this.pathProvider,
                                this.executorProvider));
        this.testingSlot = new DelegateProvider<>();
        this.cacheProvider =
                Memoizer.provider(
                        new PackCacheFactory(
                                this.configProvider,
                                this.testingConfig,
                                this.testingSlot,
                                this.pathProvider));
        this.chunkProvider =
                Memoizer.provider(
                        new SimpleProviderSwitch(this.configProvider, 1));
        this.loaderProvider =
                Memoizer.provider(
                        new ProviderSwitch(this.configProvider, 1));
        this.fileStoreProvider =
                Memoizer.provider(
                        new FileStoreFactory(
                                this.configProvider,
                                this.testingConfig,
                                this.fileProvider,
                                this.executorProvider,
                                this.pathProvider));
        this.taskProvider =
                Memoizer.provider(Util.taskRunnerProvider);
        this.downloadProvider =
                Memoizer.provider(
                        new TernaryProviderSwitch(
                                this.configProvider,
                                this.testingConfig,
                                this.taskProvider,
                                1));
        // Kind 0 yields a ChunkOpener over the SplitInstallService behind testingConfig.
        Provider provider =
                Memoizer.provider(new ProviderSwitch(this.testingConfig, 0));
        this.extractorProvider =
                Memoizer.provider(
                        new MultiProviderSwitch(
                                this.fileProvider,
                                this.testingConfig,
                                this.cacheProvider,
                                this.chunkProvider,
                                this.loaderProvider,
                                this.fileStoreProvider,
                                this.downloadProvider,
                                Memoizer.provider(
                                        new TernaryProviderSwitch(
                                                this.fileProvider,
                                                this.configProvider,
                                                provider,
                                                0)),
                                0));
        this.entryProvider =
                Memoizer.provider(Util.entryRegistryProvider);
        Provider provider2 = Memoizer.provider(Util.auxiliaryProvider);
        DelegateProvider testingIdentifier2 = this.testingSlot;
        Provider provider3 = Memoizer.provider(
                        new PackManagerFactory(
                                this.contextProvider,
                                this.fileProvider,
                                this.extractorProvider,
                                this.testingConfig,
                                this.pathProvider,
                                this.entryProvider,
                                this.taskProvider,
                                this.executorProvider,
                                provider2));
        // A second assignment throws. testingSlot's target is the PackManagerFactory provider,
        // which StorageFactory takes as its PackManager source.
        if (testingIdentifier2.delegate != null) {
            throw new IllegalStateException();
        }
        testingIdentifier2.delegate = provider3;


        // Reached only through LocalTestingProvider, which selects it when local_testing_dir is
        // set.
        Provider storageProvider =
                Memoizer.provider(
                        new StorageFactory(
                                this.nameProvider,
                                this.testingSlot,
                                this.pathProvider,
                                this.contextProvider,
                                this.storeProvider,
                                this.executorProvider));
        DelegateProvider testingIdentifier3 = this.testingConfig;
        Provider serviceProvider = Memoizer.provider(
                        new LocalTestingProvider(
                                this.contextProvider,
                                this.managerProvider,
                                storageProvider));
        // From here, testingConfig yields the service LocalTestingProvider selects, including for
        // every factory that took it earlier. Through storage and testingSlot, this service and
        // the PackManager depend on each other; only the DelegateProviders make that buildable.
        if (testingIdentifier3.delegate != null) {
            throw new IllegalStateException();
        }
        testingIdentifier3.delegate = serviceProvider;

        this.workerProvider = Memoizer.provider(
                        new MultiProviderSwitch(
                                this.configProvider,
                                this.testingConfig,
                                this.testingSlot,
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
