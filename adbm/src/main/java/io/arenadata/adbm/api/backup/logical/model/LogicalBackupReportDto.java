package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * The report of a logical backup.
 */
@Data
public class LogicalBackupReportDto {
    private String backupName;
    private String report;
}
