/*
 * Immutable backup name plus a boxed Boolean before flag, which may be null.
 */
package io.arenadata.adbm.cli.dto.command;

import lombok.Data;

@Data
public class BackupDeleteDto {
    private final String backupName;
    private final Boolean before;
}
