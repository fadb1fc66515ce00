/*
 * Checks that FingerprintFactory calls the installed FingerprintManagerFactory once and hands back
 * that manager on every later call.
 */
package so.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class FingerprintFactoryTest {

    private int created;

    @Test
    public void handsBackTheOneManagerTheFactoryMade() throws Exception {
        final FingerprintManager made = (FingerprintManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FingerprintManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Every method returns null; the manager is only compared by identity,
                        // never called.
                        return null;
                    }
                });
        FingerprintFactory.setFingerprintManagerFactory(new FingerprintManagerFactory() {
            @Override
            public FingerprintManager createFingerprintManager() {
                created++;
                return made;
            }
        });
        FingerprintManager manager = FingerprintFactory.createFingerprintManager();
        assertSame(manager, FingerprintFactory.createFingerprintManager());
        assertSame(made, manager);
        // Two createFingerprintManager calls but a single factory call, so the factory's result is
        // kept.
        assertEquals(1, created);
    }
}
