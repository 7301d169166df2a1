/*
 * Implements the delete subcommand for a backup repository configuration, using the same
 * confirmation guard as the backup configuration delete. Without -a, run asks a y/n question via
 * the inherited parseConfirmationValue; a false result prints a cancel notice and returns.
 * Otherwise it builds a BackupRepoConfigDeleteDto from the required repository configuration id.
 * It wraps that DTO with the output format in a CommandContext and passes it with the injected
 * executors to execute.
 */
package io.arenadata.adbm.cli.command.backup.repoconfig;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.dto.command.BackupRepoConfigDeleteDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.CommandExecutor;
import io.arenadata.adbm.cli.model.common.CommandType;
import io.arenadata.adbm.common.model.backup.BackupFormat;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

import picocli.CommandLine;

@CommandLine.Command(name = "delete")
@Component
public class BackupRepoConfigDeleteCommand extends AbstractCommand<BackupRepoConfigDeleteDto> implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(BackupRepoConfigDeleteCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;
    /**
     * Primitive and required: picocli rejects the command when -rc is missing, so the DTO never
     * carries a default zero from an omitted option.
     */
    @CommandLine.Option(names = {"--repo-config-id", "-rc"}, description = "Using a specific backup repository configuration for viewing", required = true)
    private int repoConfigId;
    /**
     * Null means the flag was not given; any non-null value bypasses the prompt entirely.
     */
    @CommandLine.Option(names = {"-a"}, description = "Automatic launch of a command without confirmation from the user")
    private Boolean isAutoConfirm;

    @Lazy
    @Autowired
    private List<CommandExecutor<BackupRepoConfigDeleteDto>> executors;

    @Override
    public void run() {
        var isConfirmed = true;
        if (isAutoConfirm == null) {
            isConfirmed = parseConfirmationValue("Are you sure you want to delete logical backup repository configuration? (y/n):");
        }
        // Cancelling skips execute, so the lazily injected executors are never looked up on this
        // path.
        if(!isConfirmed) {
            System.out.println("Deleting logical backup repository configuration was canceled by user");
        } else {
            execute(
                new CommandContext<>(
                    backupFormatOption.getBackupFormat(),
                    new BackupRepoConfigDeleteDto(repoConfigId)
                ),
                executors
            );
        }
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP_REPO_CONFIG_DELETE;
    }

    @Override
    protected BackupFormat getBackupFormat() {
        return backupFormatOption.getBackupFormat();
    }

    public BackupFormatOption getBackupFormatOption() {
        return backupFormatOption;
    }

    public int getRepoConfigId() {
        return repoConfigId;
    }

    public Boolean getIsAutoConfirm() {
        return isAutoConfirm;
    }

    public List<CommandExecutor<BackupRepoConfigDeleteDto>> getExecutors() {
        return executors;
    }
}
