package installservice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

import splitinstall.RemoteInstallService;
import splitinstall.ServiceCallback;
import splitinstall.ServiceClient;

/**
 * Stand-in for the store's split-install service, another app's bound service that can't be had
 * here. It is registered for ServiceClient's component the way a device would bind it, and answers
 * each call through its callback from what it is sent: a chunk's descriptor from the folder it is
 * given, the module names it was sent for sync packs, and an empty result for the notifications.
 */
public final class InstallServiceStub extends Binder implements RemoteInstallService, IInterface {
    public final File chunks;
    /** Each call as it came: its name, then what it was sent. */
    public final ArrayList<Object[]> calls = new ArrayList<>();
    /** When not 0, every call is answered with an error bundle carrying this "error_code". */
    public int errorCode;
    /** When set, every call throws a RemoteException, as a dead binder would. */
    public boolean broken;

    public InstallServiceStub(File chunks) {
        this.chunks = chunks;
        attachInterface(this, RemoteInstallService.class.getName());
    }

    public static InstallServiceStub register(File chunks) {
        InstallServiceStub service = new InstallServiceStub(chunks);
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(ServiceClient.INSTALL_SERVICE, service);
        return service;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private void receive(Object... call) throws RemoteException {
        calls.add(call);
        if (broken) {
            throw new RemoteException("install service stand-in is broken");
        }
    }

    private void answer(ServiceCallback callback, Bundle result) {
        if (errorCode == 0) {
            callback.onResult(result);
            return;
        }
        Bundle error = new Bundle();
        error.putInt("error_code", errorCode);
        callback.onError(error);
    }

    @Override
    public void cancelDownloads(String packageName, ArrayList<Bundle> modules, Bundle options, ServiceCallback callback) throws RemoteException {
        receive("cancelDownloads", packageName, modules, options);
        answer(callback, new Bundle());
    }

    @Override
    public void getChunkFileDescriptor(String packageName, Bundle chunk, Bundle options, ServiceCallback callback) throws RemoteException {
        receive("getChunkFileDescriptor", packageName, chunk, options);
        File file = new File(chunks, chunk.getString("module_name") + "/" + chunk.getString("slice_id") + "/" + chunk.getInt("chunk_number"));
        Bundle result = new Bundle();
        try {
            if (errorCode == 0) {
                result.putParcelable("chunk_file_descriptor", ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            }
        } catch (FileNotFoundException e) {
            throw new RemoteException(e.getMessage());
        }
        answer(callback, result);
    }

    @Override
    public void notifyChunkTransferred(String packageName, Bundle chunk, Bundle options, ServiceCallback callback) throws RemoteException {
        receive("notifyChunkTransferred", packageName, chunk, options);
        answer(callback, new Bundle());
    }

    @Override
    public void notifyModuleCompleted(String packageName, Bundle module, Bundle options, ServiceCallback callback) throws RemoteException {
        receive("notifyModuleCompleted", packageName, module, options);
        answer(callback, new Bundle());
    }

    @Override
    public void notifySessionFailed(String packageName, Bundle session, Bundle options, ServiceCallback callback) throws RemoteException {
        receive("notifySessionFailed", packageName, session, options);
        answer(callback, new Bundle());
    }

    @Override
    public void syncPacks(String packageName, ArrayList<Bundle> packs, ServiceCallback callback) throws RemoteException {
        receive("syncPacks", packageName, packs);
        ArrayList<String> names = new ArrayList<>();
        for (Bundle pack : packs) {
            names.add(pack.getString("module_name"));
        }
        Bundle result = new Bundle();
        result.putStringArrayList("module_names", names);
        answer(callback, result);
    }
}
