/*
 * Tests the helpers in Utils, DateTimeUtils and ProtoUtil on well-formed input, and checks the
 * exceptions that malformed input must raise.
 */
package io.arenadata.adbm.common.utils;

import com.google.protobuf.Api;
import org.junit.jupiter.api.Test;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UtilsTest {

    @Test
    void parsesHostsStanzasAndVersions() {
        assertEquals("host1", Utils.getShortName("Host1.example.org"));
        assertEquals("mdw", Utils.getShortName("MDW"));
        // For prefix "seg" and stanza "seg12-3", the segment id is the part between the prefix and
        // the dash, 12, and the timeline id is the part after the dash, 3.
        assertEquals(12, Utils.getSegmentIdFromStanza("seg", "seg12-3"));
        assertEquals(3, Utils.getTimelineIdFromStanza("seg12-3"));
        // Only the major and minor parts, 6.27, are kept from "6.27.1".
        assertEquals("6.27", Utils.extractShortDbVersion("gppkg version 6.27.1"));
        assertEquals(Set.of("a", "b"), Utils.setOf("a", "b", "a"));
        // The set drops the duplicate and must be unmodifiable.
        assertThrows(UnsupportedOperationException.class, () -> Utils.setOf("a").add("c"));
    }

    @Test
    void rejectsMalformedStanzasAndVersions() {
        assertThrows(StringIndexOutOfBoundsException.class, () -> Utils.getSegmentIdFromStanza("seg", "seg12"));
        assertThrows(NumberFormatException.class, () -> Utils.getTimelineIdFromStanza("seg12-x"));
        // A version without a minor part fails, and the message must quote the whole input.
        RuntimeException e = assertThrows(RuntimeException.class, () -> Utils.extractShortDbVersion("gppkg version 6"));
        assertTrue(e.getMessage().contains("'gppkg version 6'"), e.getMessage());
        assertThrows(RuntimeException.class, () -> Utils.extractShortDbVersion(null));
    }

    @Test
    void convertsDatesInUtc() {
        // 86,400,000 ms is one day, so this holds only if the conversion uses UTC rather than the
        // machine's zone.
        assertEquals(LocalDateTime.of(1970, 1, 2, 0, 0), DateTimeUtils.toLocalDateTime(86_400_000L));
        assertEquals(86_400_000L, DateTimeUtils.toEpochMilli(LocalDateTime.of(1970, 1, 2, 0, 0)));
        assertEquals(Timestamp.valueOf("1970-01-01 00:00:00"), DateTimeUtils.toTimestamp(0L));
        long now = DateTimeUtils.nowEpochMilli();
        assertEquals(now, DateTimeUtils.toEpochMilli(DateTimeUtils.toTimestamp(now)));
        assertEquals(now, DateTimeUtils.toEpochMilli(DateTimeUtils.toLocalDateTime(now)));
        assertEquals(null, DateTimeUtils.toTimestamp(null));
    }

    @Test
    void protobufMessageGoesToJsonAndBack() {
        Api api = Api.newBuilder().setName("backup").setVersion("v1").build();
        String json = ProtoUtil.protobufToJson(api);
        // Fields left at their defaults are not written, leaving just name and version.
        assertEquals("{\"name\":\"backup\",\"version\":\"v1\"}", json);
        // An unknown field must be ignored when parsing, not rejected.
        Api read = ProtoUtil.jsonToProtobuf("{\"name\":\"backup\",\"version\":\"v1\",\"unknown\":1}", Api.newBuilder());
        assertEquals(api, read);
    }
}
