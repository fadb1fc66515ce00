/*
 * Stand-in for a fingerprint scanner device and its extractor, which can't be had here.
 * Each file in the folder named by the system property so.fingerprint.stub.dir is a finger
 * placed on the scanner, taken in name order.
 */
package so.fingerprint.stub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import so.fingerprint.Extractor;
import so.fingerprint.FingerprintCallback;
import so.fingerprint.FingerprintException;
import so.fingerprint.FingerprintImage;
import so.fingerprint.FingerprintPlugin;
import so.fingerprint.FingerprintRecord;
import so.fingerprint.ScannerDevice;

/**
 * Plugin whose scanner reads images from files and whose extractor works on raw bytes.
 */
public class StubPlugin implements FingerprintPlugin {

    /**
     * Returns a scanner over the folder named by <tt>so.fingerprint.stub.dir</tt>.
     * @return Scanner device.
     * @throws FingerprintException Throws when the property names no folder.
     */
    @Override
    public ScannerDevice getScannerDevice() throws FingerprintException {
        String dir = System.getProperty("so.fingerprint.stub.dir");
        if (dir == null || !new File(dir).isDirectory()) {
            throw new FingerprintException("Property so.fingerprint.stub.dir names no folder: " + dir);
        }
        return new FileScanner(new File(dir));
    }

    /**
     * Returns an extractor that copies and averages bytes.
     * @return Extractor.
     */
    @Override
    public Extractor getExtractor() {
        return new Extractor() {
            @Override
            public FingerprintRecord extract(FingerprintImage image) throws FingerprintException {
                if (image.getData().length == 0) {
                    throw new FingerprintException("The image holds no data.");
                }
                return new FingerprintRecord(image.getData().clone());
            }

            @Override
            public FingerprintRecord generalize(FingerprintRecord[] records) throws FingerprintException {
                List<byte[]> datas = new ArrayList<byte[]>();
                int length = Integer.MAX_VALUE;
                for (FingerprintRecord record : records) {
                    if (record != null) {
                        datas.add(record.getData());
                        length = Math.min(length, record.getData().length);
                    }
                }
                if (datas.isEmpty()) {
                    throw new FingerprintException("No records to generalize.");
                }
                byte[] average = new byte[length];
                for (int i = 0; i < length; i++) {
                    int sum = 0;
                    for (byte[] data : datas) {
                        sum += data[i] & 0xFF;
                    }
                    average[i] = (byte) (sum / datas.size());
                }
                return new FingerprintRecord(average);
            }

            @Override
            public void release() {
            }
        };
    }

    /**
     * Releases the plugin.
     */
    @Override
    public void release() {
    }

    /** Scanner that takes the next file of its folder as the next image. */
    private static class FileScanner implements ScannerDevice {

        private final File dir;
        private final List<FingerprintCallback> callbacks = new ArrayList<FingerprintCallback>();
        /** Name of the file taken last. */
        private String last = "";
        private boolean scanning;

        FileScanner(File dir) {
            this.dir = dir;
        }

        @Override
        public void addFingerprintCallback(FingerprintCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void startScanning() {
            scanning = true;
            String next = null;
            for (String name : dir.list()) {
                if (name.compareTo(last) > 0 && (next == null || name.compareTo(next) < 0)) {
                    next = name;
                }
            }
            if (next == null) {
                // No finger placed yet: keep waiting until stopScanning().
                return;
            }
            last = next;
            FingerprintImage image;
            try {
                image = new FingerprintImage(Files.readAllBytes(new File(dir, next).toPath()));
            } catch (IOException e) {
                throw new IllegalStateException("Can not read " + next, e);
            }
            scanning = false;
            for (FingerprintCallback callback : callbacks) {
                callback.scannedImage(image);
            }
        }

        @Override
        public boolean isScanning() {
            return scanning;
        }

        @Override
        public void stopScanning() {
            scanning = false;
        }

        @Override
        public void release() {
            stopScanning();
            callbacks.clear();
        }
    }
}
