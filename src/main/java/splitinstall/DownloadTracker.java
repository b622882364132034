/*
 * Holds a PackStorage, a TaskRunner and a Lazy service. Because the service is taken as Lazy,
 * constructing the tracker does not create it.
 */
package splitinstall;

import internal.Lazy;
import platform.TaskRunner;

public final class DownloadTracker {
    public final PackStorage storage;
    public final Lazy<SplitInstallService> service;
    public final TaskRunner taskRunner;

    public DownloadTracker(PackStorage storage, Lazy<SplitInstallService> service, TaskRunner taskRunner) {
        this.storage = storage;
        this.service = service;
        this.taskRunner = taskRunner;
    }
}
