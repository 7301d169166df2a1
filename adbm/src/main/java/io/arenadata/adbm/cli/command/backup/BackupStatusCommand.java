/*
 * Looks up the status of an action by its id. run parses the required --action-id text as a UUID,
 * and if that fails it prints a message and returns without calling any executor. Otherwise it
 * builds a BackupStatusDto from the UUID and from whether --all was given, and passes it with the
 * format to AbstractCommand.execute.
 */
package io.arenadata.adbm.cli.command.backup;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.dto.command.BackupStatusDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.CommandExecutor;
import io.arenadata.adbm.cli.model.common.CommandType;
import io.arenadata.adbm.common.model.backup.BackupFormat;

import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

import picocli.CommandLine;

@CommandLine.Command(name = "status")
@Component
public class BackupStatusCommand extends AbstractCommand<BackupStatusDto> implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(BackupStatusCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;

    @CommandLine.Option(names = "--action-id",
            description = "Action id",
            required = true)
    private String actionId;

    /**
     * As a Boolean it stays null when absent; run checks it only for null, so only the flag's
     * presence is read, not its value.
     */
    @CommandLine.Option(names = "--all",
            description = "Full information about the parent action is returned, including information about child actions")
    private Boolean all;

    @Autowired
    @Lazy
    private List<CommandExecutor<BackupStatusDto>> executors;

    @Override
    public void run() {
        UUID actionUuid = getActionUuid();
        // An invalid id ends the command normally, without an exception, so picocli reports a
        // successful exit code.
        if (actionUuid == null) {
            return;
        }
        execute(new CommandContext<>(
                backupFormatOption.getBackupFormat(),
                new BackupStatusDto(actionUuid, all != null)), executors);
    }

    private UUID getActionUuid() {
        try {
            // UUID.fromString expects five hyphen-separated hex groups, for example
            // "123e4567-e89b-12d3-a456-426614174000"; text such as "abc" makes it throw
            // IllegalArgumentException.
            return UUID.fromString(actionId);
        } catch (Exception e) {
            System.out.println("Invalid actionId, you should write it in uuid format");
            return null;
        }
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP_ACTION_STATUS;
    }

    @Override
    protected BackupFormat getBackupFormat() {
        return backupFormatOption.getBackupFormat();
    }

    public BackupFormatOption getBackupFormatOption() {
        return backupFormatOption;
    }

    public String getActionId() {
        return actionId;
    }

    public Boolean getAll() {
        return all;
    }

    public List<CommandExecutor<BackupStatusDto>> getExecutors() {
        return executors;
    }
}
