/*
 * Subclass of the CLI base exception that only forwards its two constructors, plus a static helper
 * that wraps a new instance in a picocli ExecutionException.
 */
package io.arenadata.adbm.cli.exception;

import io.arenadata.adbm.cli.command.AdbmCommand;
import io.arenadata.adbm.cli.model.ExitCode;
import io.arenadata.adbm.common.model.response.InternalCode;
import io.arenadata.adbm.common.model.response.InternalCoreApiCode;

import picocli.CommandLine;

public class CliCreateDirectoryException extends CliAdbmException {
    public CliCreateDirectoryException(String message, InternalCode errorCode, ExitCode exitCode) {
        super(message, errorCode, exitCode);
    }

    public CliCreateDirectoryException(InternalCode errorCode, ExitCode exitCode) {
        super(errorCode, exitCode);
    }

    /**
     * Builds a fresh CommandLine over a new AdbmCommand only to satisfy the ExecutionException
     * constructor. The wrapped cause always carries CORE_ERROR for both of its codes and the same
     * message as the outer exception.
     */
    public static CommandLine.ExecutionException createExecutionException(String message) {
        final CommandLine commandLine = new CommandLine(new AdbmCommand());
        final CliCreateDirectoryException createDirectoryException
                = new CliCreateDirectoryException(message, InternalCoreApiCode.CORE_ERROR, ExitCode.CORE_ERROR_EXIT_CODE);
        return new CommandLine.ExecutionException(commandLine, message, createDirectoryException);
    }
}
