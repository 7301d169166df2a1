package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * A logical backup, named by its start time.
 */
@Data
public class LogicalBackupDetailsDto {
    private String name;
    private String database;
    private String type;
    private String status;
    private Integer configId;
}
