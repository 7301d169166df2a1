/*
 * Picocli mix-in that holds the backup format chosen on the command line, turned from text into a
 * BackupFormat by BackupFormatConverter and read back through the getter.
 */
package io.arenadata.adbm.cli.command.option;

import io.arenadata.adbm.cli.converter.BackupFormatConverter;
import io.arenadata.adbm.common.model.backup.BackupFormat;

import org.springframework.stereotype.Component;

import picocli.CommandLine;

@Component
@CommandLine.Command
public class BackupFormatOption {
    /**
     * Because required is true, picocli rejects the command line before any command runs when this
     * option is absent.
     */
    @CommandLine.Option(
            names = {"--backup-format", "-f"},
            description = "Determines whether the command belongs to a binary/logical backup. " +
                    "Takes the following values: binary | b , logical | l",
            required = true,
            converter = BackupFormatConverter.class)
    BackupFormat backupFormat;

    public BackupFormat getBackupFormat() {
        return backupFormat;
    }
}
