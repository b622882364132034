package splitinstall;

import android.os.Bundle;

import tasks.ResultCompleter;

/**
 * Completes with the ParcelFileDescriptor that the service put in its result.
 */
public final class ChunkFileDescriptorCallback extends ServiceCallback<Object> {
    public ChunkFileDescriptorCallback(ServiceClient client, ResultCompleter completion) {
        super(client, completion);
    }

    @Override
    public final void onResult(Bundle result) {
        completion.complete(result.getParcelable("chunk_file_descriptor"));
    }
}
