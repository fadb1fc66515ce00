/*
 * Holds one scanned image's bytes; the array is stored and returned as given, without copying, so
 * caller changes show through.
 */
package so.fingerprint;

/**
 * Raw data of one scanned fingerprint image.
 */
public class FingerprintImage {

    /** Raw image data. */
    private byte[] data;

    /**
     * Creates a new image.
     * @param data Raw image data.
     */
    public FingerprintImage(byte[] data) {
        this.data = data;
    }

    /**
     * Returns raw image data.
     * @return Raw image data.
     */
    public byte[] getData() {
        return data;
    }
}
