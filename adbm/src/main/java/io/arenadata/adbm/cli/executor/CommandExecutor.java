/*
 * Contract for a command implementation: execute runs the request held by the context, and the two
 * getters report the command type and backup format it serves.
 */
package io.arenadata.adbm.cli.executor;

import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.model.common.CommandType;
import io.arenadata.adbm.common.model.backup.BackupFormat;

public interface CommandExecutor<T> {
    void execute(CommandContext<T> command);

    CommandType getCommandType();

    BackupFormat getBackupFormat();
}
