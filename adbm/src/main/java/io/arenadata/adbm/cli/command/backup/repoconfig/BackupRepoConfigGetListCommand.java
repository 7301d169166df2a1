/*
 * Implements the ls subcommand for backup repository configurations. The only command-specific
 * option is an optional repository configuration id, declared as Integer so it stays null when
 * omitted. run copies it unchanged into a BackupRepoConfigListParamDto. It wraps that DTO with the
 * chosen output format in a CommandContext and hands it to the inherited execute with the lazily
 * injected executors.
 */
package io.arenadata.adbm.cli.command.backup.repoconfig;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.dto.command.BackupRepoConfigListParamDto;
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
public class BackupRepoConfigGetListCommand extends AbstractCommand<BackupRepoConfigListParamDto> implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(BackupRepoConfigGetListCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;
    /**
     * Same -rc name as the delete command, but here it is not required and is boxed, so an absent
     * option reaches the DTO as null rather than zero.
     */
    @CommandLine.Option(names = {"--repo-config-id", "-rc"}, description = "Using a specific backup repository configuration for viewing")
    private Integer repoConfigId;

    @Lazy
    @Autowired
    private List<CommandExecutor<BackupRepoConfigListParamDto>> executors;

    @Override
    public void run() {
        execute(
            new CommandContext<>(
                backupFormatOption.getBackupFormat(),
                new BackupRepoConfigListParamDto(repoConfigId)
            ),
            executors
        );
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP_REPO_CONFIG_LIST;
    }

    /**
     * Reads the same mixin that run uses for the context, so both report one format.
     */
    @Override
    protected BackupFormat getBackupFormat() {
        return backupFormatOption.getBackupFormat();
    }

    public BackupFormatOption getBackupFormatOption() {
        return backupFormatOption;
    }

    public Integer getRepoConfigId() {
        return repoConfigId;
    }

    public List<CommandExecutor<BackupRepoConfigListParamDto>> getExecutors() {
        return executors;
    }
}
