/*
 * Builds a logical backup creation request from CLI input plus the details of an existing backup
 * config; implementations may throw IOException while building it.
 */
package io.arenadata.adbm.cli.factory;

import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupRequestDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupConfigDetailsDto;
import io.arenadata.adbm.cli.dto.command.BackupCreateDto;

import java.io.IOException;

public interface LogicalBackupRequestFactory {

    CreateLogicalBackupRequestDto create(BackupCreateDto backupCreateDto, LogicalBackupConfigDetailsDto backupConfigDetailsDto) throws IOException;
}
