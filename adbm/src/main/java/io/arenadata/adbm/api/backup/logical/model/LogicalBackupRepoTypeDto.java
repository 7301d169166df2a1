/*
 * Maps the four repository type names used in JSON to enum constants and back: Jackson writes each
 * constant as its lowercase value through getValue and reads it back through fromValue.
 */
package io.arenadata.adbm.api.backup.logical.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Type of a backup repository.
 */
public enum LogicalBackupRepoTypeDto {
    POSIX("posix"),
    CIFS("cifs"),
    S3("s3"),
    DDS("dds");

    private final String value;

    LogicalBackupRepoTypeDto(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @JsonCreator
    public static LogicalBackupRepoTypeDto fromValue(String value) {
        // Exact, case-sensitive match, so "S3" or a null value matches nothing and ends in
        // IllegalArgumentException.
        for (LogicalBackupRepoTypeDto b : LogicalBackupRepoTypeDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}
