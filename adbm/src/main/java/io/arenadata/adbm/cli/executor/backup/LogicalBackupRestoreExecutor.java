/*
 * Starts a restore of a logical backup through the core API and reports whether it finished.
 * LogicalRestoreRequestFactory first turns the CLI request into a CreateLogicalRestoreRequestDto.
 * That DTO is posted with the configured cluster name and user, and the returned ActionDto goes to
 * CommandActionOutputResultProcessor together with this executor's command type. A success line is
 * printed only when the processed action's status is DONE. Any other status becomes a CORE_ERROR
 * exception built by the inherited exception factory, carrying the action's result text.
 */
package io.arenadata.adbm.cli.executor.backup;

import io.arenadata.adbm.api.backup.logical.client.LogicalRestoreApi;
import io.arenadata.adbm.api.backup.logical.model.ActionDetailsDto;
import io.arenadata.adbm.api.backup.logical.model.ActionDto;
import io.arenadata.adbm.api.backup.logical.model.CreateLogicalRestoreRequestDto;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.ActionProcessRequestDto;
import io.arenadata.adbm.cli.dto.command.BackupRestoreDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.AbstractCommandExecutor;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.factory.LogicalRestoreRequestFactory;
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
public class LogicalBackupRestoreExecutor extends AbstractCommandExecutor<BackupRestoreDto> {
    private static final Logger log = LoggerFactory.getLogger(LogicalBackupRestoreExecutor.class);
    private final CommandActionOutputResultProcessor commandActionOutputResultProcessor;
    private final LogicalRestoreRequestFactory restoreRequestFactory;
    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final LogicalRestoreApi logicalRestoreApi;

    public LogicalBackupRestoreExecutor(CoreApiHandler coreApiHandler,
                                        CliAdbmExceptionFactory cliAdbmExceptionFactory,
                                        CommandActionOutputResultProcessor commandActionOutputResultProcessor,
                                        LogicalRestoreRequestFactory restoreRequestFactory,
                                        ClientAuthProperties clientAuthProperties,
                                        AdbProperties adbProperties,
                                        LogicalRestoreApi logicalRestoreApi) {
        super(coreApiHandler, cliAdbmExceptionFactory);
        this.commandActionOutputResultProcessor = commandActionOutputResultProcessor;
        this.restoreRequestFactory = restoreRequestFactory;
        this.clientAuthProperties = clientAuthProperties;
        this.adbProperties = adbProperties;
        this.logicalRestoreApi = logicalRestoreApi;
    }

    @Override
    @SneakyThrows
    public void execute(CommandContext<BackupRestoreDto> commandContext) {
        // The DTO is built before the API call so that it can be logged in the form that is then
        // sent.
        CreateLogicalRestoreRequestDto requestDto = restoreRequestFactory.create(commandContext.getRequest());
        log.info("Logical restore creation request: {}", requestDto);

        // postLogicalRestore returns an action handle, not the restore outcome; the outcome is
        // read from the processed details below.
        ActionDto action = callCoreApi(
                () -> logicalRestoreApi.postLogicalRestore(
                        adbProperties.getClusterName(),
                        clientAuthProperties.getCredentials().getUser(),
                        requestDto));

        // getCommandType() is passed so that the processor knows the action belongs to
        // BACKUP_RESTORE; the returned details carry both the status checked next and the result
        // text used in the failure message.
        ActionDetailsDto actionDetails = commandActionOutputResultProcessor
                .process(new ActionProcessRequestDto(action, getCommandType()));

        // Every status other than DONE counts as failure, including one that is not final yet. For
        // backup name b1 the message reads "Failed to restore backup b1: " followed by the
        // action's result, and it is thrown as CORE_ERROR, so the success lines below never run.
        if (ActionStatus.DONE != ActionStatus.fromValue(actionDetails.getActionData().getStatus())) {
            String resultMsg = String.format("Failed to restore backup %s: %s",
                    commandContext.getRequest().getBackupName(),
                    actionDetails.getResult());
            throw cliAdbmExceptionFactory.create(InternalCoreApiCode.CORE_ERROR, resultMsg);
        }

        // For backup name b1 this yields "Restore of b1 completed", which is written both to the
        // log and to standard output.
        String resultMsg = String.format("Restore of %s completed", commandContext.getRequest().getBackupName());
        log.info(resultMsg);
        System.out.println(resultMsg);
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.BACKUP_RESTORE;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
