/*
 * Lists backups for the chosen format, filtered by an optional database, type, status and name.
 * Each filter stays null when its option is absent and is passed unchanged into a
 * BackupListParamDto. Custom converters turn the type and status text into model values before run
 * is called. The DTO then goes with the format to AbstractCommand.execute, which picks the
 * executor.
 */
package io.arenadata.adbm.cli.command.backup;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.converter.LogicalBackupStatusConverter;
import io.arenadata.adbm.cli.converter.LogicalBackupTypeConverter;
import io.arenadata.adbm.cli.dto.command.BackupListParamDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.CommandExecutor;
import io.arenadata.adbm.cli.model.backup.LogicalBackupStatus;
import io.arenadata.adbm.cli.model.backup.LogicalBackupType;
import io.arenadata.adbm.cli.model.common.CommandType;
import io.arenadata.adbm.common.model.backup.BackupFormat;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

import picocli.CommandLine;

@CommandLine.Command(name = "ls")
@Component
public class BackupListCommand extends AbstractCommand<BackupListParamDto> implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(BackupListCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;

    @CommandLine.Option(names = "--database",
            description = "To filter backups by particular database")
    private String database;

    /**
     * LogicalBackupTypeConverter turns the text into a LogicalBackupType; if the conversion
     * throws, picocli reports a parameter error and run is never called.
     */
    @CommandLine.Option(names = "--backup-type", converter = LogicalBackupTypeConverter.class,
            description = "Logical backup type")
    private LogicalBackupType backupType;

    /**
     * LogicalBackupStatusConverter does the same for the status, with the same parameter-error
     * path when conversion fails.
     */
    @CommandLine.Option(names = "--backup-status", converter = LogicalBackupStatusConverter.class,
            description = "Logical backup status")
    private LogicalBackupStatus backupStatus;

    @CommandLine.Option(names = "--backup-name",
            description = "Logical backup name")
    private String backupName;

    @Autowired
    @Lazy
    private List<CommandExecutor<BackupListParamDto>> executors;

    @Override
    public void run() {
        // The DTO constructor takes its arguments by position in this order: database, type,
        // status, name. Swapping the two strings would compile but filter on the wrong field.
        execute(new CommandContext<>(
                backupFormatOption.getBackupFormat(),
                new BackupListParamDto(database, backupType, backupStatus, backupName)), executors);
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP_LIST;
    }

    @Override
    protected BackupFormat getBackupFormat() {
        return backupFormatOption.getBackupFormat();
    }

    public BackupFormatOption getBackupFormatOption() {
        return backupFormatOption;
    }

    public String getDatabase() {
        return database;
    }

    public LogicalBackupType getBackupType() {
        return backupType;
    }

    public LogicalBackupStatus getBackupStatus() {
        return backupStatus;
    }

    public String getBackupName() {
        return backupName;
    }

    public List<CommandExecutor<BackupListParamDto>> getExecutors() {
        return executors;
    }
}
