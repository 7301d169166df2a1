/*
 * Names the kinds of cluster lock and groups them by the action origin that takes them.
 */
package io.arenadata.adbm.common.model.cluster;

import io.arenadata.adbm.common.model.action.ActionOrigin;

import java.util.Map;
import java.util.Set;

public enum ClusterLockType {
    BINARY_BACKUP_ACTION_EXECUTION,
    BINARY_BACKUP_ACTION_TERMINATION,
    LOGICAL_BACKUP_ACTION_EXECUTION;

    /**
     * Binary backups map to both the execution and termination locks, logical backups only to
     * execution; the map is immutable and has entries only for these two origins, so get returns
     * null for any other.
     */
    public static final Map<ActionOrigin, Set<ClusterLockType>> ACTION_ORIGIN_CLUSTER_LOCK_TYPE_MAP = Map.of(
            ActionOrigin.BINARY_BACKUP,
            Set.of(ClusterLockType.BINARY_BACKUP_ACTION_EXECUTION, ClusterLockType.BINARY_BACKUP_ACTION_TERMINATION),
            ActionOrigin.LOGICAL_BACKUP,
            Set.of(ClusterLockType.LOGICAL_BACKUP_ACTION_EXECUTION));
}
