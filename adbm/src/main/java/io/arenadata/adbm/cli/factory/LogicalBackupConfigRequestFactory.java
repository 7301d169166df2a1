package io.arenadata.adbm.cli.factory;

import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupConfigRequestDto;
import io.arenadata.adbm.cli.dto.command.BackupConfigCreateDto;

/**
 * Creates a logical backup config creation request based on CLI parameters
 */
public interface LogicalBackupConfigRequestFactory {

    /**
     * Builds the request from the repository config id and an optional parameters file.
     */
    CreateLogicalBackupConfigRequestDto create(BackupConfigCreateDto backupConfigCreateDto);
}
