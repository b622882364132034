/*
 * Builds a LocalTestingService rooted in the app's external files directory. get() resolves its
 * inputs on each call and picks the directory from the optional name. It passes the PackManager,
 * Context, StateStore and a Lazy over the executor to the new service. In SplitComponent, the name
 * is the local_testing_dir meta-data value and the PackManager comes through the DelegateProvider
 * filled with PackManagerFactory.
 */
package splitinstall;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;

import internal.Lazy;
import internal.Memoizer;
import internal.Provider;

public final class StorageFactory implements Provider {
    public final Provider<String> nameProvider;
    public final Provider<PackManager> packManagerProvider;
    public final Provider<PathResolver> pathProvider;
    public final Provider<Context> contextProvider;
    public final Provider<StateStore> stateProvider;
    public final Provider<Executor> executorProvider;

    public StorageFactory(
            Provider<String> nameProvider,
            Provider<PackManager> packManagerProvider,
            Provider<PathResolver> pathProvider,
            Provider<Context> contextProvider,
            Provider<StateStore> stateProvider,
            Provider<Executor> executorProvider) {
        this.nameProvider = nameProvider;
        this.packManagerProvider = packManagerProvider;
        this.pathProvider = pathProvider;
        this.contextProvider = contextProvider;
        this.stateProvider = stateProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        String name = this.nameProvider.get();
        // Resolved eagerly, unlike the executor, so a PackManager is obtained every time this
        // factory runs.
        PackManager manager = this.packManagerProvider.get();
        // resolved here but not handed to the service
        PathResolver pathResolver = this.pathProvider.get();
        Context context = ((ContextProvider) this.contextProvider).get();
        StateStore state = this.stateProvider.get();
        // The executor provider is handed to the service unresolved, wrapped as a Lazy.
        Lazy executor = Memoizer.lazy(this.executorProvider);
        File directory;
        // With the name local_testing, the directory is the external files directory's
        // local_testing child. With no name, it is the external files directory itself.
        if (name != null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            directory = new File(externalFilesDir, name);
        } else {
            directory = context.getExternalFilesDir(null);
        }
        return new LocalTestingService(directory, manager, context, state, executor);
    }
}
