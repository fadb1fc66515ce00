/*
 * Holds one record's bytes; the array is stored and returned without copying, so equal records
 * must be compared by content.
 */
package so.fingerprint;

/**
 * One extracted or generalized fingerprint record.
 */
public class FingerprintRecord {

    /** Record data. */
    private byte[] data;

    /**
     * Creates a new record.
     * @param data Record data.
     */
    public FingerprintRecord(byte[] data) {
        this.data = data;
    }

    /**
     * Returns record data.
     * @return Record data.
     */
    public byte[] getData() {
        return data;
    }
}
