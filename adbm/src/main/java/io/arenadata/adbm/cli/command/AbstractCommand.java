/*
 * Base for subcommands that pass their work to a CommandExecutor chosen by backup format and
 * command type. A subclass supplies the format and type and hands in its candidate executors
 * together with a CommandContext. execute logs the command, picks the first executor that matches
 * and runs it with the context. parseConfirmationValue lets a subclass ask for a y/n answer before
 * it proceeds.
 */
package io.arenadata.adbm.cli.command;

import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.CommandExecutor;
import io.arenadata.adbm.common.model.backup.BackupFormat;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCommand<T> implements CommonCommand {
    private static final Logger log = LoggerFactory.getLogger(AbstractCommand.class);

    /**
     * Format and type are compared by reference with ==, and executors are scanned in list order,
     * so when several match only the first one runs. If none matches, an
     * UnsupportedOperationException names the command and format. The finishing log line is
     * written only when the executor returns normally.
     */
    protected void execute(CommandContext<T> context, List<CommandExecutor<T>> executors) {
        log.info("Starting command: {}", getType().getValue());
        log.info("Command options: {}", context);
        executors.stream()
                .filter(e -> e.getBackupFormat() == getBackupFormat() && e.getCommandType() == getType())
                .findFirst()
                .orElseThrow(() -> new UnsupportedOperationException(
                        String.format("Command '%s' with backup format %s is not supported",
                                getType().getValue(), getBackupFormat().getValue())))
                .execute(context);
        log.info("Finished command: {}", getType().getValue());
    }

    /**
     * Re-prompts until the input is exactly "y" or "n". Matching is case-sensitive and untrimmed,
     * so "Y" or " y" asks again. Without a console, or once the input ends, nothing is confirmed.
     */
    protected boolean parseConfirmationValue(String confirmationMessage) {
        while (true) {
            // System.console() is called twice, and each call returns null when the JVM has no
            // interactive console.
            String value = System.console() == null ? null : System.console().readLine(confirmationMessage);
            if (value == null) {
                return false;
            }
            switch (value) {
                case "y":
                    return true;
                case "n":
                    return false;
                default:
                    System.out.println("Input value is invalid. Please write y/n");
            }
        }
    }

    /**
     * execute uses this to select the executor; every subclass shown here reads it from its parsed
     * format option.
     */
    protected abstract BackupFormat getBackupFormat();
}
