/*
 * Immutable holder of one primitive int config id, set by constructor.
 */
package io.arenadata.adbm.cli.dto.command;

import lombok.Data;

@Data
public class BackupConfigDeleteDto {
    private final int configId;
}
