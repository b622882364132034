package internal;

import androidx.lifecycle.o_2;

/**
 * One call to the bound service. A RuntimeException thrown while it executes fails completion.
 */
public abstract class RemoteTask implements Runnable {
    public final o_2 completion;

    public RemoteTask(o_2 completion) {
        this.completion = completion;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            completion.a(e);
        }
    }
}
