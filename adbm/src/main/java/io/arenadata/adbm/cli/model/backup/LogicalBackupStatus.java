/*
 * Maps the three states of a logical backup to the lowercase strings used on the command line and
 * in the core's JSON.
 */
package io.arenadata.adbm.cli.model.backup;

import io.arenadata.adbm.common.utils.EnumWithValue;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum LogicalBackupStatus implements EnumWithValue {
    IN_PROGRESS("in_progress"),
    SUCCESS("success"),
    FAILURE("failure");

    private final String value;

    /**
     * Exact, case-sensitive match against value, so "SUCCESS" or null throws
     * IllegalArgumentException.
     */
    public static LogicalBackupStatus fromValue(String input) {
        for (LogicalBackupStatus value : LogicalBackupStatus.values()) {
            if (value.getValue().equals(input)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Cannot find corresponding logical backup status for value: " + input);
    }
}
