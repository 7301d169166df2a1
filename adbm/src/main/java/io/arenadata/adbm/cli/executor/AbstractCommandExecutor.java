/*
 * Base for command executors that reach the core API through CoreApiHandler. Each callCoreApi
 * overload hands the supplier to the handler, turns a failed response into an exception built by
 * the shared factory, and otherwise unwraps the payload for the subclass.
 */
package io.arenadata.adbm.cli.executor;

import io.arenadata.adbm.cli.dto.CoreApiResponse;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.handler.CoreApiHandler;
import io.arenadata.adbm.cli.handler.FluxSupplier;
import io.arenadata.adbm.cli.handler.MonoSupplier;

import java.util.Collection;

public abstract class AbstractCommandExecutor<T> implements CommandExecutor<T> {

    private final CoreApiHandler coreApiHandler;
    protected final CliAdbmExceptionFactory cliAdbmExceptionFactory;

    public AbstractCommandExecutor(CoreApiHandler coreApiHandler,
                                   CliAdbmExceptionFactory cliAdbmExceptionFactory) {
        this.coreApiHandler = coreApiHandler;
        this.cliAdbmExceptionFactory = cliAdbmExceptionFactory;
    }

    /**
     * On failure the response's error code and message go to the factory, and the thrown exception
     * ends the command. On success the data is returned as is, with no null check.
     */
    protected <T> T callCoreApi(MonoSupplier<T> apiCall) {
        CoreApiResponse<T> response = coreApiHandler.call(apiCall);
        if (!response.isSuccess()) {
            throw cliAdbmExceptionFactory.create(response.getErrorCode(), response.getErrorMessage());
        }

        return response.getData();
    }

    /**
     * Same contract for FluxSupplier calls, whose response wraps a Collection of items instead of
     * a single value.
     */
    protected <T> Collection<T> callCoreApi(FluxSupplier<T> apiCall) {
        CoreApiResponse<Collection<T>> response = coreApiHandler.call(apiCall);
        if (!response.isSuccess()) {
            throw cliAdbmExceptionFactory.create(response.getErrorCode(), response.getErrorMessage());
        }

        return response.getData();
    }
}
