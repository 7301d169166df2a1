/*
 * Creates a logical backup and checks how the resulting action ended. The config is resolved
 * first, either from the id in the request or from the cluster's own config id. The factory then
 * combines the request and config into a creation request, which is posted for the configured
 * cluster and user. The returned action goes through CommandActionOutputResultProcessor, and only
 * a DONE status leads to the result being parsed as backup details and the backup name printed.
 * Any other status, and any failed API call, ends in an exception.
 */
package io.arenadata.adbm.cli.executor.backup;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adbm.api.backup.logical.client.ClusterApi;
import io.arenadata.adbm.api.backup.logical.client.LogicalBackupApi;
import io.arenadata.adbm.api.backup.logical.client.LogicalBackupConfigApi;
import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupRequestDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupConfigDetailsDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupDetailsDto;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.ActionProcessRequestDto;
import io.arenadata.adbm.cli.dto.command.BackupCreateDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.AbstractCommandExecutor;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.factory.LogicalBackupRequestFactory;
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
 * Command executor for request {@link BackupCreateDto}
 */
@Service
@Slf4j
public class LogicalBackupCreateExecutor extends AbstractCommandExecutor<BackupCreateDto> {

    private final CommandActionOutputResultProcessor commandActionOutputResultProcessor;
    private final LogicalBackupRequestFactory backupRequestFactory;
    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final LogicalBackupApi logicalBackupApi;
    private final LogicalBackupConfigApi logicalBackupConfigApi;
    private final ClusterApi clusterApi;
    private final ObjectMapper objectMapper;

    public LogicalBackupCreateExecutor(CoreApiHandler coreApiHandler,
                                       CliAdbmExceptionFactory cliAdbmExceptionFactory,
                                       CommandActionOutputResultProcessor commandActionOutputResultProcessor,
                                       LogicalBackupRequestFactory backupRequestFactory,
                                       ClientAuthProperties clientAuthProperties,
                                       AdbProperties adbProperties,
                                       LogicalBackupApi logicalBackupApi,
                                       LogicalBackupConfigApi logicalBackupConfigApi,
                                       ClusterApi clusterApi,
                                       ObjectMapper objectMapper) {
        super(coreApiHandler, cliAdbmExceptionFactory);
        this.commandActionOutputResultProcessor = commandActionOutputResultProcessor;
        this.backupRequestFactory = backupRequestFactory;
        this.clientAuthProperties = clientAuthProperties;
        this.adbProperties = adbProperties;
        this.logicalBackupApi = logicalBackupApi;
        this.logicalBackupConfigApi = logicalBackupConfigApi;
        this.clusterApi = clusterApi;
        this.objectMapper = objectMapper;
    }

    @SneakyThrows
    @Override
    public void execute(CommandContext<BackupCreateDto> commandContext) {
        // The config must be resolved before the request is built, because the factory takes its
        // details as input.
        var logicalBackupConfig = getLogicalBackupConfig(commandContext);

        CreateLogicalBackupRequestDto requestDto =
                backupRequestFactory.create(commandContext.getRequest(), logicalBackupConfig);

        log.info("Logical backup creation request: {}", requestDto);
        var action = callCoreApi(() ->
                logicalBackupApi.postLogicalBackup(adbProperties.getClusterName(),
                        clientAuthProperties.getCredentials().getUser(),
                        requestDto));

        // The action is paired with BACKUP_CREATE before processing; the returned details carry
        // the status checked next and the result text used afterwards.
        var actionDetails = commandActionOutputResultProcessor.process(new ActionProcessRequestDto(action, this.getCommandType()));
        // The status string is mapped through ActionStatus.fromValue. Anything other than DONE
        // throws a CORE_ERROR exception whose message embeds the action result, e.g. "Failed to
        // create backup: <result>".
        if (ActionStatus.DONE != ActionStatus.fromValue(actionDetails.getActionData().getStatus())) {
            String resultMsg = String.format("Failed to create backup: %s", actionDetails.getResult());
            throw cliAdbmExceptionFactory.create(InternalCoreApiCode.CORE_ERROR, resultMsg);
        }

        // On DONE the result is expected to be JSON for LogicalBackupDetailsDto. If it cannot be
        // read, readValue throws, and SneakyThrows lets that checked exception through.
        LogicalBackupDetailsDto createdBackup = objectMapper.readValue(actionDetails.getResult(), LogicalBackupDetailsDto.class);
        String resultMsg = String.format("Logical backup %s created", createdBackup.getName());
        log.info(resultMsg);
        System.out.println(resultMsg);
    }

    /**
     * Example: a request with configId 5 fetches config 5 directly. A request without a configId
     * first asks the cluster for its config id and then fetches that config, which costs one extra
     * core API call.
     */
    private LogicalBackupConfigDetailsDto getLogicalBackupConfig(CommandContext<BackupCreateDto> commandContext) {
        // The null check must come first, because unboxing a null Integer into the int would throw
        // a NullPointerException.
        int configId = commandContext.getRequest().getConfigId() != null
                ? commandContext.getRequest().getConfigId()
                : getLogicalBackupConfigIdFromCluster();

        return callCoreApi(() ->
                logicalBackupConfigApi.getLogicalBackupConfig(configId, adbProperties.getClusterName(),
                        clientAuthProperties.getCredentials().getUser())
        );
    }

    /**
     * Reads the cluster by its configured name. A cluster without a logical backup config id
     * yields API_LOGICAL_BACKUP_CONFIG_NOT_FOUND, telling the user to create a config before
     * creating a backup.
     */
    private int getLogicalBackupConfigIdFromCluster() {
        var cluster = callCoreApi(() -> clusterApi.getCluster(adbProperties.getClusterName(),
                clientAuthProperties.getCredentials().getUser()));
        if (cluster.getLogicalBackupConfigId() == null) {
            throw cliAdbmExceptionFactory.create(InternalCoreApiCode.API_LOGICAL_BACKUP_CONFIG_NOT_FOUND,
                    "There is no logical backup config. You should create logical backup config first");
        }
        // Unboxing here cannot meet null because of the check above.
        return cluster.getLogicalBackupConfigId();
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.BACKUP_CREATE;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
