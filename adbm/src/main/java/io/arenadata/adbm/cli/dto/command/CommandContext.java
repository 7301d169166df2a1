/*
 * Generic immutable wrapper pairing a backup format with a request of any type T.
 */
package io.arenadata.adbm.cli.dto.command;

import io.arenadata.adbm.common.model.backup.BackupFormat;

import lombok.Data;

@Data
public class CommandContext<T> {
    private final BackupFormat backupFormat;
    private final T request;
}
