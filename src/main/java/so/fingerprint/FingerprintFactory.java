/*
 * Keeps one FingerprintManager for the process, built through a LazyInit from whatever
 * FingerprintManagerFactory was registered. setFingerprintManagerFactory has to run before the
 * first createFingerprintManager call, and checked failures from the lazy lookup come back as
 * FingerprintException.
 */
package so.fingerprint;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import so.util.concurrent.LazyInit;

/**
 * Factory class for <tt>FingerprintManager</tt>.
 */
public class FingerprintFactory {

    private static FingerprintManagerFactory factory;
    private static final LazyInit<FingerprintManager> instance = new LazyInit<FingerprintManager>(
            new Callable<FingerprintManager>() {
                @Override
                public FingerprintManager call() throws Exception {
                    // The static factory is read when call runs, not when the holder is built;
                    // with no factory set this yields null instead of throwing.
                    return factory != null ? factory.createFingerprintManager() : null;
                }
            });

    public static void setFingerprintManagerFactory(FingerprintManagerFactory manFactory) {
        factory = manFactory;
    }

    /**
     * Returns singleton instance.
     * @return <tt>FingerprintManager</tt>.
     */
    public static FingerprintManager createFingerprintManager() throws FingerprintException {
        try {
            return instance.get();
        } catch (InterruptedException e) {
            // Both failure kinds get the same message; only the attached cause tells them apart.
            throw new FingerprintException("Can not create FingerprintManager.", e);
        } catch (ExecutionException e) {
            throw new FingerprintException("Can not create FingerprintManager.", e);
        }
    }
}
