/*
 * Drives the one FingerprintDirector through StubPlugin, whose scanner takes files in the
 * temporary folder as placed fingers, and logs what the listener hears as strings. The tests share
 * the director, the folder and the placed counter. The scanner only takes the file after the last
 * one it took, so each test places new files, and a file left over would feed the next test. Each
 * test instance adds its own listener; earlier listeners stay registered but write to their own
 * lists.
 */
package so.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** The director is one per JVM, so the refused starts run first, in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FingerprintDirectorTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Static so that file names keep rising across test instances.
     */
    private static int placed;

    private final List<String> heard = new ArrayList<String>();
    private final FingerprintListener listener = new FingerprintListener() {
        @Override
        public void fingerScanned(FingerprintImage image) {
            heard.add("scanned " + (image == null ? null : new String(image.getData())));
        }

        @Override
        public void fingerGeneralized(FingerprintRecord record) {
            heard.add("generalized " + (record == null ? null : new String(record.getData())));
        }
    };

    @BeforeClass
    public static void pointTheStubAtTheFolder() {
        System.setProperty("so.fingerprint.stub.dir", folder.getRoot().getPath());
    }

    /** Places fingers on the stand-in scanner, one file each, in scanning order. */
    private static void place(String... fingers) throws Exception {
        for (String finger : fingers) {
            // %03d names sort in placing order (000, 001, 002...); an empty string gives an empty
            // file, which the stub extractor rejects.
            FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), String.format("%03d", placed++)));
            out.write(finger.getBytes());
            out.close();
        }
    }

    private FingerprintDirector listenedDirector() throws Exception {
        System.setProperty("so.fingerprint.plugin", "so.fingerprint.stub.StubPlugin");
        FingerprintDirector director = FingerprintDirector.getFingerprintDirector();
        director.addFingerprintListener(listener);
        return director;
    }

    @Test
    public void test1StartNeedsAPluginThatCanBeMade() throws Exception {
        System.clearProperty("so.fingerprint.plugin");
        // First no property at all, then a class that does not exist; both must make
        // getFingerprintDirector fail.
        for (String plugin : new String[] {null, "so.fingerprint.NoSuchPlugin"}) {
            if (plugin != null) {
                System.setProperty("so.fingerprint.plugin", plugin);
            }
            try {
                FingerprintDirector.getFingerprintDirector();
                fail("FingerprintException expected for " + plugin);
            } catch (FingerprintException expected) {
            }
        }
        // After two refused attempts the director can still be made, and a later call returns the
        // same instance.
        assertSame(listenedDirector(), FingerprintDirector.getFingerprintDirector());
    }

    @Test
    public void test2ScanOnceGeneralizesEachImage() throws Exception {
        FingerprintDirector director = listenedDirector();
        place("EEEE", "");
        director.scanOnce();
        director.scanOnce();
        // scanOnce reports only the generalized record; the empty file fails extraction and gives
        // null.
        assertEquals(Arrays.asList("generalized EEEE", "generalized null"), heard);
    }

    @Test
    public void test3ScanRescansFailedImagesThenGeneralizes() throws Exception {
        FingerprintDirector director = listenedDirector();
        place("AAAA", "", "CCCC", "EEEE", "GGGG", "IIII", "KKKK", "MMMM");
        director.scan(2);
        // The empty image is reported as null and scanned again, so two good images are averaged
        // byte by byte: 'A' (65) and 'C' (67) give 'B' (66).
        assertEquals(Arrays.asList("scanned AAAA", "scanned null", "scanned CCCC", "generalized BBBB"), heard);
        heard.clear();
        director.scan(5);
        // 'E', 'G', 'I', 'K' and 'M' are 69, 71, 73, 75 and 77; their sum of 365 divided by 5 is
        // 73, which is 'I'.
        assertEquals(Arrays.asList("scanned EEEE", "scanned GGGG", "scanned IIII", "scanned KKKK", "scanned MMMM",
                "generalized IIII"), heard);
    }

    @Test
    public void test4ScannerStateListenersAndRelease() throws Exception {
        FingerprintDirector director = listenedDirector();
        director.scanOnce();
        // No file is left, so the scanner is still waiting after scanOnce returns.
        assertTrue(director.isScanning());
        director.stopScanning();
        assertFalse(director.isScanning());
        director.removeFingerprintListener(listener);
        place("IIII");
        director.scanOnce();
        // IIII was taken, but the removed listener hears nothing.
        assertEquals(Arrays.<String>asList(), heard);
        director.scanOnce();
        // No file is left, so this scanOnce waits, and release must end that wait.
        director.release();
        assertFalse(director.isScanning());
    }
}
