/*
 * Opens one chunk of a module slice as an InputStream by asking the SplitInstallService for its
 * file descriptor and waiting for the answer. Every failure path becomes a SessionException tagged
 * with the session id, so callers deal with one exception type. The failure paths are a missing
 * descriptor, a failed result and an interrupted wait.
 */
package splitinstall;

import android.os.ParcelFileDescriptor;
import android.os.ParcelFileDescriptor.AutoCloseInputStream;

import java.util.concurrent.ExecutionException;

import internal.Lazy;
import tasks.AsyncResult;

public final class ChunkOpener {
    /**
     * Only this provider is stored; get is called on it inside each openChunk. In SplitComponent
     * it wraps the provider that picks between the local testing service and the remote service.
     */
    public final Lazy<SplitInstallService> serviceProvider;

    public ChunkOpener(Lazy<SplitInstallService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public final AutoCloseInputStream openChunk(int sessionId, String packName, String sliceId, int chunkNumber) {
        AsyncResult futureFd =
                serviceProvider.get().getChunkFileDescriptor(sessionId, packName, sliceId, chunkNumber);
        try {
            // Waits through Util.await. Its checked ExecutionException and InterruptedException
            // are mapped to SessionException below.
            ParcelFileDescriptor fd = (ParcelFileDescriptor) Util.await(futureFd);
            if (fd == null || fd.getFileDescriptor() == null) {
                throw new SessionException(
                        String.format(
                                "Corrupted ParcelFileDescriptor, session %s packName %s sliceId %s, chunkNumber"
                                        + " %s",
                                sessionId,
                                packName,
                                sliceId,
                                chunkNumber),
                        sessionId);
            }
            // Closing the returned stream also closes the ParcelFileDescriptor, so the caller owns
            // the stream and must close it.
            return new AutoCloseInputStream(fd);
        } catch (ExecutionException e) {
            throw new SessionException(
                    String.format(
                            "Error opening chunk file, session %s packName %s sliceId %s, chunkNumber %s",
                            sessionId,
                            packName,
                            sliceId,
                            chunkNumber),
                    e,
                    sessionId);
        } catch (InterruptedException e) {
            throw new SessionException(
                    "Extractor was interrupted while waiting for chunk file.", e, sessionId);
        }
    }
}
