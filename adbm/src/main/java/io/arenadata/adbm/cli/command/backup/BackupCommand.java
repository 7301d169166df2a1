/*
 * Groups the backup subcommands under one node and has no options of its own. Like the root
 * command, it throws a ParameterException when it is invoked without a subcommand. It is
 * registered as the only subcommand of AdbmCommand.
 */
package io.arenadata.adbm.cli.command.backup;

import io.arenadata.adbm.cli.command.CommonCommand;
import io.arenadata.adbm.cli.command.backup.config.BackupConfigCommand;
import io.arenadata.adbm.cli.command.backup.repoconfig.BackupRepoConfigCommand;
import io.arenadata.adbm.cli.model.common.CommandType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import picocli.CommandLine;

/**
 * Each class listed here becomes a subcommand name under backup; picocli lists subcommands in help
 * in the order they are registered.
 */
@CommandLine.Command(name = "backup",
        synopsisSubcommandLabel = "COMMAND",
        subcommands = {
                BackupCreateCommand.class,
                BackupConfigCommand.class,
                BackupListCommand.class,
                BackupDeleteCommand.class,
                BackupReportCommand.class,
                BackupStatusCommand.class,
                BackupRestoreCommand.class,
                BackupRepoConfigCommand.class
        })
@Component
public class BackupCommand implements Runnable, CommonCommand {
    private static final Logger log = LoggerFactory.getLogger(BackupCommand.class);

    // Supplies the CommandLine needed to build the ParameterException in run.
    @CommandLine.Spec
    private CommandLine.Model.CommandSpec spec;

    @Override
    public void run() {
        throw new CommandLine.ParameterException(spec.commandLine(), "Missing required subcommand");
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP;
    }
}
