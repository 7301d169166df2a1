/*
 * Prints the logical backup repository configurations of the cluster named in AdbProperties,
 * queried as the configured client user. execute picks one of two read calls from the request, a
 * single configuration when a config id is given or the whole collection otherwise, and each runs
 * through the inherited callCoreApi. The result is logged and then written to standard output as
 * pretty-printed JSON by the shared ObjectMapper. Unlike create and delete, no action is involved:
 * the API returns the configuration data directly, so there is no status check.
 */
package io.arenadata.adbm.cli.executor.repoconfig;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adbm.api.backup.logical.client.LogicalBackupRepositoryConfigApi;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupRepositoryConfigDto;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.command.BackupRepoConfigListParamDto;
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
public class LogicalBackupRepoConfigGetListExecutor extends AbstractCommandExecutor<BackupRepoConfigListParamDto> {
    private static final Logger log = LoggerFactory.getLogger(LogicalBackupRepoConfigGetListExecutor.class);
    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final LogicalBackupRepositoryConfigApi repositoryConfigApi;
    /**
     * Serializes the fetched data for console output; the default pretty printer spreads the JSON
     * over indented lines.
     */
    private final ObjectMapper objectMapper;

    public LogicalBackupRepoConfigGetListExecutor(CoreApiHandler coreApiHandler,
            CliAdbmExceptionFactory cliAdbmExceptionFactory, ClientAuthProperties clientAuthProperties,
            AdbProperties adbProperties, LogicalBackupRepositoryConfigApi repositoryConfigApi,
            ObjectMapper objectMapper) {
        super(coreApiHandler, cliAdbmExceptionFactory);
        this.clientAuthProperties = clientAuthProperties;
        this.adbProperties = adbProperties;
        this.repositoryConfigApi = repositoryConfigApi;
        this.objectMapper = objectMapper;
    }

    @Override
    @SneakyThrows
    public void execute(CommandContext<BackupRepoConfigListParamDto> commandContext) {
        // a given config id selects a single configuration, otherwise all are listed
        if (commandContext.getRequest().getConfigId() != null) {
            // The id is read from the request inside the lambda, so it is taken at the moment
            // callCoreApi runs the call.
            LogicalBackupRepositoryConfigDto repositoryConfig = callCoreApi(() -> repositoryConfigApi.getLogicalBackupRepositoryConfig(
                    adbProperties.getClusterName(),
                    clientAuthProperties.getCredentials().getUser(),
                    commandContext.getRequest().getConfigId()));
            log.info("Got logical backup repo config by id: {}", repositoryConfig);
            // The object is printed as JSON; its toString form appears only in the log line above,
            // through the {} placeholder.
            System.out.println(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(repositoryConfig));
        } else {
            // With no id, the list call is filtered by nothing but cluster and user, and an empty
            // collection prints as an empty JSON array.
            Collection<LogicalBackupRepositoryConfigDto> repositoryConfigs = callCoreApi(() -> repositoryConfigApi.getLogicalBackupRepositoryConfigs(
                    adbProperties.getClusterName(),
                    clientAuthProperties.getCredentials().getUser()));
            log.info("Got logical backup repo configs: {}", repositoryConfigs);
            System.out.println(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(repositoryConfigs));
        }
    }

    @Override
    public CommandType getCommandType() {
        // The one list command covers both paths, the single-id lookup and the full listing.
        return CommandType.BACKUP_REPO_CONFIG_LIST;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
