/*
 * Maps each backup workflow route to the action that starts it, the cluster lock it takes and the
 * origin it belongs to. The 22 constants split into two groups. The binary-backup routes use the
 * binary execution lock, except the two terminating routes, which take the binary termination
 * lock. The logical-backup routes all use the logical execution lock. Callers resolve a route from
 * an action name with fromValue and then read its lock and origin through the getters.
 */
package io.arenadata.adbm.common.model.route;

import io.arenadata.adbm.common.model.action.ActionOrigin;
import io.arenadata.adbm.common.model.action.ActionType;
import io.arenadata.adbm.common.model.cluster.ClusterLockType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum RouteType {
    START_BACKUP(
            ActionType.START_BACKUP,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    RESUME_BACKUP(
            ActionType.RESUME_BACKUP,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    APPLY_BACKUP_CONFIG(
            ActionType.APPLY_BACKUP_CONFIG,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    CREATE_RESTORE_POINT(
            ActionType.CREATE_RESTORE_POINT,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    VERIFY_RESTORE_POINT(
            ActionType.VERIFY_RESTORE_POINT,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    START_RESTORE(
            ActionType.START_RESTORE,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    /**
     * The start action name differs from the constant name, so fromValue resolves this route from
     * 'VERIFY_AND_CLEANUP_BACKUPS', while 'CLEANUP_BACKUP' throws.
     */
    CLEANUP_BACKUP(
            ActionType.VERIFY_AND_CLEANUP_BACKUPS,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    /**
     * One of only two routes on BINARY_BACKUP_ACTION_TERMINATION, the other being DR_TERMINATE;
     * its start action TERMINATE_COMMAND also differs from the constant name.
     */
    TERMINATE_BINARY_BACKUP_ACTION(
            ActionType.TERMINATE_COMMAND,
            ClusterLockType.BINARY_BACKUP_ACTION_TERMINATION,
            ActionOrigin.BINARY_BACKUP
    ),
    VERIFY_BACKUPS(
            ActionType.VERIFY_BACKUPS,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    JOB_START(
            ActionType.JOB_START,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    /**
     * The DR routes and STANDBY_RECOVER are looked up by their action names, for example
     * 'DR_STREAMING_START' or 'RECOVER_STANDBY', not by these constant names.
     */
    DR_STREAMING(
            ActionType.DR_STREAMING_START,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    DR_COPY(
            ActionType.DR_STREAM_COPY_START,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    DR_VERIFY(
            ActionType.DR_START_STREAM_VERIFY,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    DR_TERMINATE(
            ActionType.DR_START_TERMINATE,
            ClusterLockType.BINARY_BACKUP_ACTION_TERMINATION,
            ActionOrigin.BINARY_BACKUP
    ),
    STANDBY_RECOVER(
            ActionType.RECOVER_STANDBY,
            ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION,
            ActionOrigin.BINARY_BACKUP
    ),
    /**
     * From here on every route has LOGICAL_BACKUP origin and the LOGICAL_BACKUP_ACTION_EXECUTION
     * lock, and each constant name equals its action name.
     */
    CREATE_LOGICAL_BACKUP_CONFIG(
            ActionType.CREATE_LOGICAL_BACKUP_CONFIG,
            ClusterLockType.LOGICAL_BACKUP_ACTION_EXECUTION,
            ActionOrigin.LOGICAL_BACKUP
    ),
    DELETE_LOGICAL_BACKUP_CONFIG(
            ActionType.DELETE_LOGICAL_BACKUP_CONFIG,
            ClusterLockType.LOGICAL_BACKUP_ACTION_EXECUTION,
            ActionOrigin.LOGICAL_BACKUP
    ),
    CREATE_LOGICAL_BACKUP_REPO_CONFIG(
            ActionType.CREATE_LOGICAL_BACKUP_REPO_CONFIG,
            ClusterLockType.LOGICAL_BACKUP_ACTION_EXECUTION,
            ActionOrigin.LOGICAL_BACKUP
    ),
    DELETE_LOGICAL_BACKUP_REPO_CONFIG(
            ActionType.DELETE_LOGICAL_BACKUP_REPO_CONFIG,
            ClusterLockType.LOGICAL_BACKUP_ACTION_EXECUTION,
            ActionOrigin.LOGICAL_BACKUP
    ),
    CREATE_LOGICAL_BACKUP(
            ActionType.CREATE_LOGICAL_BACKUP,
            ClusterLockType.LOGICAL_BACKUP_ACTION_EXECUTION,
            ActionOrigin.LOGICAL_BACKUP
    ),
    DELETE_LOGICAL_BACKUP(
            ActionType.DELETE_LOGICAL_BACKUP,
            ClusterLockType.LOGICAL_BACKUP_ACTION_EXECUTION,
            ActionOrigin.LOGICAL_BACKUP
    ),
    CREATE_LOGICAL_RESTORE(
            ActionType.CREATE_LOGICAL_RESTORE,
            ClusterLockType.LOGICAL_BACKUP_ACTION_EXECUTION,
            ActionOrigin.LOGICAL_BACKUP
    );

    /**
     * Contains only START_RESTORE, built once when the enum class initialises.
     */
    public static final Set<RouteType> ROUTES_ON_STOPPED_CLUSTER =
            new HashSet<>(Arrays.asList(START_RESTORE));

    private final ActionType startAction;
    private final ClusterLockType lockType;
    private final ActionOrigin actionOrigin;

    /**
     * Scans every constant and compares the input case-sensitively with its start action's name,
     * not the constant's own name. All 22 start actions are distinct, so at most one route can
     * match. Null or unknown input, including a constant name such as 'DR_COPY', throws
     * IllegalArgumentException naming the value.
     */
    public static RouteType fromValue(String input) {
        for (RouteType value : values()) {
            if (value.getStartAction().name().equals(input)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Cannot find corresponding route type for value: " + input);
    }

    public ActionType getStartAction() {
        return startAction;
    }

    public ClusterLockType getLockType() {
        return lockType;
    }

    public ActionOrigin getActionOrigin() {
        return actionOrigin;
    }

    /**
     * Each constant fixes its action, lock and origin once; the fields are final and only readable
     * through the getters.
     */
    RouteType(ActionType startAction, ClusterLockType lockType, ActionOrigin actionOrigin) {
        this.startAction = startAction;
        this.lockType = lockType;
        this.actionOrigin = actionOrigin;
    }
}
