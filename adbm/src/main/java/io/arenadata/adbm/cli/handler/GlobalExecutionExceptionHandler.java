/*
 * Handles exceptions thrown while a picocli command runs. It prints the exception message to
 * stderr and returns the exit code for the process. A CliAdbmException supplies its own exit code,
 * and any other exception gets the application's generic error code.
 */
package io.arenadata.adbm.cli.handler;

import io.arenadata.adbm.cli.Application;
import io.arenadata.adbm.cli.exception.CliAdbmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import picocli.CommandLine;

@Component
public class GlobalExecutionExceptionHandler implements CommandLine.IExecutionExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExecutionExceptionHandler.class);

    @Override
    public int handleExecutionException(Exception e, CommandLine commandLine, CommandLine.ParseResult parseResult) {
        System.err.println(e.getMessage());
        if (e instanceof CliAdbmException) {
            return ((CliAdbmException) e).getExitCode().getValue();
        }
        return Application.ERROR_EXIT_CODE;
    }
}
