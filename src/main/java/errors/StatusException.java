package errors;

/**
 * A failure that carries a status code.
 */
public class StatusException extends RuntimeException {
    public final int status;

    public StatusException(String message, int status) {
        super(message);
        this.status = status;
    }
}
