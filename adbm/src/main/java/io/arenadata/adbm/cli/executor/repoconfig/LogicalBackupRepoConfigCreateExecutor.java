/*
 * Creates a logical backup repository configuration on the cluster named in AdbProperties, acting
 * as the configured client user. execute has the request factory turn the CLI request into an API
 * request, posts it through the inherited callCoreApi, and passes the returned action to the
 * output processor, which yields the action's details. Only a DONE status counts as success: any
 * other status raises a CORE_ERROR, otherwise the result text is parsed as a configuration and its
 * id is reported. getCommandType and getBackupFormat mark this executor as the logical-format
 * handler for the create command.
 */
package io.arenadata.adbm.cli.executor.repoconfig;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adbm.api.backup.logical.client.LogicalBackupRepositoryConfigApi;
import io.arenadata.adbm.api.backup.logical.model.ActionDetailsDto;
import io.arenadata.adbm.api.backup.logical.model.ActionDto;
import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupRepositoryConfigRequestDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupRepositoryConfigDto;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.ActionProcessRequestDto;
import io.arenadata.adbm.cli.dto.command.BackupRepoConfigCreateDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.AbstractCommandExecutor;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.factory.LogicalBackupRepoConfigRequestFactory;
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
public class LogicalBackupRepoConfigCreateExecutor extends AbstractCommandExecutor<BackupRepoConfigCreateDto> {
    private static final Logger log = LoggerFactory.getLogger(LogicalBackupRepoConfigCreateExecutor.class);
    /**
     * Turns the raw action returned by the post call into details carrying the status and result
     * text that execute inspects.
     */
    private final CommandActionOutputResultProcessor commandActionOutputResultProcessor;
    private final LogicalBackupRepoConfigRequestFactory configRequestFactory;
    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final LogicalBackupRepositoryConfigApi repositoryConfigApi;
    /**
     * Deserializes the action result into a LogicalBackupRepositoryConfigDto, and is used only
     * after the action reports DONE.
     */
    private final ObjectMapper objectMapper;

    public LogicalBackupRepoConfigCreateExecutor(CoreApiHandler coreApiHandler,
            CliAdbmExceptionFactory cliAdbmExceptionFactory,
            CommandActionOutputResultProcessor commandActionOutputResultProcessor,
            LogicalBackupRepoConfigRequestFactory configRequestFactory, ClientAuthProperties clientAuthProperties,
            AdbProperties adbProperties, LogicalBackupRepositoryConfigApi repositoryConfigApi,
            ObjectMapper objectMapper) {
        // cliAdbmExceptionFactory is handed to the base class, and execute later reaches it as an
        // inherited member.
        super(coreApiHandler, cliAdbmExceptionFactory);
        this.commandActionOutputResultProcessor = commandActionOutputResultProcessor;
        this.configRequestFactory = configRequestFactory;
        this.clientAuthProperties = clientAuthProperties;
        this.adbProperties = adbProperties;
        this.repositoryConfigApi = repositoryConfigApi;
        this.objectMapper = objectMapper;
    }

    @Override
    @SneakyThrows
    public void execute(CommandContext<BackupRepoConfigCreateDto> commandContext) {
        // The request is built before it is logged, so the log line shows exactly the object that
        // is sent to the core API.
        final CreateLogicalBackupRepositoryConfigRequestDto requestDto = configRequestFactory.create(commandContext.getRequest());
        log.info("Logical backup repo config request: {}", requestDto);

        // Cluster name and user come from the properties, not from the command, so every create
        // goes to the configured cluster as the configured user. The call is passed as a lambda,
        // so it runs inside callCoreApi rather than before it.
        ActionDto action = callCoreApi(() -> repositoryConfigApi.postLogicalBackupRepositoryConfigs(
                adbProperties.getClusterName(),
                clientAuthProperties.getCredentials().getUser(),
                requestDto));
        ActionDetailsDto actionDetails = commandActionOutputResultProcessor.process(
                new ActionProcessRequestDto(action, getCommandType()));

        // The constant is compared by identity, so any status other than DONE takes the error
        // branch, and so does a null from fromValue. The result text then goes into the message
        // instead of being parsed.
        if (ActionStatus.DONE != ActionStatus.fromValue(actionDetails.getActionData().getStatus())) {
            String resultMsg = String.format("Failed to create backup repository configuration: %s",
                    actionDetails.getResult());
            // The exception is thrown, not returned, so nothing is printed to standard output on
            // failure.
            throw cliAdbmExceptionFactory.create(InternalCoreApiCode.CORE_ERROR, resultMsg);
        }

        // the action result carries the created configuration as JSON
        LogicalBackupRepositoryConfigDto createdConfig = objectMapper.readValue(actionDetails.getResult(),
                LogicalBackupRepositoryConfigDto.class);
        // For example, a created configuration with id 12 gives "Backup repository configuration
        // 12 created", which is both logged and printed.
        String resultMsg = String.format("Backup repository configuration %d created", createdConfig.getId());
        log.info(resultMsg);
        System.out.println(resultMsg);
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.BACKUP_REPO_CONFIG_CREATE;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
