package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * Request to back up a database with a backup config.
 */
@Data
public class CreateLogicalBackupRequestDto {
    private Integer configId;
    private String database;
    private BackupConfigParamsDetailsDto configParams;
}
