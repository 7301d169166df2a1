/*
 * Error codes raised by the command-line side itself; getValue returns the constant's own name, so
 * renaming a constant changes the code that is reported.
 */
package io.arenadata.adbm.common.model.response;

public enum InternalCliApiCode implements InternalCode {
    CLI_WRONG_COMMAND_OPTION,
    CLI_SPECIFY_DATABASE_TO_BACKUP,
    CLI_SPECIFY_BACKUP_FORMAT,
    CLI_SPECIFY_BACKUP_NAME_FOR_RESTORE,
    CLI_SPECIFY_REPO_CONFIG,
    CLI_FILE_NOT_FOUND,
    CLI_SPECIFY_BACKUP_CONFIG_ID,
    CLI_SPECIFY_REPO_TYPE,
    CLI_WRONG_REPO_PATH_OPTION,
    CLI_SPECIFY_ACTION_ID,
    CLI_SPECIFY_FILE;

    @Override
    public String getValue() {
        return name();
    }
}
