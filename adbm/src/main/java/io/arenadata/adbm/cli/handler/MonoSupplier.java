/*
 * Supplies the Mono that CoreApiHandler blocks on for one value.
 */
package io.arenadata.adbm.cli.handler;

import reactor.core.publisher.Mono;

@FunctionalInterface
public interface MonoSupplier<T> {
    Mono<T> get();
}
