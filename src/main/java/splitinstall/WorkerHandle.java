/*
 * Pairs a PackWorker with a Context in two final fields, with no behaviour.
 */
package splitinstall;

import android.content.Context;

public final class WorkerHandle {
    public final PackWorker worker;
    public final Context context;

    public WorkerHandle(PackWorker worker, Context context) {
        this.worker = worker;
        this.context = context;
    }
}
