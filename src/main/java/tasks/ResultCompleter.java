package tasks;

/**
 * The side of an AsyncResult that completes it: complete(value) on success, fail(e) on failure.
 */
public final class ResultCompleter extends AsyncResult {
    public final void fail(Exception e) {
        completeExceptionally(e);
    }
}
