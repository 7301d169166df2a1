/*
 * Implements the create subcommand for a backup configuration. Picocli fills the format mixin, the
 * required repository configuration id and the optional file path. run then wraps them in a
 * BackupConfigCreateDto inside a CommandContext and hands it, with the injected executors, to the
 * inherited execute. The class is both a Spring bean and a picocli command, so options come from
 * parsing while executors come from the container. No option combination is checked here, and file
 * may stay null.
 */
package io.arenadata.adbm.cli.command.backup.config;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.dto.command.BackupConfigCreateDto;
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
public class BackupConfigCreateCommand extends AbstractCommand<BackupConfigCreateDto> implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(BackupConfigCreateCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;
    /**
     * Declared int and required, so picocli refuses to run the command when the option is absent
     * instead of leaving it at zero.
     */
    @CommandLine.Option(names = {"--repo-config-id", "-rc"}, description = "Repository configuration for the backup configuration being created", required = true)
    private int repoConfigId;
    @CommandLine.Option(names = {"--file"}, description = "Path to the JSON configuration file with backup configuration parameters")
    private String file;

    /**
     * Lazy injection gives a proxy that looks up all executor beans for this DTO type on first
     * use, not when the command bean is built.
     */
    @Lazy
    @Autowired
    private List<CommandExecutor<BackupConfigCreateDto>> executors;

    @Override
    public void run() {
        execute(
            new CommandContext<>(
                backupFormatOption.getBackupFormat(),
                new BackupConfigCreateDto(repoConfigId, file)
            ),
            executors
        );
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP_CONFIG_CREATE;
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

    public String getFile() {
        return file;
    }

    public List<CommandExecutor<BackupConfigCreateDto>> getExecutors() {
        return executors;
    }
}
