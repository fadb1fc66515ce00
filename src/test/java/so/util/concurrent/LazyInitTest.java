/*
 * Checks that an exception thrown by the callable reaches the caller of get() as the cause of an
 * ExecutionException, as the same object.
 */
package so.util.concurrent;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.junit.Test;

public class LazyInitTest {

    @Test
    public void failureComesBackAsExecutionExceptionWithTheCause() throws Exception {
        final IllegalStateException failure = new IllegalStateException("broken");
        LazyInit<String> lazy = new LazyInit<String>(new Callable<String>() {
            @Override
            public String call() {
                // Unchecked, so call() needs no throws clause; FutureTask catches any Throwable
                // from call() and keeps it for get().
                throw failure;
            }
        });
        try {
            lazy.get();
            fail("ExecutionException expected");
        } catch (ExecutionException e) {
            assertSame(failure, e.getCause());
        }
    }
}
