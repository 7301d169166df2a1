package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * A stored backup config with its parameters.
 */
@Data
public class LogicalBackupConfigDetailsDto {
    private Integer id;
    private Integer repoConfigId;
    private BackupConfigParamsDetailsDto configParams;
}
