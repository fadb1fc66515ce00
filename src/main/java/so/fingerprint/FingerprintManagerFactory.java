package so.fingerprint;

/**
 * Creates the caller's <tt>FingerprintManager</tt>, see {@link FingerprintFactory}.
 */
public interface FingerprintManagerFactory {

    /**
     * Creates a new manager.
     * @return <tt>FingerprintManager</tt>.
     * @throws FingerprintException Throws when the manager can not be created.
     */
    FingerprintManager createFingerprintManager() throws FingerprintException;
}
