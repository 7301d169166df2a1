package io.arenadata.adbm.common.utils;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDateTime;

import static io.arenadata.adbm.common.utils.CommonConfiguration.SYSTEM_CLOCK;
import static io.arenadata.adbm.common.utils.CommonConfiguration.ZONE_OFFSET;

public final class DateTimeUtils {

    /**
     * Converts Timestamp to milliseconds
     *
     * @param timestamp - timestamp
     * @return milliseconds or null if passed null
     */
    public static Long toEpochMilli(Timestamp timestamp) {
        // Timestamp.toLocalDateTime reads the wall time in the JVM default zone, and that wall
        // time is then read as UTC. Because of this, values produced by toTimestamp round-trip
        // exactly.
        return (timestamp == null ? null : toEpochMilli(timestamp.toLocalDateTime()));
    }

    /**
     * Converts local date time to milliseconds
     *
     * @param localDateTime - local date time
     * @return milliseconds or null if passed null
     */
    public static Long toEpochMilli(LocalDateTime localDateTime) {
        return (localDateTime == null ?
                null :
                localDateTime.atOffset(ZONE_OFFSET).toInstant().toEpochMilli());
    }

    /**
     * Returns current milliseconds
     *
     * @return milliseconds
     */
    public static Long nowEpochMilli() {
        return SYSTEM_CLOCK.instant().toEpochMilli();
    }

    /**
     * Returns current instant
     *
     * @return instant
     */
    public static Instant nowEpochInstant() {
        return SYSTEM_CLOCK.instant();
    }

    /**
     * Get current local date time
     *
     * @return local date time
     */
    public static LocalDateTime localDateTimeNow() {
        // Reads the system clock directly, not SYSTEM_CLOCK, but yields the same UTC wall time.
        return LocalDateTime.now(ZONE_OFFSET);
    }

    /**
     * Converts milliseconds to local date time
     *
     * @param epochMilli - epoch milli of instant
     * @return local date time
     */
    public static LocalDateTime toLocalDateTime(Long epochMilli) {
        // For example, 86400000 gives 1970-01-02T00:00.
        return (epochMilli == null ? null : LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMilli), ZONE_OFFSET));
    }

    public static Timestamp toTimestamp(Long epochMilli) {
        // Timestamp.valueOf reads the UTC wall time in the JVM default zone. For example, 0
        // becomes a Timestamp showing 1970-01-01 00:00, and toEpochMilli(Timestamp) turns it back
        // into 0.
        return (epochMilli == null ?
                null :
                Timestamp.valueOf(LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMilli), ZONE_OFFSET)));
    }

    private DateTimeUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
