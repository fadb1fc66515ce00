package so.fingerprint;

/**
 * Extracts fingerprint records from images, supplied by a {@link FingerprintPlugin}.
 */
public interface Extractor {

    /**
     * Extracts a record from the image.
     * @param image Scanned image.
     * @return Extracted record.
     * @throws FingerprintException Throws when extraction fails.
     */
    FingerprintRecord extract(FingerprintImage image) throws FingerprintException;

    /**
     * Generalizes records of one finger into one record.
     * @param records Records to generalize; unused slots are <tt>null</tt>.
     * @return Generalized record.
     * @throws FingerprintException Throws when generalization fails.
     */
    FingerprintRecord generalize(FingerprintRecord[] records) throws FingerprintException;

    /**
     * Releases the extractor.
     */
    void release();
}
