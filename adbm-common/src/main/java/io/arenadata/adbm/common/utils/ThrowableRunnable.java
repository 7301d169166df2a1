/*
 * Runnable-like callback whose body may throw a checked exception of type E.
 */
package io.arenadata.adbm.common.utils;

@FunctionalInterface
public interface ThrowableRunnable<E extends Exception> {
    void run() throws E;
}
