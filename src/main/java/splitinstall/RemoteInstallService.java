package splitinstall;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * The install service on the other side of ServiceClient's connection. It answers each call
 * through the callback it is given.
 */
public interface RemoteInstallService {
    void cancelDownloads(String packageName, ArrayList<Bundle> modules, Bundle options, ServiceCallback callback) throws RemoteException;

    void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, ServiceCallback callback) throws RemoteException;

    void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, ServiceCallback callback) throws RemoteException;

    void notifyModuleCompleted(String packageName, Bundle module, Bundle options, ServiceCallback callback) throws RemoteException;

    void notifySessionFailed(String packageName, Bundle session, Bundle options, ServiceCallback callback) throws RemoteException;

    void syncPacks(String packageName, ArrayList<Bundle> packs, ServiceCallback callback) throws RemoteException;
}
