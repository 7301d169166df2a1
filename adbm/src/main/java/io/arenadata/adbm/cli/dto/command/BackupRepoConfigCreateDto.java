/*
 * Immutable repository request holding path, repository type and config file, all set once through
 * the Lombok constructor.
 */
package io.arenadata.adbm.cli.dto.command;

import io.arenadata.adbm.cli.model.backup.LogicalRepoType;

import lombok.Data;

@Data
public class BackupRepoConfigCreateDto {
    private final String repoPath;
    private final LogicalRepoType repoType;
    private final String configFile;
}
