/*
 * Immutable request pairing a repository config id with a config file string.
 */
package io.arenadata.adbm.cli.dto.command;

import lombok.Data;

@Data
public class BackupConfigCreateDto {
    private final int repoConfigId;
    private final String configFile;
}
