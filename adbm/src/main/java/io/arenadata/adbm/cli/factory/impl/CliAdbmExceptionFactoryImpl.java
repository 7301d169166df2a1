/*
 * Turns an internal API or CLI error code into a CliAdbmException that carries the process exit
 * code matched to it. The constructor fills a fixed lookup table once and create only reads it, so
 * each Spring component instance keeps the same mapping for its lifetime. A code absent from the
 * table does not yield a CliAdbmException at all but a plain RuntimeException naming the code.
 */
package io.arenadata.adbm.cli.factory.impl;

import io.arenadata.adbm.cli.exception.CliAdbmException;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.cli.model.ExitCode;
import io.arenadata.adbm.common.model.response.InternalCliApiCode;
import io.arenadata.adbm.common.model.response.InternalCode;
import io.arenadata.adbm.common.model.response.InternalCoreApiCode;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Component;

@Component
public class CliAdbmExceptionFactoryImpl implements CliAdbmExceptionFactory {
    /**
     * Keys mix core-API codes and CLI codes under the shared InternalCode type; a second put with
     * an equal key would replace the earlier exit code.
     */
    private final Map<InternalCode, ExitCode> internalCodeToExitCode = new HashMap<>();

    /**
     * The only place the map is written, so after construction it is read-only in practice.
     */
    public CliAdbmExceptionFactoryImpl() {
        internalCodeToExitCode.put(InternalCoreApiCode.API_CLUSTER_NOT_FOUND, ExitCode.CLUSTER_NOT_FOUND_EXIT_CODE);
        internalCodeToExitCode.put(InternalCoreApiCode.API_INCORRECT_DATA, ExitCode.INCORRECT_DATA_EXIT_CODE);
        internalCodeToExitCode.put(InternalCoreApiCode.API_LOGICAL_BACKUP_CONFIG_NOT_FOUND, ExitCode.LOGICAL_BACKUP_CONFIG_NOT_FOUND_EXIT_CODE);
        internalCodeToExitCode.put(InternalCoreApiCode.API_LOGICAL_BACKUP_NOT_FOUND, ExitCode.LOGICAL_BACKUP_NOT_FOUND_EXIT_CODE);
        internalCodeToExitCode.put(InternalCoreApiCode.API_LOGICAL_BACKUP_REPO_CONFIG_NOT_FOUND, ExitCode.LOGICAL_BACKUP_REPO_CONFIG_NOT_FOUND_EXIT_CODE);
        internalCodeToExitCode.put(InternalCoreApiCode.API_ACTION_NOT_FOUND, ExitCode.ACTION_NOT_FOUND_EXIT_CODE);
        internalCodeToExitCode.put(InternalCoreApiCode.API_UNAUTHORIZED, ExitCode.UNAUTHORIZED_CODE);

        internalCodeToExitCode.put(InternalCoreApiCode.CORE_ERROR, ExitCode.CORE_ERROR_EXIT_CODE);

        // Codes reported by the CLI side, each given its own exit code, kept in the same map as
        // the API codes above.
        internalCodeToExitCode.put(InternalCliApiCode.CLI_WRONG_COMMAND_OPTION, ExitCode.WRONG_COMMAND_OPTION_EXIT_CODE);
        internalCodeToExitCode.put(InternalCliApiCode.CLI_SPECIFY_DATABASE_TO_BACKUP, ExitCode.SPECIFY_DATABASE_TO_BACKUP_EXIT_CODE);
        internalCodeToExitCode.put(InternalCliApiCode.CLI_SPECIFY_BACKUP_FORMAT, ExitCode.SPECIFY_BACKUP_FORMAT_EXIT_CODE);
        internalCodeToExitCode.put(InternalCliApiCode.CLI_SPECIFY_BACKUP_NAME_FOR_RESTORE, ExitCode.SPECIFY_BACKUP_NAME_FOR_RESTORE_EXIT_CODE);
        internalCodeToExitCode.put(InternalCliApiCode.CLI_SPECIFY_REPO_CONFIG, ExitCode.SPECIFY_REPO_CONFIG_EXIT_CODE);
        internalCodeToExitCode.put(InternalCliApiCode.CLI_FILE_NOT_FOUND, ExitCode.FILE_NOT_FOUND_EXIT_CODE);
        internalCodeToExitCode.put(InternalCliApiCode.CLI_SPECIFY_BACKUP_CONFIG_ID, ExitCode.SPECIFY_BACKUP_CONFIG_ID_EXIT_CODE);
        internalCodeToExitCode.put(InternalCliApiCode.CLI_SPECIFY_REPO_TYPE, ExitCode.SPECIFY_REPO_TYPE_EXIT_CODE);
        internalCodeToExitCode.put(InternalCliApiCode.CLI_WRONG_REPO_PATH_OPTION, ExitCode.WRONG_REPO_PATH_OPTION_EXIT_CODE);
        internalCodeToExitCode.put(InternalCliApiCode.CLI_SPECIFY_ACTION_ID, ExitCode.SPECIFY_ACTION_ID_EXIT_CODE);
        internalCodeToExitCode.put(InternalCliApiCode.CLI_SPECIFY_FILE, ExitCode.SPECIFY_FILE_EXIT_CODE);

    }

    @Override
    public CliAdbmException create(InternalCode internalCode, String message) {
        // Example: API_UNAUTHORIZED yields a CliAdbmException with UNAUTHORIZED_CODE and the given
        // message. A null internalCode, or any code not put in the constructor, makes get return
        // null, so orElseThrow raises a RuntimeException instead and the caller's message is not
        // used.
        return Optional.ofNullable(internalCodeToExitCode.get(internalCode))
                .map(exitCode -> new CliAdbmException(message, internalCode, exitCode))
                .orElseThrow(() -> new RuntimeException(String.format("Failed to find exit code by internal code: %s", internalCode)));
    }
}
