package io.arenadata.adbm.cli.converter;

import io.arenadata.adbm.cli.model.backup.LogicalRepoType;

import picocli.CommandLine;

/**
 * Конвертер типов в тип хранилища бэкапов (версия для CLI)
 */
public class LogicalRepoTypeConverter implements CommandLine.ITypeConverter<LogicalRepoType> {

    @Override
    public LogicalRepoType convert(String typeName) {
        // Picocli reports any exception from fromValue as an invalid option value.
        return LogicalRepoType.fromValue(typeName);
    }
}
