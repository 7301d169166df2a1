/*
 * Holds one config id as Integer, so unlike int it may be null.
 */
package io.arenadata.adbm.cli.dto.command;

import lombok.Data;

@Data
public class BackupConfigListParamDto {
    private final Integer configId;
}
