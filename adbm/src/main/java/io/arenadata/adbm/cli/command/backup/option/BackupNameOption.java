/*
 * Reusable picocli mixin holding the required --backup-name value, so any command mixing it in
 * fails parsing when the name is omitted.
 */
package io.arenadata.adbm.cli.command.backup.option;

import org.springframework.stereotype.Component;

import picocli.CommandLine;

@CommandLine.Command
@Component
public class BackupNameOption {
    @CommandLine.Option(
        names = "--backup-name",
        description = "Logical backup name",
        required = true)
    String backupName;

    public String getBackupName() {
        return backupName;
    }

}
