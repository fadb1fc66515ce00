/*
 * Checked exception for failed scanning, extraction, generalization or manager calls; the
 * two-argument form keeps the underlying failure for getCause().
 */
package so.fingerprint;

/**
 * Thrown when fingerprint scanning, extraction or management fails.
 */
public class FingerprintException extends Exception {

    /**
     * Creates a new exception with the message.
     * @param message Description of the failure.
     */
    public FingerprintException(String message) {
        super(message);
    }

    /**
     * Creates a new exception with the message and the cause.
     * @param message Description of the failure.
     * @param cause Cause of the failure.
     */
    public FingerprintException(String message, Throwable cause) {
        super(message, cause);
    }
}
