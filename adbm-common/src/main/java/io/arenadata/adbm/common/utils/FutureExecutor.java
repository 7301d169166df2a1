/*
 * Contract for running throwing blocking work, or a future-producing action with a millisecond
 * timeout, yielding Vert.x futures.
 */
package io.arenadata.adbm.common.utils;

import io.vertx.core.Future;

import java.util.function.Supplier;

public interface FutureExecutor {
    <T, E extends Exception> Future<T> tryExecuteBlocking(ThrowableSupplier<T, E> action);
    <E extends Exception> Future<Void> tryExecuteBlocking(ThrowableRunnable<E> action);
    <T> Future<T> executeWithTimeout(Supplier<Future<T>> action, long waitTimeMs);
}
