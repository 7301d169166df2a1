/*
 * Immutable pair of backup name and config file; Lombok adds no null checks.
 */
package io.arenadata.adbm.cli.dto.command;

import lombok.Data;

@Data
public class BackupRestoreDto {
    private final String backupName;
    private final String configFile;
}
