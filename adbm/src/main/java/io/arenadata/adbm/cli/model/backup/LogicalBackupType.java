/*
 * Maps the four kinds of logical backup to the strings used on the command line and by the core.
 */
package io.arenadata.adbm.cli.model.backup;

import io.arenadata.adbm.common.utils.EnumWithValue;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum LogicalBackupType implements EnumWithValue {
    FULL("full"),
    INCREMENTAL("incremental"),
    DATA_ONLY("data-only"),
    METADATA_ONLY("metadata-only");

    private final String value;

    /**
     * Exact, case-sensitive match, so "data_only" or "DATA-ONLY" does not match "data-only" and
     * throws IllegalArgumentException.
     */
    public static LogicalBackupType fromValue(String input) {
        for (LogicalBackupType value : LogicalBackupType.values()) {
            if (value.getValue().equals(input)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Cannot find corresponding logical backup type for value: " + input);
    }
}
