/*
 * Maps the four repository types to their lowercase names and marks which of them take their
 * settings from a parameter file.
 */
package io.arenadata.adbm.cli.model.backup;

import io.arenadata.adbm.common.utils.EnumWithValue;
import io.arenadata.adbm.common.utils.Utils;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import java.util.Set;

@Getter
@RequiredArgsConstructor
public enum LogicalRepoType implements EnumWithValue {
    POSIX("posix"),
    CIFS("cifs"),
    S3("s3"),
    DDS("dds");

    /**
     * Repository types whose settings are read from the --file parameter file.
     */
    public static final Set<LogicalRepoType> CONFIGURABLE_WITH_FILE_TYPES = Utils.setOf(S3, DDS);

    private final String value;

    /**
     * Exact, case-sensitive match, so "S3" or null throws IllegalArgumentException; the "s3" and
     * "dds" results are the members of CONFIGURABLE_WITH_FILE_TYPES.
     */
    public static LogicalRepoType fromValue(String input) {
        for (LogicalRepoType value : LogicalRepoType.values()) {
            if (value.getValue().equals(input)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Cannot find corresponding repository type for value: " + input);
    }
}
