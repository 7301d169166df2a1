package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * Request to restore a logical backup.
 */
@Data
public class CreateLogicalRestoreRequestDto {
    private String backupName;
    private LogicalRestoreParamsDto params;
}
