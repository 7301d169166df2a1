/*
 * Deletes one logical backup repository configuration, chosen by the config id in the command
 * request, on the cluster named in AdbProperties and acting as the configured client user. execute
 * sends the delete through the inherited callCoreApi, passes the returned action to the output
 * processor and reads the status from the resulting details. A status other than DONE raises a
 * CORE_ERROR naming the id and the action result; otherwise a completion line is logged and
 * printed. No request factory is used, because the id goes straight from the command DTO to the
 * API.
 */
package io.arenadata.adbm.cli.executor.repoconfig;

import io.arenadata.adbm.api.backup.logical.client.LogicalBackupRepositoryConfigApi;
import io.arenadata.adbm.api.backup.logical.model.ActionDetailsDto;
import io.arenadata.adbm.api.backup.logical.model.ActionDto;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.ActionProcessRequestDto;
import io.arenadata.adbm.cli.dto.command.BackupRepoConfigDeleteDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.AbstractCommandExecutor;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.handler.CoreApiHandler;
import io.arenadata.adbm.cli.model.common.CommandType;
import io.arenadata.adbm.cli.service.CommandActionOutputResultProcessor;
import io.arenadata.adbm.common.model.action.ActionStatus;
import io.arenadata.adbm.common.model.backup.BackupFormat;
import io.arenadata.adbm.common.model.response.InternalCoreApiCode;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LogicalBackupRepoConfigDeleteExecutor extends AbstractCommandExecutor<BackupRepoConfigDeleteDto> {
    private static final Logger log = LoggerFactory.getLogger(LogicalBackupRepoConfigDeleteExecutor.class);
    /**
     * Resolves the delete action into details whose status decides between success and failure.
     */
    private final CommandActionOutputResultProcessor commandActionOutputResultProcessor;
    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final LogicalBackupRepositoryConfigApi backupRepositoryConfigApi;

    public LogicalBackupRepoConfigDeleteExecutor(CoreApiHandler coreApiHandler,
            CliAdbmExceptionFactory cliAdbmExceptionFactory,
            CommandActionOutputResultProcessor commandActionOutputResultProcessor,
            ClientAuthProperties clientAuthProperties, AdbProperties adbProperties,
            LogicalBackupRepositoryConfigApi backupRepositoryConfigApi) {
        super(coreApiHandler, cliAdbmExceptionFactory);
        this.commandActionOutputResultProcessor = commandActionOutputResultProcessor;
        this.clientAuthProperties = clientAuthProperties;
        this.adbProperties = adbProperties;
        this.backupRepositoryConfigApi = backupRepositoryConfigApi;
    }

    @Override
    @SneakyThrows
    public void execute(CommandContext<BackupRepoConfigDeleteDto> commandContext) {
        // The id is not stored: each use reads it again from the same request, so the call and
        // both messages refer to the same configuration.
        ActionDto action = callCoreApi(() -> backupRepositoryConfigApi.deleteLogicalBackupRepositoryConfig(
                adbProperties.getClusterName(),
                clientAuthProperties.getCredentials().getUser(),
                commandContext.getRequest().getConfigId()));
        ActionDetailsDto actionDetails = commandActionOutputResultProcessor.process(
                new ActionProcessRequestDto(action, getCommandType()));

        // The enum constant is compared by identity, so any status other than DONE, and a null
        // from fromValue, lead to the error branch.
        if (ActionStatus.DONE != ActionStatus.fromValue(actionDetails.getActionData().getStatus())) {
            // For config id 5 with result text "not found", the message reads "Failed to delete
            // backup repository configuration 5: not found".
            String resultMsg = String.format("Failed to delete backup repository configuration %d: %s",
                    commandContext.getRequest().getConfigId(), actionDetails.getResult());
            throw cliAdbmExceptionFactory.create(InternalCoreApiCode.CORE_ERROR, resultMsg);
        }

        // This is reached only after a DONE status; for id 5 it logs and prints "Deletion of 5
        // completed".
        String resultMsg = String.format("Deletion of %d completed", commandContext.getRequest().getConfigId());
        log.info(resultMsg);
        System.out.println(resultMsg);
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.BACKUP_REPO_CONFIG_DELETE;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
