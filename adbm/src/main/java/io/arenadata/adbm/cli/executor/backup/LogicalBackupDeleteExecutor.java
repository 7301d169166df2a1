/*
 * Deletes logical backups of the configured cluster through the core API, passing the backup name
 * and the before value from the request. It then hands the returned action to
 * CommandActionOutputResultProcessor, and the processed status decides the outcome. DONE prints
 * and logs a completion message; anything else throws a CORE_ERROR exception. A failed API
 * response throws from callCoreApi before any processing.
 */
package io.arenadata.adbm.cli.executor.backup;

import io.arenadata.adbm.api.backup.logical.client.LogicalBackupApi;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.ActionProcessRequestDto;
import io.arenadata.adbm.cli.dto.command.BackupDeleteDto;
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
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * Command executor for request {@link BackupDeleteDto}
 */
@Service
@Slf4j
public class LogicalBackupDeleteExecutor extends AbstractCommandExecutor<BackupDeleteDto> {

    private final CommandActionOutputResultProcessor commandActionOutputResultProcessor;
    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final LogicalBackupApi logicalBackupApi;

    public LogicalBackupDeleteExecutor(CoreApiHandler coreApiHandler,
                                       CliAdbmExceptionFactory cliAdbmExceptionFactory,
                                       CommandActionOutputResultProcessor commandActionOutputResultProcessor,
                                       ClientAuthProperties clientAuthProperties,
                                       AdbProperties adbProperties,
                                       LogicalBackupApi logicalBackupApi) {
        super(coreApiHandler, cliAdbmExceptionFactory);
        this.commandActionOutputResultProcessor = commandActionOutputResultProcessor;
        this.clientAuthProperties = clientAuthProperties;
        this.adbProperties = adbProperties;
        this.logicalBackupApi = logicalBackupApi;
    }

    @SneakyThrows
    @Override
    public void execute(CommandContext<BackupDeleteDto> commandContext) {
        // Arguments go in the order cluster name, user from the client credentials, backup name
        // and before, with the last two taken from the request without checks.
        var action = callCoreApi(() ->
                logicalBackupApi.deleteLogicalBackup(adbProperties.getClusterName(),
                        clientAuthProperties.getCredentials().getUser(),
                        commandContext.getRequest().getBackupName(),
                        commandContext.getRequest().getBefore()
                )
        );
        // The action is paired with BACKUP_DELETE before processing; the returned details carry
        // the status and result used below.
        var actionDetails = commandActionOutputResultProcessor.process(new ActionProcessRequestDto(action, this.getCommandType()));
        // Any status other than DONE, as mapped by ActionStatus.fromValue, throws with the backup
        // name and action result, e.g. "Failed to delete backup b1: <result>".
        if (ActionStatus.DONE != ActionStatus.fromValue(actionDetails.getActionData().getStatus())) {
            String resultMsg = String.format("Failed to delete backup %s: %s",
                    commandContext.getRequest().getBackupName(), actionDetails.getResult());
            throw cliAdbmExceptionFactory.create(InternalCoreApiCode.CORE_ERROR, resultMsg);
        }

        // The completion message names only the requested backup name, even when a before value
        // was also sent. It is logged and printed to stdout.
        String resultMsg = String.format("Deletion of %s completed", commandContext.getRequest().getBackupName());
        log.info(resultMsg);
        System.out.println(resultMsg);
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.BACKUP_DELETE;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
