/*
 * Supplier-like callback returning a T while allowed to throw checked E.
 */
package io.arenadata.adbm.common.utils;

@FunctionalInterface
public interface ThrowableSupplier<T, E extends Exception> {
    T get() throws E;
}
