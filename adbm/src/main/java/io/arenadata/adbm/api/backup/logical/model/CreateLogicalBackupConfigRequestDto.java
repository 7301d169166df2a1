package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * Request to create a backup config.
 */
@Data
public class CreateLogicalBackupConfigRequestDto {
    private Integer repoConfigId;
    private BackupConfigParamsDetailsDto configParams;
}
