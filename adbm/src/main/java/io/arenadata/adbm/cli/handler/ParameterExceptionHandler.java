/*
 * Turns picocli parse errors into stderr messages and process exit codes. An unknown argument
 * gives the wrong-option code. A missing parameter is matched against a table of option names to
 * pick an option-specific code, and falls back to the generic error code. Any other parse error
 * gets a short invalid-value message when a table option appears in its text, otherwise picocli's
 * own message, and also returns the wrong-option code.
 */
package io.arenadata.adbm.cli.handler;

import io.arenadata.adbm.cli.Application;
import io.arenadata.adbm.cli.model.ExitCode;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

import picocli.CommandLine;

@Component
public class ParameterExceptionHandler implements CommandLine.IParameterExceptionHandler {

    /**
     * These templates are filled with an option name and searched for in picocli's message text,
     * so their wording must match picocli's messages or the lookup falls back to the generic code.
     */
    private static final String WRONG_PARAMETER_FOR_OPTION = "Expected parameter for option '%s' but found";
    private static final String MISSING_PARAMETER_FOR_OPTION = "Missing required parameter for option '%s";
    private static final String MISSING_OPTION = "Missing required option: '%s";
    private static final String INVALID_OPTION = "Invalid value for option: '%s'";
    /**
     * Maps an option name to the exit code used when that option is missing. Its keys are also the
     * only options the invalid-value message can name.
     */
    private final Map<String, ExitCode> parametersToExitCodeOnMissing = new HashMap<>();

    public ParameterExceptionHandler() {
        parametersToExitCodeOnMissing.put("--dbname", ExitCode.SPECIFY_DATABASE_TO_BACKUP_EXIT_CODE);
        parametersToExitCodeOnMissing.put("--backup-format", ExitCode.SPECIFY_BACKUP_FORMAT_EXIT_CODE);
        parametersToExitCodeOnMissing.put("--backup-name", ExitCode.SPECIFY_BACKUP_NAME_FOR_RESTORE_EXIT_CODE);
        parametersToExitCodeOnMissing.put("--repo-config-id", ExitCode.SPECIFY_REPO_CONFIG_EXIT_CODE);
        parametersToExitCodeOnMissing.put("--file", ExitCode.SPECIFY_FILE_EXIT_CODE);
        parametersToExitCodeOnMissing.put("--config-id", ExitCode.SPECIFY_BACKUP_CONFIG_ID_EXIT_CODE);
        parametersToExitCodeOnMissing.put("--repo-type", ExitCode.SPECIFY_REPO_TYPE_EXIT_CODE);
        parametersToExitCodeOnMissing.put("--repo-path", ExitCode.WRONG_REPO_PATH_OPTION_EXIT_CODE);
        parametersToExitCodeOnMissing.put("--action-id", ExitCode.SPECIFY_ACTION_ID_EXIT_CODE);
    }

    @Override
    public int handleParseException(CommandLine.ParameterException e, String[] args) {
        if (e instanceof CommandLine.UnmatchedArgumentException) {
            System.err.println(e.getMessage());
            return ExitCode.WRONG_COMMAND_OPTION_EXIT_CODE.getValue();
        }
        if (e instanceof CommandLine.MissingParameterException) {
            System.err.println(e.getMessage());
            // Example: the message "Missing required option: '--backup-name=<name>'" contains the
            // MISSING_OPTION text filled with "--backup-name". That selects
            // SPECIFY_BACKUP_NAME_FOR_RESTORE_EXIT_CODE.
            return parametersToExitCodeOnMissing.entrySet().stream()
                    .filter(entry -> isMissingOption(e.getMessage(), entry.getKey()))
                    .map(Map.Entry::getValue)
                    .findFirst()
                    .map(ExitCode::getValue)
                    .orElse(Application.ERROR_EXIT_CODE);
        }
        // Example: for a bad value given to --repo-type, the message holds "'--repo-type", so
        // "Invalid value for option: '--repo-type'" is printed in place of picocli's text.
        String invalidParameter = parametersToExitCodeOnMissing.keySet().stream()
                .filter(p -> e.getMessage().contains("'" + p))
                .findFirst()
                .orElse(null);
        System.err.println(invalidParameter != null ? String.format(INVALID_OPTION, invalidParameter)
                : e.getMessage());
        return ExitCode.WRONG_COMMAND_OPTION_EXIT_CODE.getValue();
    }

    /**
     * True when the message contains any of the three templates filled with optionName.
     */
    private boolean isMissingOption(String errMessage, String optionName) {
        // The quote before the name keeps '--config-id from matching inside '--repo-config-id, here
        // and in the search for an invalid option.
        return errMessage.contains(String.format(WRONG_PARAMETER_FOR_OPTION, optionName))
                || errMessage.contains(String.format(MISSING_PARAMETER_FOR_OPTION, optionName))
                || errMessage.contains(String.format(MISSING_OPTION, optionName));
    }
}
