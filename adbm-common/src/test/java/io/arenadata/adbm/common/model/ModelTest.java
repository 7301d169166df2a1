/*
 * Pins the behaviour of the model enums and of the topology JSON mapping. It covers lookups from
 * wire values, which statuses count as finished, the lock and origin each route carries, prefix
 * matching of backup formats, rejection of unknown values and a Jackson round trip of a cluster
 * topology. The tests share no state; each compares static lookups or a freshly built object
 * against expected constants.
 */
package io.arenadata.adbm.common.model;

import com.fasterxml.jackson.databind.ObjectMapper;
import io.arenadata.adbm.common.model.action.ActionOrigin;
import io.arenadata.adbm.common.model.action.ActionStatus;
import io.arenadata.adbm.common.model.action.ActionType;
import io.arenadata.adbm.common.model.backup.BackupFormat;
import io.arenadata.adbm.common.model.cluster.ClusterLockType;
import io.arenadata.adbm.common.model.cluster.ClusterTopology;
import io.arenadata.adbm.common.model.cluster.Segment;
import io.arenadata.adbm.common.model.cluster.SegmentHostConfiguration;
import io.arenadata.adbm.common.model.response.InternalCoreApiCode;
import io.arenadata.adbm.common.model.route.RouteType;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModelTest {

    @Test
    void lookupsFindTheirConstants() {
        // Origins are found by their lower-case value; the upper-case constant name is refused in
        // unknownValuesAreRejected.
        assertEquals(ActionOrigin.LOGICAL_BACKUP, ActionOrigin.fromValue("logical_backup"));
        assertEquals(ActionStatus.WARNING, ActionStatus.fromValue("warning"));
        // WARNING counts as a finished status, while AWAITING does not.
        assertTrue(ActionStatus.isFinished(ActionStatus.WARNING));
        assertFalse(ActionStatus.isFinished(ActionStatus.AWAITING));
        // Routes are found by constant name, and each carries the cluster lock it takes and the
        // action origin it belongs to.
        RouteType route = RouteType.fromValue("CREATE_LOGICAL_BACKUP");
        assertEquals(ClusterLockType.LOGICAL_BACKUP_ACTION_EXECUTION, route.getLockType());
        assertEquals(ActionOrigin.LOGICAL_BACKUP, route.getActionOrigin());
        assertEquals(Set.of(ClusterLockType.LOGICAL_BACKUP_ACTION_EXECUTION),
                ClusterLockType.ACTION_ORIGIN_CLUSTER_LOCK_TYPE_MAP.get(ActionOrigin.LOGICAL_BACKUP));
        assertEquals(List.of(ActionType.START_RESTORE, ActionType.RETRY_RESTORE),
                ActionType.getExceptionTypesForTerminating());
        // The number of root action types is fixed here, so adding or removing one means updating
        // the expected 13.
        assertEquals(13, ActionType.getRootActions().size());
        assertEquals(InternalCoreApiCode.API_UNAUTHORIZED, InternalCoreApiCode.fromValue("API_UNAUTHORIZED"));
    }

    @Test
    void backupFormatMatchesPrefixes() {
        assertEquals(BackupFormat.BINARY, BackupFormat.fromValue("bin"));
        assertEquals(BackupFormat.LOGICAL, BackupFormat.fromValue("logical"));
        // Per these cases the input must be a leading part of a format value: "bin" and even an
        // empty string give BINARY, while "logicalx", longer than "logical", is refused.
        assertEquals(BackupFormat.BINARY, BackupFormat.fromValue(""));
        assertThrows(IllegalArgumentException.class, () -> BackupFormat.fromValue("logicalx"));
    }

    @Test
    void unknownValuesAreRejected() {
        assertThrows(IllegalArgumentException.class, () -> ActionOrigin.fromValue("LOGICAL_BACKUP"));
        assertThrows(IllegalArgumentException.class, () -> ActionStatus.fromValue(null));
        assertThrows(IllegalArgumentException.class, () -> RouteType.fromValue("START_RESTORE_X"));
        assertThrows(IllegalArgumentException.class, () -> InternalCoreApiCode.fromValue("api_unauthorized"));
    }

    @Test
    void topologyGoesToJsonAndBackWithShortHostNames() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // The host is given fully qualified and capitalised, and the timeline id is left null.
        ClusterTopology topology = new ClusterTopology(1, "adb", null, List.of(
                new SegmentHostConfiguration("Sdw1.example.org", List.of(new Segment(0, 6000, "/data/gpseg0")))));
        String json = mapper.writeValueAsString(topology);
        // The written host must be the lower-case short name, without the domain part.
        assertTrue(json.contains("\"host\":\"sdw1\""), json);
        ClusterTopology read = mapper.readValue(json, ClusterTopology.class);
        // Equality relies on the value-based equals of the model classes, down to each Segment.
        assertEquals(topology, read);
        assertNull(read.getTimelineId());
        assertEquals("/data/gpseg0", read.getSegmentHostConfigurations().get(0).getSegmentConfigurations().get(0).getDataDirectory());
    }
}
