package splitinstall;

/**
 * A failure while a session reads its packs; sessionId is -1 where no session is known.
 */
public final class SessionException extends RuntimeException {
    public final int sessionId;

    public SessionException(String message) {
        this(message, -1);
    }

    public SessionException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }

    public SessionException(String message, Throwable cause, int sessionId) {
        super(message, cause);
        this.sessionId = sessionId;
    }
}
