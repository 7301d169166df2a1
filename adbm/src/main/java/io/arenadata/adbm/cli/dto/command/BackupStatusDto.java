/*
 * Action UUID plus primitive isAll flag; Lombok names its getter isAll(), not isIsAll().
 */
package io.arenadata.adbm.cli.dto.command;

import java.util.UUID;

import lombok.Data;

@Data
public class BackupStatusDto {
    private final UUID actionId;
    private final boolean isAll;
}
