/*
 * Shows logical backup configurations as pretty-printed JSON, either one configuration or all of
 * them. Whether the CLI request carries a configId decides which of two LogicalBackupConfigApi
 * calls is made. Both calls use the configured cluster name and user and run inside the inherited
 * callCoreApi. The result is logged and then written to standard output.
 */
package io.arenadata.adbm.cli.executor.backupconfig;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adbm.api.backup.logical.client.LogicalBackupConfigApi;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupConfigDetailsDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupConfigDto;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.command.BackupConfigListParamDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.AbstractCommandExecutor;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.handler.CoreApiHandler;
import io.arenadata.adbm.cli.model.common.CommandType;
import io.arenadata.adbm.common.model.backup.BackupFormat;

import java.util.Collection;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LogicalBackupConfigGetListExecutor extends AbstractCommandExecutor<BackupConfigListParamDto> {
    private static final Logger log = LoggerFactory.getLogger(LogicalBackupConfigGetListExecutor.class);
    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final LogicalBackupConfigApi logicalBackupConfigApi;
    private final ObjectMapper objectMapper;

    public LogicalBackupConfigGetListExecutor(CoreApiHandler coreApiHandler,
                                              CliAdbmExceptionFactory cliAdbmExceptionFactory,
                                              ClientAuthProperties clientAuthProperties,
                                              AdbProperties adbProperties,
                                              LogicalBackupConfigApi logicalBackupConfigApi,
                                              ObjectMapper objectMapper) {
        super(coreApiHandler, cliAdbmExceptionFactory);
        this.clientAuthProperties = clientAuthProperties;
        this.adbProperties = adbProperties;
        this.logicalBackupConfigApi = logicalBackupConfigApi;
        this.objectMapper = objectMapper;
    }

    @Override
    @SneakyThrows
    public void execute(CommandContext<BackupConfigListParamDto> commandContext) {
        // A non-null configId selects the single-config lookup; null falls through to listing all
        // configs the API returns for this cluster and user.
        if (commandContext.getRequest().getConfigId() != null) {
            // Unlike the delete and list calls, getLogicalBackupConfig takes the config id first,
            // before cluster name and user; swapping them would send the id in the wrong position.
            LogicalBackupConfigDetailsDto logicalBackupConfigDetails = callCoreApi(
                    () -> logicalBackupConfigApi.getLogicalBackupConfig(
                            commandContext.getRequest().getConfigId(),
                            adbProperties.getClusterName(),
                            clientAuthProperties.getCredentials().getUser())
            );
            log.info("Got logical backup config details: {}", logicalBackupConfigDetails);

            // The single configuration is printed as one JSON object.
            System.out.println(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(logicalBackupConfigDetails));
        } else {
            // No paging or filtering arguments are passed, so whatever collection the API returns
            // is printed in full.
            Collection<LogicalBackupConfigDto> logicalBackupConfigs = callCoreApi(
                    () -> logicalBackupConfigApi.getLogicalBackupConfigs(
                            adbProperties.getClusterName(),
                            clientAuthProperties.getCredentials().getUser())
            );
            log.info("Got logical backup configs: {}", logicalBackupConfigs);

            // Jackson writes the collection as a JSON array, so an empty result prints [].
            System.out.println(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(logicalBackupConfigs));
        }
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.BACKUP_CONFIG_LIST;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
