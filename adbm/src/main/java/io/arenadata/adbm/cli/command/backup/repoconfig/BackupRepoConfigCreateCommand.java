/*
 * Implements the create subcommand for a backup repository configuration. Picocli fills the format
 * mixin, the required repository type (converted from text by LogicalRepoTypeConverter) and the
 * optional path and file. run then checks option combinations in order: POSIX and CIFS need
 * --repo-path, S3 must not have it, and any type in LogicalRepoType.CONFIGURABLE_WITH_FILE_TYPES
 * needs --file. Each failed check throws an exception built by the injected factory, so execute is
 * reached only when all three pass. In that case a BackupRepoConfigCreateDto is wrapped in a
 * CommandContext and sent to the executors.
 */
package io.arenadata.adbm.cli.command.backup.repoconfig;

import io.arenadata.adbm.cli.command.AbstractCommand;
import io.arenadata.adbm.cli.command.option.BackupFormatOption;
import io.arenadata.adbm.cli.converter.LogicalRepoTypeConverter;
import io.arenadata.adbm.cli.dto.command.BackupRepoConfigCreateDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.CommandExecutor;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.model.backup.LogicalRepoType;
import io.arenadata.adbm.cli.model.common.CommandType;
import io.arenadata.adbm.common.model.backup.BackupFormat;
import io.arenadata.adbm.common.model.response.InternalCliApiCode;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

import picocli.CommandLine;

@CommandLine.Command(name = "create")
@Component
public class BackupRepoConfigCreateCommand extends AbstractCommand<BackupRepoConfigCreateDto> implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(BackupRepoConfigCreateCommand.class);

    @CommandLine.Mixin
    private BackupFormatOption backupFormatOption;
    @CommandLine.Option(names = {"--repo-path"}, description = "The directory where all necessary backup files (metadata files and data files) are stored")
    private String repoPath;
    @CommandLine.Option(names = {"--repo-type"}, description = "Type of storage used for the repository", converter = LogicalRepoTypeConverter.class, required = true)
    private LogicalRepoType repoType;
    @CommandLine.Option(names = {"--file"}, description = "Path to the JSON configuration file with backup repository configuration parameters. When using this option, the parameters for the configuration are taken from the specified file;")
    private String file;

    @Lazy
    @Autowired
    private List<CommandExecutor<BackupRepoConfigCreateDto>> executors;
    /**
     * Builds the exceptions that run throws for rejected option combinations.
     */
    @Autowired
    private CliAdbmExceptionFactory cliAdbmExceptionFactory;

    @Override
    public void run() {
        // Example: --repo-type POSIX with no --repo-path fails here with
        // CLI_WRONG_REPO_PATH_OPTION, and the message names the type through its toString.
        if((repoType == LogicalRepoType.POSIX || repoType == LogicalRepoType.CIFS) && repoPath == null) {
            throw cliAdbmExceptionFactory.create(InternalCliApiCode.CLI_WRONG_REPO_PATH_OPTION,
                String.format("For repository type: %s, option --repo-path is mandatory", repoType)
            );
        }
        // Reverse rule for S3: --repo-type S3 --repo-path /data throws the same code, so every S3
        // DTO that reaches execute has a null path.
        if(repoType == LogicalRepoType.S3 && repoPath != null) {
            throw cliAdbmExceptionFactory.create(InternalCliApiCode.CLI_WRONG_REPO_PATH_OPTION,
                String.format("For repository type: %s, option --repo-path cannot be specified", repoType)
            );
        }
        // Runs after the path checks, so a call that breaks both a path rule and this one reports
        // only the path error; types outside the set may omit --file.
        if(LogicalRepoType.CONFIGURABLE_WITH_FILE_TYPES.contains(repoType) && file == null) {
            throw cliAdbmExceptionFactory.create(InternalCliApiCode.CLI_SPECIFY_FILE,
                String.format("For repository type: %s, option --file is mandatory", repoType)
            );
        }
        // repoPath and file are passed as given, and either may be null where the rules above
        // allow it.
        execute(
            new CommandContext<>(
                backupFormatOption.getBackupFormat(),
                new BackupRepoConfigCreateDto(repoPath, repoType, file)
            ),
            executors
        );
    }

    @Override
    public CommandType getType() {
        return CommandType.BACKUP_REPO_CONFIG_CREATE;
    }

    @Override
    protected BackupFormat getBackupFormat() {
        return backupFormatOption.getBackupFormat();
    }

    public BackupFormatOption getBackupFormatOption() {
        return backupFormatOption;
    }

    public String getRepoPath() {
        return repoPath;
    }

    public LogicalRepoType getRepoType() {
        return repoType;
    }

    public String getFile() {
        return file;
    }

    public List<CommandExecutor<BackupRepoConfigCreateDto>> getExecutors() {
        return executors;
    }

    public CliAdbmExceptionFactory getCliAdbmExceptionFactory() {
        return cliAdbmExceptionFactory;
    }
}
