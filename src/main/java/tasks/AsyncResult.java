package tasks;

import java.util.concurrent.CompletableFuture;

/**
 * The result of an asynchronous call, read with Util.await.
 */
public class AsyncResult extends CompletableFuture<Object> {
}
