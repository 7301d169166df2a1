/*
 * Holds the single path setting of a POSIX backup repository.
 */
package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * POSIX repository settings.
 */
@Data
public class LogicalPOSIXRepoConfigDto {
    private String path;
}
