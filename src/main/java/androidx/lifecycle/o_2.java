package androidx.lifecycle;

import tasks.AsyncResult;

/**
 * The side of an AsyncResult that completes it: complete(value) on success, a(e) on failure.
 */
public final class o_2 extends AsyncResult {
    public final void a(Exception e) {
        completeExceptionally(e);
    }
}
