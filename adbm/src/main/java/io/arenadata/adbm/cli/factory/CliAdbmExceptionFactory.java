package io.arenadata.adbm.cli.factory;

import io.arenadata.adbm.cli.exception.CliAdbmException;
import io.arenadata.adbm.common.model.response.InternalCode;

/**
 * Creates CliAdbmException by API error internal code
 */
public interface CliAdbmExceptionFactory {

    /**
     * Creates CliAdbmException
     * @param internalCode internal API error code to map into user-friendly CLI error message
     * @param message error message to show to CLI user
     * @return CliAdbmException
     */
    CliAdbmException create(InternalCode internalCode, String message);
}
