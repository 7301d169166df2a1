/*
 * Groups the segment configurations found on one host.
 */
package io.arenadata.adbm.common.model.cluster;

import io.arenadata.adbm.common.utils.Utils;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class SegmentHostConfiguration {
    private String host;
    private List<Segment> segmentConfigurations;

    /**
     * Replaces the Lombok getter, so callers get the host passed through Utils.getShortName rather
     * than the stored string.
     */
    public String getHost() {
        return Utils.getShortName(host);
    }
}
