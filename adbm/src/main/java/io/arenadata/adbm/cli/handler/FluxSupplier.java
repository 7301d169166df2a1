/*
 * Supplies the Flux that CoreApiHandler collects into a list and blocks on.
 */
package io.arenadata.adbm.cli.handler;

import reactor.core.publisher.Flux;

@FunctionalInterface
public interface FluxSupplier<T> {
    Flux<T> get();
}
