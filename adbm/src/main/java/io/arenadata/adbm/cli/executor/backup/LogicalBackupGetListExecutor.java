/*
 * Lists logical backups of the configured cluster, or fetches a single one, and prints the result
 * to standard output as pretty-printed JSON after logging it. The request's backup name picks the
 * path: when it is set, only that backup is read. Otherwise the list call receives the optional
 * type, status and database values. Failed API responses throw from callCoreApi before anything is
 * printed.
 */
package io.arenadata.adbm.cli.executor.backup;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adbm.api.backup.logical.client.LogicalBackupApi;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.command.BackupListParamDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.AbstractCommandExecutor;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.handler.CoreApiHandler;
import io.arenadata.adbm.cli.model.backup.LogicalBackupStatus;
import io.arenadata.adbm.cli.model.backup.LogicalBackupType;
import io.arenadata.adbm.cli.model.common.CommandType;
import io.arenadata.adbm.common.model.backup.BackupFormat;

import java.util.Optional;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * Command executor for request {@link BackupListParamDto}
 */
@Service
@Slf4j
public class LogicalBackupGetListExecutor extends AbstractCommandExecutor<BackupListParamDto> {

    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final LogicalBackupApi logicalBackupApi;
    private final ObjectMapper objectMapper;

    public LogicalBackupGetListExecutor(CoreApiHandler coreApiHandler,
                                        CliAdbmExceptionFactory cliAdbmExceptionFactory,
                                        ClientAuthProperties clientAuthProperties,
                                        AdbProperties adbProperties,
                                        LogicalBackupApi logicalBackupApi,
                                        ObjectMapper objectMapper) {
        super(coreApiHandler, cliAdbmExceptionFactory);
        this.clientAuthProperties = clientAuthProperties;
        this.adbProperties = adbProperties;
        this.logicalBackupApi = logicalBackupApi;
        this.objectMapper = objectMapper;
    }

    @SneakyThrows
    @Override
    public void execute(CommandContext<BackupListParamDto> commandContext) {
        // A backup name takes precedence: the type, status and database fields are ignored
        // whenever it is present.
        if (commandContext.getRequest().getBackupName() != null) {
            var logicalBackupDetails = callCoreApi(() ->
                    logicalBackupApi.getLogicalBackup(adbProperties.getClusterName(),
                            clientAuthProperties.getCredentials().getUser(),
                            commandContext.getRequest().getBackupName())
            );
            log.info("Got logical backup by name: {}", logicalBackupDetails);
            // SneakyThrows on execute lets the checked exception from writeValueAsString pass
            // without a throws clause.
            System.out.println(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(logicalBackupDetails));
        } else {
            // The type and status enums are sent as their string values, or as null when unset.
            // For example, a request with only status set passes null for type, the status value,
            // and the request's database as given.
            var logicalBackups = callCoreApi(() -> logicalBackupApi.getLogicalBackups(adbProperties.getClusterName(),
                    clientAuthProperties.getCredentials().getUser(),
                    Optional.ofNullable(commandContext.getRequest().getType()).map(LogicalBackupType::getValue).orElse(null),
                    Optional.ofNullable(commandContext.getRequest().getStatus()).map(LogicalBackupStatus::getValue).orElse(null),
                    commandContext.getRequest().getDatabase())
            );
            log.info("Got logical backups: {}", logicalBackups);
            // The same indenting writer is used as in the single-backup branch, so both paths
            // print indented JSON.
            System.out.println(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(logicalBackups));
        }
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.BACKUP_LIST;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
