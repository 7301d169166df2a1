/*
 * Deletes a named backup after confirmation. Unless -a is given, it prompts for y/n, and a
 * refusal, a missing console or closed input prints a cancel message and returns without running
 * any executor. Once confirmed, it builds a BackupDeleteDto from the backup name and the before
 * flag and hands it, with the format, to AbstractCommand.execute.
 */
package io.arenadata.adbm.cli.command.backup;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.backup.option.BackupNameOption;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.dto.command.BackupDeleteDto;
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
public class BackupDeleteCommand extends AbstractCommand<BackupDeleteDto> implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(BackupDeleteCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;

    @CommandLine.Mixin
    private BackupNameOption backupNameOption;

    /**
     * Declared as Boolean so it stays null when the flag is absent, and that null, not false, is
     * passed into BackupDeleteDto.
     */
    @CommandLine.Option(names = "--before",
            description = "deletes all backup sets older than the given backup name")
    private Boolean before;

    /**
     * run tests only for null, so the flag's presence alone skips the prompt.
     */
    @CommandLine.Option(names = "-a",
            description = "Automatic launch of a command without confirmation from the user")
    private Boolean isAutoConfirm;

    @Autowired
    @Lazy
    private List<CommandExecutor<BackupDeleteDto>> executors;

    @Override
    public void run() {
        // Starts as true so that with -a no prompt happens. For example, "delete -a" sets
        // isAutoConfirm to true, the if is skipped and execute runs.
        boolean isConfirmed = true;
        if (isAutoConfirm == null) {
            isConfirmed = parseConfirmationValue("Are you sure you want to delete logical backup? (y/n):");
        }
        // A cancel returns normally, so picocli still reports a successful exit code.
        if (!isConfirmed) {
            System.out.println("Deleting logical backup was canceled by user");
            return;
        }
        execute(new CommandContext<>(
                backupFormatOption.getBackupFormat(),
                new BackupDeleteDto(backupNameOption.getBackupName(), before)), executors);
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP_DELETE;
    }

    @Override
    protected BackupFormat getBackupFormat() {
        return backupFormatOption.getBackupFormat();
    }

    public BackupFormatOption getBackupFormatOption() {
        return backupFormatOption;
    }

    public BackupNameOption getBackupNameOption() {
        return backupNameOption;
    }

    public Boolean getBefore() {
        return before;
    }

    public Boolean getIsAutoConfirm() {
        return isAutoConfirm;
    }

    public List<CommandExecutor<BackupDeleteDto>> getExecutors() {
        return executors;
    }
}
