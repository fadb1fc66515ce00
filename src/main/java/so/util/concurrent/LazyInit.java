/*
 * Wraps a Callable in a FutureTask so that the first get() runs it on the calling thread and every
 * get() returns the stored outcome. Concurrent first callers don't run it twice: one runs it and
 * the others block in task.get() until it ends.
 */
package so.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Value computed once, on the first call of {@link #get()}.
 * @param <T> Type of the value.
 */
public class LazyInit<T> {

    /** Task that computes the value once. */
    private final FutureTask<T> task;

    /**
     * Creates a new lazy value.
     * @param callable Computes the value.
     */
    public LazyInit(Callable<T> callable) {
        // FutureTask rejects a null callable with NullPointerException here, not at get().
        task = new FutureTask<T>(callable);
    }

    /**
     * Returns the value, computing it on the first call. A caller that comes
     * while it is computed waits for it.
     * @return The value.
     * @throws InterruptedException Throws when interrupted while waiting.
     * @throws ExecutionException Throws with the failure of the computation.
     */
    public T get() throws InterruptedException, ExecutionException {
        // run() does nothing once the task has started, so the callable runs once.
        task.run();
        // A failure is stored too: every later get() throws ExecutionException with the same
        // cause, and the callable is never retried.
        return task.get();
    }
}
