/*
 * Implements the ls subcommand for backup configurations. Both options come from mixins: the
 * output format and the optional configuration id, whose getter returns null when -c is not given.
 * run passes that id unchanged into a BackupConfigListParamDto, wraps it with the format in a
 * CommandContext and hands it, with the lazily injected executors, to the inherited execute.
 */
package io.arenadata.adbm.cli.command.backup.config;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.backup.option.BackupConfigIdOption;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.dto.command.BackupConfigListParamDto;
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

@CommandLine.Command(name = "ls")
@Component
public class BackupConfigListCommand extends AbstractCommand<BackupConfigListParamDto> implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(BackupConfigListCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;
    /**
     * Supplies the --config-id/-c option through a mixin; unlike the delete command's int field,
     * this one is an Integer and is not required.
     */
    @CommandLine.Mixin
    private BackupConfigIdOption backupConfigIdOption;

    @Lazy
    @Autowired
    private List<CommandExecutor<BackupConfigListParamDto>> executors;

    @Override
    public void run() {
        execute(
            new CommandContext<>(
                backupFormatOption.getBackupFormat(),
                new BackupConfigListParamDto(backupConfigIdOption.getBackupConfigId())
            ),
            executors
        );
    }

    /**
     * Identifies this command as the list variant among the backup configuration commands.
     */
    @Override
    public CommandType getType() {
        return CommandType.BACKUP_CONFIG_LIST;
    }

    @Override
    protected BackupFormat getBackupFormat() {
        return backupFormatOption.getBackupFormat();
    }

    public BackupFormatOption getBackupFormatOption() {
        return backupFormatOption;
    }

    public BackupConfigIdOption getBackupConfigIdOption() {
        return backupConfigIdOption;
    }

    public List<CommandExecutor<BackupConfigListParamDto>> getExecutors() {
        return executors;
    }
}
