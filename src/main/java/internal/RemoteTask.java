package internal;

import tasks.ResultCompleter;

/**
 * One call to the bound service. A RuntimeException thrown while it executes fails completion.
 */
public abstract class RemoteTask implements Runnable {
    public final ResultCompleter completion;

    public RemoteTask(ResultCompleter completion) {
        this.completion = completion;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            completion.fail(e);
        }
    }
}
