/*
 * Carries a split install failure. downloadState goes to StatusException together with the
 * message, and the error code, failing module size and error message are kept in fields.
 */
package splitinstall;

import errors.StatusException;

public final class SplitInstallException extends StatusException {
    public final int errorCode;
    public final long bytesDownloaded;
    public final String detail;

    public SplitInstallException(int downloadState, String message, int errorCode, long failingModuleSize, String errorMessage) {
        super(message, downloadState);
        this.errorCode = errorCode;
        // failingModuleSize is stored under the name bytesDownloaded.
        this.bytesDownloaded = failingModuleSize;
        this.detail = errorMessage;
    }
}
