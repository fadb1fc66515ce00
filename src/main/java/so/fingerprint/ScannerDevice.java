package so.fingerprint;

/**
 * Fingerprint scanner device supplied by a {@link FingerprintPlugin}.
 */
public interface ScannerDevice {

    /**
     * Registers a callback that receives scanned images.
     * @param callback Callback to add.
     */
    void addFingerprintCallback(FingerprintCallback callback);

    /**
     * Starts waiting for the next image.
     */
    void startScanning();

    /**
     * Returns <tt>true</tt> if the scanner is waiting for image.
     * @return <tt>true</tt> if the scanner is waiting for image.
     */
    boolean isScanning();

    /**
     * Stops waiting for image.
     */
    void stopScanning();

    /**
     * Releases the device.
     */
    void release();
}
