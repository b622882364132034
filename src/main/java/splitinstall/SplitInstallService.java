/*
 * Operations provided by both the remote ServiceClient and LocalTestingService, since
 * LocalTestingProvider casts either one to this type. Only getChunkFileDescriptor and startInstall
 * hand back an AsyncResult; the rest return nothing.
 */
package splitinstall;

import java.util.HashMap;
import java.util.List;

import tasks.AsyncResult;

public interface SplitInstallService {
    void cancelDownloads(List<String> moduleNames);

    void cancelSession(int sessionId);

    /**
     * ChunkOpener expects the completed result to be a ParcelFileDescriptor.
     */
    AsyncResult getChunkFileDescriptor(
            int sessionId, String packName, String sliceId, int chunkNumber);

    void notifyChunkTransferred(int sessionId, String packName, String sliceId, int chunkNumber);

    void reportModuleError(String module, int errorCode);

    AsyncResult startInstall(HashMap moduleNamesWithOptionalDeps);

    void reset();
}
