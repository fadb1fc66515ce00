package so.fingerprint;

import java.sql.Connection;

/**
 * Interface <i>FingerprintManager</i> define necessary method for working
 * with generalized fingerprint records. It inserts, updates, reads and
 * identifies.
 */
public interface FingerprintManager {

    /**
     * Inserts new fingerprint record.
     * @param record Generalized fingerprint record.
     * @throws so.fingerprint.FingerprintException
     */
    void insert(Object record) throws FingerprintException;

    /**
     * Updates older record.
     * @param record Generalized fingerprint record.
     * @throws so.fingerprint.FingerprintException
     */
    void update(Object record) throws FingerprintException;

    /**
     * Reads generalized fingerprint record.
     * @param record Generalized fingerprint record.
     * @throws so.fingerprint.FingerprintException
     */
    void read(Object record) throws FingerprintException;

    /**
     * Identifies fingerprint record with one of records in <tt>records</tt>.
     * @param record Generalized fingerprint record.
     * @param records Records to identify against.
     * @return Identification result.
     * @throws so.fingerprint.FingerprintException
     */
    int identify(FingerprintRecord record, String records) throws FingerprintException;

    /**
     * Gives implementations a JDBC connection. This interface does not say when it must be called
     * relative to the other methods.
     */
    void setConnection(Connection conn);
}
