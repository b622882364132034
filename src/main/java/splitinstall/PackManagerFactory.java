/*
 * Provider that builds a new PackManager on each get() from nine providers, one for each
 * constructor argument in the same order.
 */
package splitinstall;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

import internal.Memoizer;
import internal.Provider;
import platform.TaskRunner;

/**
 * Builds the PackManager. The service is taken lazily: it is built from this PackManager when
 * local testing is on (StorageFactory), and so is the executor.
 */
public final class PackManagerFactory implements Provider<PackManager> {
    public final Provider<Context> contextProvider;
    public final Provider<PackFileManager> fileProvider;
    public final Provider<Extractor> extractorProvider;
    /**
     * Asked only through a Memoizer, when the PackManager first reads its service and never during
     * get() itself. This is what lets the service's own construction take a PackManager.
     */
    public final Provider<SplitInstallService> serviceProvider;
    public final Provider<PathResolver> pathProvider;
    public final Provider<EntryRegistry> entryProvider;
    public final Provider<TaskRunner> taskProvider;
    /**
     * Also deferred. Each PackManager gets its own Memoizer, so this provider is asked at most
     * once per PackManager, on first use.
     */
    public final Provider<Executor> executorProvider;
    public final Provider<Handler> handlerProvider;

    public PackManagerFactory(
            Provider<Context> contextProvider,
            Provider<PackFileManager> fileProvider,
            Provider<Extractor> extractorProvider,
            Provider<SplitInstallService> serviceProvider,
            Provider<PathResolver> pathProvider,
            Provider<EntryRegistry> entryProvider,
            Provider<TaskRunner> taskProvider,
            Provider<Executor> executorProvider,
            Provider<Handler> handlerProvider) {
        this.contextProvider = contextProvider;
        this.fileProvider = fileProvider;
        this.extractorProvider = extractorProvider;
        this.serviceProvider = serviceProvider;
        this.pathProvider = pathProvider;
        this.entryProvider = entryProvider;
        this.taskProvider = taskProvider;
        this.executorProvider = executorProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final PackManager get() {
        // The seven eager providers run inside this get(), in the listed order. If one of them
        // asked for a PackManager through this factory in turn, the call would recurse.
        return new PackManager(
                contextProvider.get(),
                fileProvider.get(),
                extractorProvider.get(),
                Memoizer.lazy(serviceProvider),
                pathProvider.get(),
                entryProvider.get(),
                taskProvider.get(),
                Memoizer.lazy(executorProvider),
                handlerProvider.get());
    }
}
