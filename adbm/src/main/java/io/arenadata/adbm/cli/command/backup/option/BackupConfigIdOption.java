/*
 * Reusable picocli mixin holding an optional --config-id/-c value; the field stays null unless the
 * option is given, since it is a boxed Integer.
 */
package io.arenadata.adbm.cli.command.backup.option;

import org.springframework.stereotype.Component;

import picocli.CommandLine;

@CommandLine.Command
@Component
public class BackupConfigIdOption {
    @CommandLine.Option(
        names = {"--config-id", "-c"},
        description = "Using a specific configuration id for backup")
    Integer backupConfigId;

    public Integer getBackupConfigId() {
        return backupConfigId;
    }

}
