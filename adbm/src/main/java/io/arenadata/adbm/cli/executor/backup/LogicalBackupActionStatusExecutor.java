/*
 * Fetches the details of one action from the core API for the configured user and prints them to
 * standard output as pretty-printed JSON. The request supplies the action id and the all flag, and
 * the details are also logged at info level. A failed API response surfaces as the exception
 * thrown by callCoreApi, before anything is printed.
 */
package io.arenadata.adbm.cli.executor.backup;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adbm.api.backup.logical.client.ActionsApi;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.dto.command.BackupStatusDto;
import io.arenadata.adbm.cli.dto.command.CommandContext;
import io.arenadata.adbm.cli.executor.AbstractCommandExecutor;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.handler.CoreApiHandler;
import io.arenadata.adbm.cli.model.common.CommandType;
import io.arenadata.adbm.common.model.backup.BackupFormat;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * Command executor for request {@link BackupStatusDto}
 */
@Service
@Slf4j
public class LogicalBackupActionStatusExecutor extends AbstractCommandExecutor<BackupStatusDto> {

    private final ClientAuthProperties clientAuthProperties;
    private final ActionsApi actionsApi;
    private final ObjectMapper objectMapper;

    public LogicalBackupActionStatusExecutor(CoreApiHandler coreApiHandler,
                                             CliAdbmExceptionFactory cliAdbmExceptionFactory,
                                             ClientAuthProperties clientAuthProperties,
                                             ActionsApi actionsApi,
                                             ObjectMapper objectMapper) {
        super(coreApiHandler, cliAdbmExceptionFactory);
        this.clientAuthProperties = clientAuthProperties;
        this.actionsApi = actionsApi;
        this.objectMapper = objectMapper;
    }

    /**
     * SneakyThrows lets the checked JsonProcessingException from writeValueAsString escape without
     * a throws clause on the overridden method.
     */
    @SneakyThrows
    @Override
    public void execute(CommandContext<BackupStatusDto> commandContext) {
        // Arguments are the action id, the user name from the client credentials, a null, and the
        // request's all flag. The call runs inside callCoreApi, so a failed response throws
        // instead of returning.
        var actionDetailsDto = callCoreApi(() ->
                actionsApi.getActionDetails(commandContext.getRequest().getActionId(),
                        clientAuthProperties.getCredentials().getUser(),
                        null,
                        commandContext.getRequest().isAll())
        );
        log.info("Got action details: {}", actionDetailsDto);
        // Written directly to stdout, separately from the log line above, using an indenting
        // writer.
        System.out.println(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(actionDetailsDto));
    }

    @Override
    public CommandType getCommandType() {
        return CommandType.BACKUP_ACTION_STATUS;
    }

    @Override
    public BackupFormat getBackupFormat() {
        return BackupFormat.LOGICAL;
    }
}
