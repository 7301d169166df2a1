package io.arenadata.adbm.cli.factory;

import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupRepositoryConfigRequestDto;
import io.arenadata.adbm.cli.dto.command.BackupRepoConfigCreateDto;

/**
 * Creates a logical backup repository config creation request based on CLI parameters
 */
public interface LogicalBackupRepoConfigRequestFactory {

    /**
     * Builds the request for the chosen repository type, using its settings file or path option.
     */
    CreateLogicalBackupRepositoryConfigRequestDto create(BackupRepoConfigCreateDto backupRepoConfigCreateDto);
}
