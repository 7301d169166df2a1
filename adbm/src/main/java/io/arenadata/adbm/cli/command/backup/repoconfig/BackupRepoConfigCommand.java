/*
 * Defines the picocli "repo-config" group under the backup command; it does no work itself and
 * only dispatches to its create, list and delete subcommands.
 */
package io.arenadata.adbm.cli.command.backup.repoconfig;

import io.arenadata.adbm.cli.command.CommonCommand;
import io.arenadata.adbm.cli.model.common.CommandType;

import org.springframework.stereotype.Component;

import picocli.CommandLine;

/**
 * Groups the backup repository configuration subcommands.
 */
@CommandLine.Command(name = "repo-config",
        synopsisSubcommandLabel = "COMMAND",
        subcommands = {
                BackupRepoConfigCreateCommand.class,
                BackupRepoConfigGetListCommand.class,
                BackupRepoConfigDeleteCommand.class
        })
@Component
public class BackupRepoConfigCommand implements Runnable, CommonCommand {

    @CommandLine.Spec
    private CommandLine.Model.CommandSpec spec;

    @Override
    public void run() {
        // Runs only when the group is called without a subcommand; the ParameterException makes
        // picocli report a usage error for this command.
        throw new CommandLine.ParameterException(spec.commandLine(), "Missing required subcommand");
    }

    @Override
    public CommandType getType() {
        // BACKUP_REPO_CONFIG is in CommandType's auxiliary set, so this group gets no log file.
        return CommandType.BACKUP_REPO_CONFIG;
    }
}
