package io.arenadata.adbm.cli.converter;

import io.arenadata.adbm.cli.model.backup.LogicalBackupType;

import picocli.CommandLine;

/**
 * Конвертер типов в тип логического бэкапа (версия для CLI)
 */
public class LogicalBackupTypeConverter implements CommandLine.ITypeConverter<LogicalBackupType> {

    @Override
    public LogicalBackupType convert(String typeName) {
        // Receives the raw option text; parsing rules belong to LogicalBackupType.fromValue.
        return LogicalBackupType.fromValue(typeName);
    }
}
