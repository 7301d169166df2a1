/*
 * Unchecked exception that carries two codes alongside its message: an internal error code and a
 * process exit code. Both are fixed at construction and read back through the getters by whatever
 * code catches the exception.
 */
package io.arenadata.adbm.cli.exception;

import io.arenadata.adbm.cli.model.ExitCode;
import io.arenadata.adbm.common.model.response.InternalCode;

/**
 * Base exception for CLI Application
 */
public class CliAdbmException extends RuntimeException {

    private final InternalCode errorCode;
    private final ExitCode exitCode;

    public CliAdbmException(String message,
                            InternalCode errorCode,
                            ExitCode exitCode) {
        super(message);
        this.errorCode = errorCode;
        this.exitCode = exitCode;
    }

    /**
     * Calls the no-argument RuntimeException constructor, so getMessage() returns null for
     * exceptions built this way.
     */
    public CliAdbmException(InternalCode errorCode,
                            ExitCode exitCode) {
        this.errorCode = errorCode;
        this.exitCode = exitCode;
    }

    public InternalCode getErrorCode() {
        return errorCode;
    }

    public ExitCode getExitCode() {
        return exitCode;
    }
}
