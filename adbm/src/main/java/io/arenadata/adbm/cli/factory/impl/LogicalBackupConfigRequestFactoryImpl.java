/*
 * Builds the request that creates a logical backup config. The repository config id is copied from
 * the CLI input, and the backup parameters come from an optional config file mapped through
 * FileMapperService.
 */
package io.arenadata.adbm.cli.factory.impl;

import io.arenadata.adbm.api.backup.logical.model.BackupConfigParamsDetailsDto;
import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupConfigRequestDto;
import io.arenadata.adbm.cli.dto.command.BackupConfigCreateDto;
import io.arenadata.adbm.cli.factory.LogicalBackupConfigRequestFactory;
import io.arenadata.adbm.cli.service.FileMapperService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

/**
 * Default implementation of {@link LogicalBackupConfigRequestFactory}
 */
@Slf4j
@Component
public class LogicalBackupConfigRequestFactoryImpl implements LogicalBackupConfigRequestFactory {

    private final FileMapperService fileMapperService;

    public LogicalBackupConfigRequestFactoryImpl(FileMapperService fileMapperService) {
        this.fileMapperService = fileMapperService;
    }

    @Override
    public CreateLogicalBackupConfigRequestDto create(BackupConfigCreateDto backupConfigCreateDto) {
        final CreateLogicalBackupConfigRequestDto backupConfigRequest = new CreateLogicalBackupConfigRequestDto();
        backupConfigRequest.setRepoConfigId(backupConfigCreateDto.getRepoConfigId());
        backupConfigRequest.setConfigParams(createBackupConfigParamsDto(backupConfigCreateDto));
        return backupConfigRequest;
    }

    /**
     * With no config file the request carries an empty parameter object rather than null, so every
     * parameter is sent unset. Otherwise the file content is mapped directly onto the API type
     * BackupConfigParamsDetailsDto, with no CLI-side intermediate type, and whatever mapFile
     * returns is placed in the request as is.
     */
    private BackupConfigParamsDetailsDto createBackupConfigParamsDto(BackupConfigCreateDto backupConfigCreateDto) {
        if (backupConfigCreateDto.getConfigFile() == null) {
            return new BackupConfigParamsDetailsDto();
        }

        return fileMapperService.mapFile(backupConfigCreateDto.getConfigFile(), BackupConfigParamsDetailsDto.class);
    }
}
