/*
 * Pairs each backup format with its text value and resolves text back to a format.
 */
package io.arenadata.adbm.common.model.backup;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum BackupFormat {
    BINARY("binary"), LOGICAL("logical");
    @Getter
    private final String value;
    public static BackupFormat fromValue(String value) {
        for (BackupFormat format : BackupFormat.values()) {
            // Accepts an exact value or any prefix of one, checked in declaration order, so "log"
            // yields LOGICAL; text matching neither format throws.
            if (format.getValue().equals(value) || format.getValue().indexOf(value) == 0) {
                return format;
            }
        }
        throw new IllegalArgumentException("Couldn't find corresponding backup format for value: " + value);
    }
}
