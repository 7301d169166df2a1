/*
 * Holds the single path setting of a CIFS backup repository.
 */
package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * CIFS repository settings.
 */
@Data
public class LogicalCIFSRepoConfigDto {
    private String path;
}
