package so.fingerprint;

/**
 * Listener of a {@link FingerprintDirector}.
 */
public interface FingerprintListener {

    /**
     * Called for each image of a multiple scan.
     * @param image Scanned image, <tt>null</tt> when its extraction failed.
     */
    void fingerScanned(FingerprintImage image);

    /**
     * Called when a scan is complete.
     * @param record Generalized record, <tt>null</tt> when extraction or generalization failed.
     */
    void fingerGeneralized(FingerprintRecord record);
}
