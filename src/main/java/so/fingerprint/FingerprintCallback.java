package so.fingerprint;

/**
 * Receives images from a {@link ScannerDevice}.
 */
public interface FingerprintCallback {

    /**
     * Called when the scanner has scanned an image.
     * @param image Scanned image.
     */
    void scannedImage(FingerprintImage image);
}
