/*
 * Fetches the report for one named logical backup from the core API and prints it to standard
 * output as pretty-printed JSON. The cluster name comes from AdbProperties, the user from the
 * client credentials, and the backup name from the command request, and all three are passed to
 * LogicalBackupApi inside a lambda handed to the inherited callCoreApi. The report is logged and
 * then printed. getCommandType and getBackupFormat return the fixed pair BACKUP_REPORT and
 * LOGICAL.
 */
package io.arenadata.adbm.cli.executor.backup;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adbm.api.backup.logical.client.LogicalBackupApi;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupReportDto;
import io.arenadata.adbm.cli.configuration.properties.AdbProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.command.BackupReportDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.AbstractCommandExecutor;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.handler.CoreApiHandler;
import io.arenadata.adbm.cli.model.common.CommandType;
import io.arenadata.adbm.common.model.backup.BackupFormat;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LogicalBackupReportExecutor extends AbstractCommandExecutor<BackupReportDto> {
    private static final Logger log = LoggerFactory.getLogger(LogicalBackupReportExecutor.class);
    private final ClientAuthProperties clientAuthProperties;
    private final AdbProperties adbProperties;
    private final LogicalBackupApi logicalBackupApi;
    /**
     * Jackson mapper used only to render the report DTO, so its configuration decides how the
     * printed JSON looks.
     */
    private final ObjectMapper objectMapper;

    public LogicalBackupReportExecutor(CoreApiHandler coreApiHandler,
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

    @Override
    @SneakyThrows
    public void execute(CommandContext<BackupReportDto> commandContext) {
        // The API call is wrapped in a lambda so that it runs inside callCoreApi rather than
        // directly here; if it throws, nothing is logged or printed.
        LogicalBackupReportDto logicalBackupReportDto = callCoreApi(
                () -> logicalBackupApi.getLogicalBackupReport(
                        adbProperties.getClusterName(),
                        clientAuthProperties.getCredentials().getUser(),
                        commandContext.getRequest().getBackupName())
        );
        log.info("Got logical backup report: {}", logicalBackupReportDto);

        // The JSON goes to System.out as the command's visible output, separate from the log line
        // above.
        System.out.println(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(logicalBackupReportDto));
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.BACKUP_REPORT;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
