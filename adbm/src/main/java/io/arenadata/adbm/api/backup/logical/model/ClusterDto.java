package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * A cluster; logicalBackupConfigId is null while it has no logical backup config.
 */
@Data
public class ClusterDto {
    private String name;
    private Integer logicalBackupConfigId;
}
