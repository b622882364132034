/*
 * One Provider class whose kind picks what get() builds from source. Kind 0 builds a ChunkOpener
 * over a lazily held SplitInstallService, kind 1 a PackLoader over the PackStorage, and any other
 * kind returns the local_testing_dir string from the application's meta-data. The source must
 * match the kind, because each branch casts it differently.
 */
package splitinstall;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import internal.Lazy;
import internal.Memoizer;
import internal.Provider;

public final class ProviderSwitch implements Provider {
    public final Provider source;
    public final int kind;

    public ProviderSwitch(Provider source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                // Only source is passed on; its get is called later from ChunkOpener.openChunk.
                Lazy serviceProvider = Memoizer.lazy(source);
                return new ChunkOpener(serviceProvider);
            }
            case 1: {
                PackStorage provider = (PackStorage) source.get();
                return new PackLoader(provider);
            }
            default: {
                // Null is returned both when the meta-data bundle is absent and when the package
                // is not found, so callers cannot tell these apart from a missing key.
                Context context = ((ContextProvider) source).get();
                try {
                    Bundle metaData =
                            context.getPackageManager()
                                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                                    .metaData;
                    if (metaData == null) {
                        return null;
                    }
                    return metaData.getString("local_testing_dir");
                } catch (PackageManager.NameNotFoundException ignored) {
                    return null;
                }
            }
        }
    }
}
