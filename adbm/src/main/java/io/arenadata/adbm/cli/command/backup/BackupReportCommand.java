/*
 * Requests a report for one backup. The backup name from its mixin goes into a BackupReportDto,
 * which is passed with the selected format to AbstractCommand.execute, and that method finds and
 * runs the executor for BACKUP_REPORT. The command has no options of its own beyond its two
 * mixins.
 */
package io.arenadata.adbm.cli.command.backup;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.backup.option.BackupNameOption;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.dto.command.BackupReportDto;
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

@CommandLine.Command(name = "report")
@Component
public class BackupReportCommand extends AbstractCommand<BackupReportDto> implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(BackupReportCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;

    @CommandLine.Mixin
    private BackupNameOption backupNameOption;

    /**
     * The lazy proxy resolves the executor beans on first use inside execute.
     */
    @Autowired
    @Lazy
    private List<CommandExecutor<BackupReportDto>> executors;

    @Override
    public void run() {
        // If no executor matches the format and type, execute throws
        // UnsupportedOperationException, and that exception goes to the execution exception
        // handler set in Application.
        execute(new CommandContext<>(
                backupFormatOption.getBackupFormat(),
                new BackupReportDto(backupNameOption.getBackupName())), executors);
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP_REPORT;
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

    public List<CommandExecutor<BackupReportDto>> getExecutors() {
        return executors;
    }
}
