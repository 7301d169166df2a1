/*
 * Maps the two compression names used in JSON to enum constants and back: Jackson writes each
 * constant as its lowercase value through getValue and reads it back through fromValue.
 */
package io.arenadata.adbm.api.backup.logical.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Compression of backup files.
 */
public enum CompressionTypeDto {
    GZIP("gzip"),
    ZSTD("zstd");

    private final String value;

    CompressionTypeDto(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @JsonCreator
    public static CompressionTypeDto fromValue(String value) {
        // Exact, case-sensitive match, so "GZIP" or a null value matches nothing and ends in
        // IllegalArgumentException.
        for (CompressionTypeDto b : CompressionTypeDto.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}
