/*
 * Collects the create options into a BackupCreateDto: a required database name, a backup config id
 * from a mixin and an optional JSON file path. The DTO is wrapped together with the chosen backup
 * format in a CommandContext and handed to AbstractCommand.execute, which picks the executor.
 * picocli fills the fields before run is called.
 */
package io.arenadata.adbm.cli.command.backup;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.backup.option.BackupConfigIdOption;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.dto.command.BackupCreateDto;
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

@CommandLine.Command(name = "create")
@Component
public class BackupCreateCommand extends AbstractCommand<BackupCreateDto> implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(BackupCreateCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;

    /**
     * picocli rejects the command line before run when this option is missing.
     */
    @CommandLine.Option(names = "--dbname",
            description = "Specifies the database to back up",
            required = true)
    private String dbName;

    @CommandLine.Mixin
    private BackupConfigIdOption backupConfigIdOption;

    /**
     * Stays null when omitted and is passed unchanged into the DTO.
     */
    @CommandLine.Option(names = "--file",
            description = "Path to the JSON configuration file with backup parameters")
    private String file;

    @Autowired
    @Lazy
    private List<CommandExecutor<BackupCreateDto>> executors;

    @Override
    public void run() {
        // The format is read twice from the same mixin: once for the context, and once through
        // getBackupFormat when execute selects the executor, so the two values agree.
        execute(new CommandContext<>(
                backupFormatOption.getBackupFormat(),
                new BackupCreateDto(dbName, backupConfigIdOption.getBackupConfigId(), file)), executors);
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP_CREATE;
    }

    @Override
    protected BackupFormat getBackupFormat() {
        return backupFormatOption.getBackupFormat();
    }

    public BackupFormatOption getBackupFormatOption() {
        return backupFormatOption;
    }

    public String getDbName() {
        return dbName;
    }

    public BackupConfigIdOption getBackupConfigIdOption() {
        return backupConfigIdOption;
    }

    public String getFile() {
        return file;
    }

    public List<CommandExecutor<BackupCreateDto>> getExecutors() {
        return executors;
    }
}
