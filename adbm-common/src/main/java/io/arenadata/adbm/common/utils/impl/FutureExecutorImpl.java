/*
 * Runs caller-supplied code on Vert.x worker threads and converts its return value or thrown
 * exception into a Future, and races any Future against a timer so that a slow result becomes a
 * TimeoutException. Each blocking variant wraps the caller's code in a try/catch inside
 * executeBlocking. The timeout variant completes its own promise from whichever happens first, the
 * timer or the supplied Future.
 */
package io.arenadata.adbm.common.utils.impl;

import io.arenadata.adbm.common.utils.FutureExecutor;
import io.arenadata.adbm.common.utils.ThrowableRunnable;
import io.arenadata.adbm.common.utils.ThrowableSupplier;
import io.vertx.core.Future;
import io.vertx.core.Vertx;

import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;

public class FutureExecutorImpl implements FutureExecutor {

    private final Vertx vertx;

    public FutureExecutorImpl(Vertx vertx) {
        this.vertx = vertx;
    }

    @Override
    public <T, E extends Exception> Future<T> tryExecuteBlocking(ThrowableSupplier<T, E> block) {
        // Passing false means blocking calls from the same context are not queued behind each
        // other and may run in parallel on the worker pool.
        return vertx.executeBlocking(blockingPromise -> {
            try {
                // Catching Exception fails the Future with the declared checked type E as well as
                // any runtime exception; an Error is not caught here.
                blockingPromise.complete(block.get());
            } catch (Exception e) {
                blockingPromise.fail(e);
            }
        }, false);
    }

    @Override
    public <E extends Exception> Future<Void> tryExecuteBlocking(ThrowableRunnable<E> block) {
        return vertx.executeBlocking(blockingPromise -> {
            try {
                block.run();
                blockingPromise.complete();
            } catch (Exception e) {
                blockingPromise.fail(e);
            }
        }, false);
    }

    @Override
    public <T> Future<T> executeWithTimeout(Supplier<Future<T>> supplier, long timeoutMs) {
        return Future.future(promise -> {
            // The timer starts before supplier.get() is called, so the time it takes to build the
            // Future also counts against timeoutMs.
            long timerId =
                    vertx.setTimer(timeoutMs, t -> promise.tryFail(new TimeoutException("Timeout expired while waiting result")));
            // the promise may already have been failed by the timer
            supplier.get()
                    .onSuccess(result -> {
                        // With timeoutMs 100 and a result arriving at 150 ms, the timer has
                        // already failed the promise at 100 ms, so this tryComplete returns false
                        // and the result is dropped.
                        vertx.cancelTimer(timerId);
                        promise.tryComplete(result);
                    })
                    .onFailure(error -> {
                        vertx.cancelTimer(timerId);
                        promise.tryFail(error);
                    });
        });

    }
}
