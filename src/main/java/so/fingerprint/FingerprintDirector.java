package so.fingerprint;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class <i>FingerprintDirector</i> that brings together the work of both,
 * {@link FingerprintPlugin scanner and extractor}, and provides simple interface
 * for scanning fingerprint data.
 */
public class FingerprintDirector implements FingerprintCallback {

    /**
     * System property name to check the the plugin class name.
     */
    private static final String PLUGIN_PROPERTY = "so.fingerprint.plugin";
    /** Fingerprint listeners. */
    private List<FingerprintListener> listeners = new ArrayList<FingerprintListener>(1);
    /** Scanner device.*/
    private ScannerDevice scanner;
    /** Extractior that extracts raw image data.*/
    private Extractor extractor;
    /** Collected fingerprint records.*/
    private FingerprintRecord[] records = new FingerprintRecord[4];
    /** Cout of collected records.*/
    private int recordCount;
    /** Count of scans to provides.*/
    private int scanCount;
    /** Singleton. */
    private static FingerprintDirector director;
    /** Fingerprint plugin.*/
    private FingerprintPlugin plugin;

    /**
     * Creates a new instance of FingerprintDirector.
     */
    private FingerprintDirector() throws FingerprintException {
        // All setup runs in the constructor, so a failed initialize throws before any instance
        // exists and no half-built director is ever stored.
        initialize();
    }

    /**
     * Returns singleton instance.
     * @return Instance of <tt>FingerprintDirector</tt>
     * @throws FingerprintException
     */
    public static synchronized FingerprintDirector getFingerprintDirector() throws FingerprintException {
        // Guarded by the class lock. If construction throws, director stays null and the next call
        // tries again.
        if (director == null) {
            director = new FingerprintDirector();
        }
        return director;
    }

    /**
     * Performs all initializations procedures. Create new instance of plugin specified
     * in the system property {@link #PLUGIN_PROPERTY so.fingerprint.plugin} and
     * creates scanner and extractor.
     * @throws so.fingerprint.FingerprintException
     *         Throws when fingerprint fails to initialize.
     */
    private void initialize() throws FingerprintException {
        // There is no default plugin, so this property must be set or initialize fails.
        String pluginName = System.getProperty(PLUGIN_PROPERTY, null);
        if (pluginName != null) {
            Throwable ex = null;
            try {
                // The named class needs an accessible no-argument constructor.
                plugin = (FingerprintPlugin) Class.forName(pluginName).newInstance();
                scanner = plugin.getScannerDevice();
                // Registering this director is what routes every scanned image into scannedImage.
                scanner.addFingerprintCallback(this);
                extractor = plugin.getExtractor();
            } catch (ClassNotFoundException cnf) {
                ex = cnf;
            } catch (InstantiationException ie) {
                ex = ie;
            } catch (IllegalAccessException iae) {
                ex = iae;
            } catch (FingerprintException fe) {
                ex = fe;
            } catch (Throwable tr) {
                ex = tr;
            }
            if (ex != null) {
                Logger.getLogger(FingerprintDirector.class.getName()).log(Level.WARNING, "Can not initialize fingerprint", ex);
                throw new FingerprintException("Can not create fingerprint director.", ex);
            }
        } else {
            throw new FingerprintException("Property " + PLUGIN_PROPERTY + " is not set.");
        }

    }

    /**
     * Starts fingerprint scanning. When <tt>FingerprintDirector</tt> receives
     * <tt>scanCount</tt> images, the method will calls the method
     * {@link FingerprintListener#fingerGeneralized(FingerprintRecord)} on all
     * fingerprint listeners.
     * @param scanCount Count of scans to accept.
     */
    public void scan(int scanCount) {
        // Resets recordCount as well. Otherwise a finished previous run would make scannedImage
        // ignore every new image.
        cleanRecords();
        // records starts with four slots and grows for a larger run. A value of zero or less
        // makes scannedImage ignore all images.
        if (scanCount > records.length) {
            records = new FingerprintRecord[scanCount];
        }
        this.scanCount = scanCount;
        scanner.startScanning();
    }

    /**
     * Starts single scan. Calls the method {@link FingerprintListener#fingerGeneralized(FingerprintRecord)}
     * on all fingerprint listeners.
     */
    public void scanOnce() {
        cleanRecords();
        this.scanCount = 1;
        scanner.startScanning();
    }

    /**
     * Returns <tt>true</tt> if the scanner is waiting for image.
     * @see ScannerDevice#isScanning() 
     * @return <tt>true</tt> if the scanner is waiting for image.
     */
    public boolean isScanning() {
        return scanner.isScanning();
    }

