/*
 * Creates a logical backup configuration through the core API and prints the id of the new
 * configuration. The CLI request is turned into a CreateLogicalBackupConfigRequestDto by
 * LogicalBackupConfigRequestFactory and posted with the configured cluster name and user. The
 * returned action is then processed by CommandActionOutputResultProcessor under this executor's
 * command type. If the resulting status is DONE, the action's result string is parsed as JSON into
 * the created configuration. Otherwise the result text is wrapped in a CORE_ERROR exception.
 */
package io.arenadata.adbm.cli.executor.backupconfig;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adbm.api.backup.logical.client.LogicalBackupConfigApi;
import io.arenadata.adbm.api.backup.logical.model.ActionDetailsDto;
import io.arenadata.adbm.api.backup.logical.model.ActionDto;
import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupConfigRequestDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupConfigDetailsDto;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.ActionProcessRequestDto;
import io.arenadata.adbm.cli.dto.command.BackupConfigCreateDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.AbstractCommandExecutor;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.factory.LogicalBackupConfigRequestFactory;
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
public class LogicalBackupConfigCreateExecutor extends AbstractCommandExecutor<BackupConfigCreateDto> {
    private static final Logger log = LoggerFactory.getLogger(LogicalBackupConfigCreateExecutor.class);
    private final CommandActionOutputResultProcessor commandActionOutputResultProcessor;
    private final LogicalBackupConfigRequestFactory backupConfigRequestFactory;
    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final LogicalBackupConfigApi backupConfigApi;
    /**
     * Used here to parse the action's result string, not to print output.
     */
    private final ObjectMapper objectMapper;

    public LogicalBackupConfigCreateExecutor(CoreApiHandler coreApiHandler,
                                             CliAdbmExceptionFactory cliAdbmExceptionFactory,
                                             CommandActionOutputResultProcessor commandActionOutputResultProcessor,
                                             LogicalBackupConfigRequestFactory backupConfigRequestFactory,
                                             ClientAuthProperties clientAuthProperties,
                                             AdbProperties adbProperties,
                                             LogicalBackupConfigApi backupConfigApi,
                                             ObjectMapper objectMapper) {
        super(coreApiHandler, cliAdbmExceptionFactory);
        this.commandActionOutputResultProcessor = commandActionOutputResultProcessor;
        this.backupConfigRequestFactory = backupConfigRequestFactory;
        this.clientAuthProperties = clientAuthProperties;
        this.adbProperties = adbProperties;
        this.backupConfigApi = backupConfigApi;
        this.objectMapper = objectMapper;
    }

    @Override
    @SneakyThrows
    public void execute(CommandContext<BackupConfigCreateDto> commandContext) {
        // The factory maps the CLI request into the API's request shape; it is logged before
        // sending so that a failed call can be matched to its input.
        CreateLogicalBackupConfigRequestDto requestDto = backupConfigRequestFactory.create(commandContext.getRequest());
        log.info("Logical backup config request: {}", requestDto);

        // The post returns an action rather than the created config; the config only becomes
        // available through the processed action's result.
        ActionDto action = callCoreApi(
                () -> backupConfigApi.postLogicalBackupConfig(
                        adbProperties.getClusterName(),
                        clientAuthProperties.getCredentials().getUser(),
                        requestDto));

        // Passing getCommandType() tags the action as BACKUP_CONFIG_CREATE for the processor,
        // which returns the details whose status and result drive the rest of the method.
        ActionDetailsDto actionDetails = commandActionOutputResultProcessor
                .process(new ActionProcessRequestDto(action, getCommandType()));

        // Every status other than DONE is treated as failure, so the result is never parsed as a
        // configuration in that case and instead appears verbatim in the exception message.
        if (ActionStatus.DONE != ActionStatus.fromValue(actionDetails.getActionData().getStatus())) {
            String resultMsg = String.format("Failed to create backup configuration: %s", actionDetails.getResult());
            throw cliAdbmExceptionFactory.create(InternalCoreApiCode.CORE_ERROR, resultMsg);
        }

        // Parsing happens only after the DONE check, because only then does the code treat the
        // result as the created configuration's JSON. A result that does not match
        // LogicalBackupConfigDetailsDto makes readValue throw, and no success line is printed.
        LogicalBackupConfigDetailsDto createdConfig = objectMapper.readValue(
                actionDetails.getResult(), LogicalBackupConfigDetailsDto.class);
        // %d expects an integral id; with id 42 the line reads "Backup configuration 42 created".
        String resultMsg = String.format("Backup configuration %d created", createdConfig.getId());
        log.info(resultMsg);
        System.out.println(resultMsg);
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.BACKUP_CONFIG_CREATE;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
