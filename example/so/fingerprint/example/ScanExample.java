/*
 * Runs a small enrol-then-identify session against the process-wide FingerprintDirector, keeping
 * enrolled records in memory. It first installs a factory that yields a MemoryManager, then
 * registers a listener. The listener prints each scanned image's size and, for each generalized
 * record, either reports the enrolled finger it matches or enrols it. main does one enrolment scan
 * and then a second scanOnce whose record is looked up. If the scanner is still waiting
 * afterwards, main stops it before releasing the director.
 */
package so.fingerprint.example;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import so.fingerprint.FingerprintDirector;
import so.fingerprint.FingerprintException;
import so.fingerprint.FingerprintFactory;
import so.fingerprint.FingerprintImage;
import so.fingerprint.FingerprintListener;
import so.fingerprint.FingerprintManager;
import so.fingerprint.FingerprintManagerFactory;
import so.fingerprint.FingerprintRecord;

/**
 * Example that enrols a finger with <tt>scan(count)</tt> and then identifies the next one.
 * Usage: <tt>ScanExample [count]</tt>.
 */
public class ScanExample {

    /**
     * Runs the example.
     * @param args Count of scans to enrol, 1 when there is none.
     * @throws Exception Throws when the director can not be created.
     */
    public static void main(String[] args) throws Exception {
        // A non-numeric argument ends main here with NumberFormatException, before any director is
        // made.
        int count = args.length > 0 ? Integer.parseInt(args[0]) : 1;
        // Installed before the listener first asks for a manager; FingerprintFactoryTest expects
        // the factory's one manager back on every call, so records enrolled in one callback are
        // seen by the next.
        FingerprintFactory.setFingerprintManagerFactory(new FingerprintManagerFactory() {
            @Override
            public FingerprintManager createFingerprintManager() {
                return new MemoryManager();
            }
        });
        FingerprintDirector director = FingerprintDirector.getFingerprintDirector();
        director.addFingerprintListener(new FingerprintListener() {
            @Override
            public void fingerScanned(FingerprintImage image) {
                // A null image marks a failed extraction; only a multiple scan reports images
                // here.
                System.out.println(image == null ? "scan failed" : "scanned " + image.getData().length + " bytes");
            }

            @Override
            public void fingerGeneralized(FingerprintRecord record) {
                // Null when extraction or generalization failed, so there is nothing to look up or
                // enrol.
                if (record == null) {
                    System.out.println("no record");
                    return;
                }
                try {
                    FingerprintManager manager = FingerprintFactory.createFingerprintManager();
                    // MemoryManager ignores the second argument and answers with a list index or
                    // -1.
                    int finger = manager.identify(record, null);
                    if (finger >= 0) {
                        System.out.println("identified as finger " + finger);
                    } else {
                        // Reached only when no equal record is stored, so identify below finds the
                        // new last entry, e.g. 0 for the first enrolment.
                        manager.insert(record);
                        // new String decodes the record bytes with the platform charset.
                        System.out.println("enrolled as finger " + manager.identify(record, null) + ": "
                                + new String(record.getData()));
                    }
                } catch (FingerprintException e) {
                    System.out.println("manager failed: " + e);
                }
            }
        });
        // A count of 1 uses scanOnce, which reports no fingerScanned lines.
        if (count == 1) {
            director.scanOnce();
        } else {
            director.scan(count);
        }
        // This second record is identified only if its bytes equal an enrolled record exactly.
        director.scanOnce();
        // FingerprintDirectorTest expects scanOnce to return while the scanner still waits when no
        // finger was there, so waiting is ended here.
        if (director.isScanning()) {
            System.out.println("no finger placed, stops waiting");
            director.stopScanning();
        }
        director.release();
    }

    /** In-memory manager that keeps the enrolled records. */
    static class MemoryManager implements FingerprintManager {

        /**
         * A record's position in this list is its finger number; insert does not reject
         * duplicates.
         */
        private final List<FingerprintRecord> records = new ArrayList<FingerprintRecord>();

        @Override
        public void insert(Object record) {
            // Anything other than a FingerprintRecord fails here with ClassCastException.
            records.add((FingerprintRecord) record);
        }

        @Override
        public int identify(FingerprintRecord record, String ignored) {
            for (int i = 0; i < records.size(); i++) {
                // Arrays.equals compares contents, so only a byte-for-byte equal record matches.
                if (Arrays.equals(records.get(i).getData(), record.getData())) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void update(Object record) {
            // The example only calls insert and identify.
            throw new UnsupportedOperationException();
        }

        @Override
        public void read(Object record) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void setConnection(Connection conn) {
            throw new UnsupportedOperationException();
        }
    }
}
