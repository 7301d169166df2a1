/*
 * Restores a named backup. The backup name and an optional path to a JSON parameter file go into a
 * BackupRestoreDto, which is handed with the chosen format to AbstractCommand.execute. Unlike
 * delete, it asks for no confirmation before running the executor.
 */
package io.arenadata.adbm.cli.command.backup;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.backup.option.BackupNameOption;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.dto.command.BackupRestoreDto;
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

@CommandLine.Command(name = "restore")
@Component
public class BackupRestoreCommand extends AbstractCommand<BackupRestoreDto> implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(BackupRestoreCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;

    @CommandLine.Mixin
    private BackupNameOption backupNameOption;

    /**
     * Stays null when omitted and is passed unchanged as the second DTO argument.
     */
    @CommandLine.Option(names = "--file",
            description = "Path to the JSON configuration file with parameters. When using this option, " +
                    "the parameters are taken from the specified file")
    private String file;

    /**
     * Injected through a lazy proxy and resolved when execute first iterates the list.
     */
    @Autowired
    @Lazy
    private List<CommandExecutor<BackupRestoreDto>> executors;

    @Override
    public void run() {
        // The name comes from the BackupNameOption mixin, and the file path is passed as given.
        execute(new CommandContext<>(
                backupFormatOption.getBackupFormat(),
                new BackupRestoreDto(backupNameOption.getBackupName(), file)), executors);
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP_RESTORE;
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

    public String getFile() {
        return file;
    }

    public List<CommandExecutor<BackupRestoreDto>> getExecutors() {
        return executors;
    }
}
