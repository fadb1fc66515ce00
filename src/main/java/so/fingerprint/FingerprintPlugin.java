package so.fingerprint;

/**
 * Plugin that supplies a scanner and an extractor. The class is named by the
 * system property <tt>so.fingerprint.plugin</tt> and needs a public no-argument constructor.
 */
public interface FingerprintPlugin {

    /**
     * Returns the scanner device.
     * @return Scanner device.
     * @throws FingerprintException Throws when the scanner can not be had.
     */
    ScannerDevice getScannerDevice() throws FingerprintException;

    /**
     * Returns the extractor.
     * @return Extractor.
     * @throws FingerprintException Throws when the extractor can not be had.
     */
    Extractor getExtractor() throws FingerprintException;

    /**
     * Releases the plugin.
     */
    void release();
}
