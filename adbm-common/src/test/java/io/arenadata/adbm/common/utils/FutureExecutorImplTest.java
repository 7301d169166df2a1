/*
 * Exercises FutureExecutorImpl on a real Vert.x instance. Blocking work must run off the calling
 * thread, thrown checked exceptions must become failed futures, and a future that never completes
 * must fail with TimeoutException after the given delay. The helpers block for at most five
 * seconds, so each assertion sees the final outcome.
 */
package io.arenadata.adbm.common.utils;

import io.arenadata.adbm.common.utils.impl.FutureExecutorImpl;
import io.vertx.core.Future;
import io.vertx.core.Promise;
import io.vertx.core.Vertx;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FutureExecutorImplTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own Vert.x, which is closed
     * afterwards.
     */
    private final Vertx vertx = Vertx.vertx();
    private final FutureExecutor executor = new FutureExecutorImpl(vertx);

    @AfterEach
    void close() {
        vertx.close();
    }

    @Test
    void runsBlockingWorkOffTheCaller() throws Exception {
        String caller = Thread.currentThread().getName();
        // The supplier returns the name of the thread it ran on, which must differ from the test
        // thread.
        assertNotEquals(caller, await(executor.tryExecuteBlocking(() -> Thread.currentThread().getName())));
        AtomicBoolean ran = new AtomicBoolean();
        await(executor.tryExecuteBlocking(() -> ran.set(true)));
        assertTrue(ran.get());
        assertEquals("ok", await(executor.executeWithTimeout(() -> Future.succeededFuture("ok"), 1000)));
    }

    @Test
    void checkedFailuresAndTimeoutsFailTheFuture() {
        Throwable failed = cause(executor.tryExecuteBlocking(() -> {
            throw new IOException("disk");
        }));
        assertInstanceOf(IOException.class, failed);
        // The cast selects the ThrowableRunnable overload, so the no-result form is tested as
        // well.
        assertInstanceOf(IOException.class, cause(executor.tryExecuteBlocking((ThrowableRunnable<IOException>) () -> {
            throw new IOException("disk");
        })));
        // A promise that is never completed must fail with TimeoutException after about 100 ms.
        assertInstanceOf(TimeoutException.class,
                cause(executor.executeWithTimeout(() -> Promise.<String>promise().future(), 100)));
        // A future that fails on its own before the deadline keeps its own cause rather than a
        // timeout.
        assertEquals("core", cause(executor.executeWithTimeout(
                () -> Future.failedFuture(new IllegalStateException("core")), 5000)).getMessage());
    }

    private static <T> T await(Future<T> future) throws Exception {
        // A failed future shows up here as ExecutionException wrapping the original cause.
        return future.toCompletionStage().toCompletableFuture().get(5, TimeUnit.SECONDS);
    }

    private static Throwable cause(Future<?> future) {
        return assertThrows(ExecutionException.class, () -> await(future)).getCause();
    }
}
