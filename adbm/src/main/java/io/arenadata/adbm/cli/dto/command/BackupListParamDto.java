/*
 * Carries the filters of the backup list command: database name, backup type, backup status and a
 * single backup name.
 */
package io.arenadata.adbm.cli.dto.command;

import io.arenadata.adbm.cli.model.backup.LogicalBackupStatus;
import io.arenadata.adbm.cli.model.backup.LogicalBackupType;

import lombok.Data;

/**
 * Every filter may be null.
 */
@Data
public class BackupListParamDto {
    private final String database;
    private final LogicalBackupType type;
    private final LogicalBackupStatus status;
    private final String backupName;
}
