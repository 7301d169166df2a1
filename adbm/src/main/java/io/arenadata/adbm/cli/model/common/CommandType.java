/*
 * Names each CLI command and command group, with the value used in its log file name, and tells
 * the auxiliary ones apart. For example, BACKUP_CREATE's value "backup_create" gives log files
 * such as adbm_backup_create_20240131.log.
 */
package io.arenadata.adbm.cli.model.common;

import io.arenadata.adbm.common.utils.Utils;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import java.util.Set;

@Getter
@RequiredArgsConstructor
public enum CommandType {
    ROOT("adbm"),
    HELP("help"),
    VERSION("version"),
    BACKUP("backup"),
    BACKUP_CREATE("backup_create"),
    BACKUP_LIST("backup_ls"),
    BACKUP_DELETE("backup_delete"),
    BACKUP_REPORT("backup_report"),
    BACKUP_RESTORE("backup_restore"),
    BACKUP_ACTION_STATUS("backup_status"),
    BACKUP_CONFIG("backup_config"),
    BACKUP_CONFIG_CREATE("backup_config_create"),
    BACKUP_CONFIG_LIST("backup_config_ls"),
    BACKUP_CONFIG_DELETE("backup_config_delete"),
    BACKUP_REPO_CONFIG("backup_repo_config"),
    BACKUP_REPO_CONFIG_CREATE("backup_repo_config_create"),
    BACKUP_REPO_CONFIG_LIST("backup_repo_config_ls"),
    BACKUP_REPO_CONFIG_DELETE("backup_repo_config_delete");

    /**
     * Help, version and the command groups do no work of their own, so they get no log file.
     */
    private static final Set<CommandType> AUXILIARY_COMMANDS = Utils.setOf(ROOT, HELP, VERSION, BACKUP,
            BACKUP_CONFIG, BACKUP_REPO_CONFIG);

    private final String value;

    /**
     * A set lookup: BACKUP_CONFIG gives true and BACKUP_CONFIG_CREATE gives false, so only the
     * create command gets its own log file.
     */
    public static boolean isAuxiliaryCommand(CommandType commandType) {
        return AUXILIARY_COMMANDS.contains(commandType);
    }
}