    /**
     * Stops waiting for image (scanning).
     * @see ScannerDevice#stopScanning() 
     */
    public void stopScanning() {
        scanner.stopScanning();
    }

    /**
     * Calls the method {@link so.fingerprint.Extractor#extract(so.fingerprint.FingerprintImage) } on <tt>extractor</tt>.
     * If <tt>scanCount</tt> is 1, the extracted record is passed directly to
     * {@link FingerprintListener#fingerGeneralized(FingerprintRecord)} on listeners.
     * Otherwise it calls {@link FingerprintListener#fingerScanned} on the listeners for every image,
     * and after receiving scanCount images generalizes them and calls
     * {@link FingerprintListener#fingerGeneralized(FingerprintRecord)} on listeners.
     *
     * @see FingerprintCallback#scannedImage(so.fingerprint.FingerprintImage)
     * @param image Scanned image
     */
    @Override
    public void scannedImage(FingerprintImage image) {
        // Drops images that arrive after the run's quota is met. With scanCount 0 this is true at
        // once.
        if (recordCount >= scanCount) {
            return;
        }
        // The single-scan path never touches recordCount and does not restart the scanner.
        if (scanCount == 1) {
            try {
                fireFingerprintGeneralized(extractor.extract(image));
            } catch (FingerprintException e) {
                Logger.getLogger(FingerprintDirector.class.getName()).log(Level.WARNING, "Error while receive scanned image", e);
                // On failure listeners still get a call, with null, so they must accept a null
                // record.
                fireFingerprintGeneralized(null);
            }
        } else {
            // The count is raised first so the index below is recordCount - 1. It is lowered again
            // on failure, so the slot is reused and a failed image does not count.
            recordCount++;
            try {
                records[recordCount - 1] = extractor.extract(image);
                fireFingerprintScanned(image);
            } catch (FingerprintException e) {
                Logger.getLogger(FingerprintDirector.class.getName()).log(Level.WARNING, "Error while receive scanned image", e);
                recordCount--;
                fireFingerprintScanned(null);
            }
            // After a failed extraction this stays false and the scanner restarts. For example,
            // with scanCount 3 and the second image failing, two more good images are needed.
            if (recordCount == scanCount) {
                try {
                    // The whole array is passed. For example, with scanCount 2 and four slots,
                    // slots 2 and 3 are null.
                    fireFingerprintGeneralized(extractor.generalize(records));
                } catch (FingerprintException e) {
                    Logger.getLogger(FingerprintDirector.class.getName()).log(Level.WARNING, "Error while receive scanned image", e);
                    fireFingerprintGeneralized(null);
                }
            } else {
                // Scanning is started again for each further image until scanCount records exist.
                scanner.startScanning();
            }
        }
    }

    /**
     * Releases the extractor, the scanner and the plugin.
     */
    public void release() {
        // The parts taken from the plugin are released first and the plugin last. Null parts are
        // skipped. The singleton is dropped, so the next start makes a new director.
        director = null;
        if (extractor != null) {
            extractor.release();
        }
        if (scanner != null) {
            scanner.release();
        }
        if (plugin != null) {
            plugin.release();
        }
    }

    /**
     * Adds <tt>FingerprintListener</tt> to the list of listeners.
     * @param listener Listener to add.
     */
    public void addFingerprintListener(FingerprintListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes <tt>FingerprintListener</tt> from the list of listeners.
     * @param listener Listener to remove.
     */
    public void removeFingerprintListener(FingerprintListener listener) {
        listeners.remove(listener);
    }

    /**
     * Iterates listeners and calls the method {@link FingerprintListener#fingerScanned(so.fingerprint.FingerprintImage)}.
     * @param image Scanned image.
     */
    private void fireFingerprintScanned(FingerprintImage image) {
        // The listener list is a plain ArrayList. Adding or removing listeners from inside a
        // callback makes this loop throw ConcurrentModificationException.
        for (FingerprintListener fingerprintListener : listeners) {
            fingerprintListener.fingerScanned(image);
        }
    }

    /**
     * Iterates listeners and calls the method {@link FingerprintListener#fingerGeneralized(so.fingerprint.FingerprintRecord) }
     * @param record Generalized record.
     */
    private void fireFingerprintGeneralized(FingerprintRecord record) {
        for (FingerprintListener fingerprintListener : listeners) {
            fingerprintListener.fingerGeneralized(record);
        }
    }

    /** Sets all records in the <tt>records</tt> array to <tt>null</tt> and
     * sets <tt>recordCount</tt> to zero.*/
    private void cleanRecords() {
        // Every slot is cleared, not just the used ones, so generalize never sees records from an
        // earlier run.
        for (int i = 0; i < records.length; i++) {
            records[i] = null;
        }
        recordCount = 0;
    }
}
