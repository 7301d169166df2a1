package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * A stored backup config.
 */
@Data
public class LogicalBackupConfigDto {
    private Integer id;
    private Integer repoConfigId;
}
