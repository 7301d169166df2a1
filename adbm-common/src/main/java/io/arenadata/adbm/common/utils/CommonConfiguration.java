/*
 * Shared UTC offset and a UTC system clock that the date-time helpers read.
 */
package io.arenadata.adbm.common.utils;

import java.time.Clock;
import java.time.ZoneOffset;

public class CommonConfiguration {
    public static final ZoneOffset ZONE_OFFSET = ZoneOffset.UTC;
    public static final Clock SYSTEM_CLOCK = Clock.system(ZONE_OFFSET);

    private CommonConfiguration() {
    }
}
