/*
 * Immutable holder of a single backup name string, set via constructor.
 */
package io.arenadata.adbm.cli.dto.command;

import lombok.Data;

@Data
public class BackupReportDto {
    private final String backupName;
}
