package io.arenadata.adbm.cli.converter;

import io.arenadata.adbm.cli.model.backup.LogicalBackupStatus;

import picocli.CommandLine;

/**
 * Конвертер типов в статус логического бэкапа (версия для CLI)
 */
public class LogicalBackupStatusConverter implements CommandLine.ITypeConverter<LogicalBackupStatus> {

    @Override
    public LogicalBackupStatus convert(String statusName) {
        // Receives the raw option text; parsing rules belong to LogicalBackupStatus.fromValue.
        return LogicalBackupStatus.fromValue(statusName);
    }
}
