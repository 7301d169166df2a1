/*
 * Describes a cluster by id, name, timeline and per-host segment layout, with Lombok-generated
 * accessors, constructors and string form.
 */
package io.arenadata.adbm.common.model.cluster;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ClusterTopology {
    private int clusterId;
    private String clusterName;
    /**
     * Boxed, unlike clusterId, so it can hold null.
     */
    private Integer timelineId;
    private List<SegmentHostConfiguration> segmentHostConfigurations;
}
