/*
 * Builds the request that starts a logical backup from a stored backup config and the CLI options.
 * The config id always comes from the stored config and the database name from the CLI. Without a
 * config file the stored parameters are sent unchanged; with one, a new parameter object is filled
 * field by field, preferring each non-null value from the file over the stored one.
 */
package io.arenadata.adbm.cli.factory.impl;

import io.arenadata.adbm.api.backup.logical.model.BackupConfigParamsDetailsDto;
import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupRequestDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupConfigDetailsDto;
import io.arenadata.adbm.cli.dto.command.BackupCreateDto;
import io.arenadata.adbm.cli.dto.file.BackupCreateParams;
import io.arenadata.adbm.cli.factory.LogicalBackupRequestFactory;
import io.arenadata.adbm.cli.service.FileMapperService;

import java.io.IOException;
import java.util.Optional;

import org.springframework.stereotype.Component;

@Component
public class LogicalBackupRequestFactoryImpl implements LogicalBackupRequestFactory {
    /**
     * Used only when a parameters file is given.
     */
    private final FileMapperService fileMapperService;

    public LogicalBackupRequestFactoryImpl(FileMapperService fileMapperService) {
        this.fileMapperService = fileMapperService;
    }

    @Override
    public CreateLogicalBackupRequestDto create(BackupCreateDto backupCreateDto,
                                                LogicalBackupConfigDetailsDto backupConfigDetailsDto) throws IOException {
        // Read before the branch because both paths use it; without a file a null value is simply
        // passed on, but with a file every merge line below calls its getters and so needs it
        // non-null.
        final BackupConfigParamsDetailsDto currentConfig = backupConfigDetailsDto.getConfigParams();

        // Only a null config file selects the unchanged path; any file given goes through the
        // merge.
        if (backupCreateDto.getConfigFile() == null) {
            final CreateLogicalBackupRequestDto requestDto = new CreateLogicalBackupRequestDto();
            requestDto.setConfigId(backupConfigDetailsDto.getId());
            requestDto.setDatabase(backupCreateDto.getDbName());
            requestDto.setConfigParams(currentConfig);
            return requestDto;
        }

        // Values from the file override the current config; missing ones fall back to it
        final BackupCreateParams configParams = fileMapperService.mapFile(backupCreateDto.getConfigFile(), BackupCreateParams.class);
        // A new object is filled instead of editing currentConfig, so the stored config details
        // are left as they were.
        final BackupConfigParamsDetailsDto paramsDetailsDto = new BackupConfigParamsDetailsDto();
        // Merge example: the file sets isDebug true and omits jobs, the stored config has isDebug
        // false and jobs 4, so the request gets isDebug true and jobs 4. Only null counts as
        // absent, so an explicit false or 0 in the file still overrides. orElse evaluates the
        // stored getter eagerly on every line.
        paramsDetailsDto.setIsDataOnly(Optional.ofNullable(configParams.getIsDataOnly()).orElse(currentConfig.getIsDataOnly()));
        paramsDetailsDto.setIsDebug(Optional.ofNullable(configParams.getIsDebug()).orElse(currentConfig.getIsDebug()));
        paramsDetailsDto.setCompressionLevel(Optional.ofNullable(configParams.getCompressionLevel()).orElse(currentConfig.getCompressionLevel()));
        paramsDetailsDto.setCompressionType(Optional.ofNullable(configParams.getCompressionType()).orElse(currentConfig.getCompressionType()));
        paramsDetailsDto.setExcludeSchema(Optional.ofNullable(configParams.getExcludeSchema()).orElse(currentConfig.getExcludeSchema()));
        paramsDetailsDto.setExcludeTable(Optional.ofNullable(configParams.getExcludeTable()).orElse(currentConfig.getExcludeTable()));
        paramsDetailsDto.setExcludeSchemaFile(Optional.ofNullable(configParams.getExcludeSchemaFile()).orElse(currentConfig.getExcludeSchemaFile()));
        paramsDetailsDto.setExcludeTableFile(Optional.ofNullable(configParams.getExcludeTableFile()).orElse(currentConfig.getExcludeTableFile()));
        paramsDetailsDto.setIncludeSchema(Optional.ofNullable(configParams.getIncludeSchema()).orElse(currentConfig.getIncludeSchema()));
        paramsDetailsDto.setIncludeTable(Optional.ofNullable(configParams.getIncludeTable()).orElse(currentConfig.getIncludeTable()));
        paramsDetailsDto.setIncludeSchemaFile(Optional.ofNullable(configParams.getIncludeSchemaFile()).orElse(currentConfig.getIncludeSchemaFile()));
        paramsDetailsDto.setIncludeTableFile(Optional.ofNullable(configParams.getIncludeTableFile()).orElse(currentConfig.getIncludeTableFile()));
        paramsDetailsDto.setIsIncremental(Optional.ofNullable(configParams.getIsIncremental()).orElse(currentConfig.getIsIncremental()));
        paramsDetailsDto.setIsWithoutGlobals(Optional.ofNullable(configParams.getIsWithoutGlobals()).orElse(currentConfig.getIsWithoutGlobals()));
        paramsDetailsDto.setCopyQueueSize(Optional.ofNullable(configParams.getCopyQueueSize()).orElse(currentConfig.getCopyQueueSize()));
        paramsDetailsDto.setJobs(Optional.ofNullable(configParams.getJobs()).orElse(currentConfig.getJobs()));
        paramsDetailsDto.setIsLeafPartitionData(Optional.ofNullable(configParams.getIsLeafPartitionData()).orElse(currentConfig.getIsLeafPartitionData()));
        paramsDetailsDto.setIsMetadataOnly(Optional.ofNullable(configParams.getIsMetadataOnly()).orElse(currentConfig.getIsMetadataOnly()));
        paramsDetailsDto.setIsNoCompression(Optional.ofNullable(configParams.getIsNoCompression()).orElse(currentConfig.getIsNoCompression()));
        paramsDetailsDto.setIsNoInherits(Optional.ofNullable(configParams.getIsNoInherits()).orElse(currentConfig.getIsNoInherits()));
        paramsDetailsDto.setIsNoHistory(Optional.ofNullable(configParams.getIsNoHistory()).orElse(currentConfig.getIsNoHistory()));
        paramsDetailsDto.setPluginConfig(Optional.ofNullable(configParams.getPluginConfig()).orElse(currentConfig.getPluginConfig()));
        paramsDetailsDto.setIsSingleDataFile(Optional.ofNullable(configParams.getIsSingleDataFile()).orElse(currentConfig.getIsSingleDataFile()));
        paramsDetailsDto.setIsWithStats(Optional.ofNullable(configParams.getIsWithStats()).orElse(currentConfig.getIsWithStats()));
        // Any field of BackupConfigParamsDetailsDto not set in these lines stays unset in the
        // merged object even if the stored config has a value, so a new parameter needs its own
        // line here.
        paramsDetailsDto.setIsMultiFormatBackups(Optional.ofNullable(configParams.getIsMultiFormatBackups()).orElse(currentConfig.getIsMultiFormatBackups()));

        // Same shape as the no-file branch; only the parameter object differs.
        final CreateLogicalBackupRequestDto requestDto = new CreateLogicalBackupRequestDto();
        requestDto.setConfigId(backupConfigDetailsDto.getId());
        requestDto.setDatabase(backupCreateDto.getDbName());
        requestDto.setConfigParams(paramsDetailsDto);

        return requestDto;
    }
}
