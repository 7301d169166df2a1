/*
 * Holds one segment's id, port and data directory; Lombok generates accessors, equality, both
 * constructors and toString.
 */
package io.arenadata.adbm.common.model.cluster;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class Segment {
    private int segmentId;
    private int port;
    private String dataDirectory;
}
