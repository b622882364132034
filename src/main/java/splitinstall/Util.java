/*
 * Static helpers: providers that build a new PathResolver, single-thread Executor, TaskRunner,
 * EntryRegistry or main-looper Handler on each get, a null check, a blocking wait on an
 * AsyncResult and a little-endian 16-bit read.
 */
package splitinstall;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import internal.Provider;
import platform.TaskRunner;
import tasks.AsyncResult;

public final class Util {
    public static final Provider<PathResolver> pathResolverProvider = PathResolver::new;
    public static final Provider<Executor> executorProvider = Executors::newSingleThreadExecutor;
    public static final Provider<TaskRunner> taskRunnerProvider = TaskRunner::new;
    public static final Provider<EntryRegistry> entryRegistryProvider = EntryRegistry::new;
    public static final Provider<Handler> mainHandlerProvider = () -> new Handler(Looper.getMainLooper());

    private Util() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Waits for result; its failure comes out as the ExecutionException around it.
     */
    public static Object await(AsyncResult result) throws ExecutionException, InterruptedException {
        return result.get();
    }

    /**
     * ZIP headers store their numbers little-endian: the low byte first.
     */
    public static int readUnsignedShort(byte[] bytes, int offset) {
        // Example: bytes 0x34 then 0x12 give 0x1234. Each & 0xff stops a negative byte from
        // sign-extending into the high bits, so the result stays in 0 to 65535.
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8;
    }
}
