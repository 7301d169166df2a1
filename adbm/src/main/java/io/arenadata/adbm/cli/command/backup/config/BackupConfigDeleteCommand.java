/*
 * Implements the delete subcommand for a backup configuration, guarded by a confirmation step.
 * Without -a, run calls the inherited parseConfirmationValue with a y/n prompt, and a false answer
 * prints a cancel message and stops. Only a confirmed or auto-confirmed call builds a
 * BackupConfigDeleteDto from the required id. That DTO is wrapped in a CommandContext with the
 * chosen format and passed to execute with the injected executors.
 */
package io.arenadata.adbm.cli.command.backup.config;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.dto.command.BackupConfigDeleteDto;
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
public class BackupConfigDeleteCommand extends AbstractCommand<BackupConfigDeleteDto> implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(BackupConfigDeleteCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;
    @CommandLine.Option(names = {"--config-id", "-c"}, description = "Repository configuration for the backup configuration being created", required = true)
    private int configId;
    /**
     * Boxed so that absence reads as null; giving -a sets it, and any non-null value skips the
     * prompt.
     */
    @CommandLine.Option(names = {"-a"}, description = "Automatic launch of a command without confirmation from the user")
    private Boolean isAutoConfirm;

    @Lazy
    @Autowired
    private List<CommandExecutor<BackupConfigDeleteDto>> executors;

    @Override
    public void run() {
        // Starts as true so the -a path needs no extra assignment; only the prompt can turn it
        // false.
        var isConfirmed = true;
        if (isAutoConfirm == null) {
            isConfirmed = parseConfirmationValue("Are you sure you want to delete logical backup configuration? (y/n):");
        }
        // A refusal returns without calling execute, so the executors are never touched on this
        // path.
        if(!isConfirmed) {
            System.out.println("Deleting logical backup configuration was canceled by user");
        } else {
            execute(
                new CommandContext<>(
                    backupFormatOption.getBackupFormat(),
                    new BackupConfigDeleteDto(configId)
                ),
                executors
            );
        }
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP_CONFIG_DELETE;
    }

    @Override
    protected BackupFormat getBackupFormat() {
        return backupFormatOption.getBackupFormat();
    }

    public BackupFormatOption getBackupFormatOption() {
        return backupFormatOption;
    }

    public int getConfigId() {
        return configId;
    }

    public Boolean getIsAutoConfirm() {
        return isAutoConfirm;
    }

    public List<CommandExecutor<BackupConfigDeleteDto>> getExecutors() {
        return executors;
    }
}
