/*
 * Queues remote tasks until the service connects and then replays them in arrival order. Once
 * connected, run() executes each task at once on the calling thread.
 */
package splitinstall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;

import internal.RemoteTask;

/**
 * The connection to the install service. The first task binds it; tasks that come before the
 * service is connected wait, and run when it connects.
 */
public final class ServiceBinding implements ServiceConnection {
    public final Context context;
    public final ArrayList<RemoteTask> pending = new ArrayList<>();
    public RemoteInstallService service;
    /**
     * Set to the result of bindService. While it is true, later tasks only queue and no second
     * bind is attempted.
     */
    public boolean bound;

    public ServiceBinding(Context context) {
        this.context = context;
    }

    public final void run(RemoteTask task) {
        synchronized (this) {
            if (service == null) {
                pending.add(task);
                // If bindService returns false, bound stays false and the task stays queued. The
                // next run() then tries to bind again.
                if (!bound) {
                    bound = context.bindService(
                            new Intent().setComponent(ServiceClient.INSTALL_SERVICE), this, Context.BIND_AUTO_CREATE);
                }
                return;
            }
        }
        // Runs outside the lock, so a slow task does not block other callers or the connection
        // callbacks.
        task.run();
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        ArrayList<RemoteTask> ready;
        synchronized (this) {
            service = (RemoteInstallService) binder.queryLocalInterface(RemoteInstallService.class.getName());
            // The queue is copied and cleared under the lock, then drained outside it. Tasks that
            // call run() again during the replay go straight through and do not touch the list
            // being iterated.
            ready = new ArrayList<>(pending);
            pending.clear();
        }
        for (RemoteTask task : ready) {
            task.run();
        }
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName name) {
        // Tasks that arrive after a disconnect queue again. Because bound is still true, no new
        // bind is started for them.
        service = null;
    }

    public final synchronized void unbind() {
        if (bound) {
            context.unbindService(this);
        }
        bound = false;
        service = null;
    }
}
