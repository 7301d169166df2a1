package io.arenadata.adbm.cli.factory;

import io.arenadata.adbm.api.backup.logical.model.CreateLogicalRestoreRequestDto;
import io.arenadata.adbm.cli.dto.command.BackupRestoreDto;

import java.io.IOException;

/**
 * Creates a logical backup restore request based on CLI parameters
 */
public interface LogicalRestoreRequestFactory {

    /**
     * Builds the restore request from CLI parameters; the signature allows an IOException.
     */
    CreateLogicalRestoreRequestDto create(BackupRestoreDto backupRestoreDto) throws IOException;
}
