package io.arenadata.adbm.cli.converter;

import io.arenadata.adbm.common.model.backup.BackupFormat;

import picocli.CommandLine;

/**
 * Конвертер типов в формат бэкапа (версия для CLI)
 */
public class BackupFormatConverter implements CommandLine.ITypeConverter<BackupFormat> {

    @Override
    public BackupFormat convert(String value) {
        // Picocli reports any exception thrown here as an invalid option value.
        return BackupFormat.fromValue(value);
    }
}
