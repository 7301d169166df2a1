/*
 * Deletes one logical backup configuration by id through the core API and reports the outcome. The
 * id comes straight from the CLI request, so no request factory is involved. It is sent with the
 * configured cluster name and user. The returned action is processed by
 * CommandActionOutputResultProcessor under this executor's command type. Only a DONE status leads
 * to the success line; every other status is turned into a CORE_ERROR exception that names the id
 * and the action's result.
 */
package io.arenadata.adbm.cli.executor.backupconfig;

import io.arenadata.adbm.api.backup.logical.client.LogicalBackupConfigApi;
import io.arenadata.adbm.api.backup.logical.model.ActionDetailsDto;
import io.arenadata.adbm.api.backup.logical.model.ActionDto;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.ActionProcessRequestDto;
import io.arenadata.adbm.cli.dto.command.BackupConfigDeleteDto;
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
public class LogicalBackupConfigDeleteExecutor extends AbstractCommandExecutor<BackupConfigDeleteDto> {
    private static final Logger log = LoggerFactory.getLogger(LogicalBackupConfigDeleteExecutor.class);
    private final CommandActionOutputResultProcessor commandActionOutputResultProcessor;
    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final LogicalBackupConfigApi backupConfigApi;

    public LogicalBackupConfigDeleteExecutor(CoreApiHandler coreApiHandler,
                                             CliAdbmExceptionFactory cliAdbmExceptionFactory,
                                             CommandActionOutputResultProcessor commandActionOutputResultProcessor,
                                             ClientAuthProperties clientAuthProperties,
                                             AdbProperties adbProperties,
                                             LogicalBackupConfigApi backupConfigApi) {
        super(coreApiHandler, cliAdbmExceptionFactory);
        this.commandActionOutputResultProcessor = commandActionOutputResultProcessor;
        this.clientAuthProperties = clientAuthProperties;
        this.adbProperties = adbProperties;
        this.backupConfigApi = backupConfigApi;
    }

    @Override
    @SneakyThrows
    public void execute(CommandContext<BackupConfigDeleteDto> commandContext) {
        // The argument order here is cluster name, user, then config id.
        ActionDto action = callCoreApi(
                () -> backupConfigApi.deleteLogicalBackupConfigById(
                        adbProperties.getClusterName(),
                        clientAuthProperties.getCredentials().getUser(),
                        commandContext.getRequest().getConfigId()));

        // getCommandType() tags the action as BACKUP_CONFIG_DELETE for the processor; the returned
        // details supply the status and result used below.
        ActionDetailsDto actionDetails = commandActionOutputResultProcessor
                .process(new ActionProcessRequestDto(action, getCommandType()));

        // Any status other than DONE aborts with CORE_ERROR. For config id 7 the message starts
        // "Failed to delete backup configuration 7: " followed by the action's result.
        if (ActionStatus.DONE != ActionStatus.fromValue(actionDetails.getActionData().getStatus())) {
            String resultMsg = String.format("Failed to delete backup configuration %d: %s",
                    commandContext.getRequest().getConfigId(),
                    actionDetails.getResult());
            throw cliAdbmExceptionFactory.create(InternalCoreApiCode.CORE_ERROR, resultMsg);
        }

        // %d needs an integral id; for id 7 this prints and logs "Deletion of 7 completed".
        String resultMsg = String.format("Deletion of %d completed", commandContext.getRequest().getConfigId());
        log.info(resultMsg);
        System.out.println(resultMsg);
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.BACKUP_CONFIG_DELETE;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
