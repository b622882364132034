/*
 * Picks which SplitInstallService implementation the app uses. get() reads the application's
 * meta-data entry local_testing_dir. If the entry is present, it returns the LocalTestingService
 * from storageProvider; otherwise it returns the ServiceClient from manager. Both providers are
 * wrapped as Lazy, and only the chosen one has get called here.
 */
package splitinstall;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import internal.Lazy;
import internal.Memoizer;
import internal.Provider;

public final class LocalTestingProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<ServiceClient> manager;
    public final Provider<LocalTestingService> storageProvider;

    public LocalTestingProvider(
            Provider<Context> contextProvider,
            Provider<ServiceClient> manager,
            Provider<LocalTestingService> storageProvider) {
        this.contextProvider = contextProvider;
        this.manager = manager;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // The cast requires the supplied Provider to be a ContextProvider, which SplitComponent
        // passes.
        Context context = ((ContextProvider) contextProvider).get();
        Lazy manager =
                Memoizer.lazy(this.manager);
        Lazy storage =
                Memoizer.lazy(this.storageProvider);
        String localTestingDirectory = null;

        SplitInstallService service;
        try {
            Bundle metaData =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                            .metaData;
            if (metaData != null) {
                localTestingDirectory = metaData.getString("local_testing_dir");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // A missing package or a bundle without the key leaves this null, which selects the remote
        // ServiceClient. Only whether the value is non-null matters here; the directory name
        // reaches StorageFactory separately through ProviderSwitch.
        if (localTestingDirectory != null) {
            // Both results are cast to SplitInstallService, so each implementation must implement
            // that interface or the cast throws ClassCastException.
            service = (SplitInstallService) storage.get();
        } else {
            service = (SplitInstallService) manager.get();
        }

        Util.checkNotNull(service);
        return service;
    }
}
