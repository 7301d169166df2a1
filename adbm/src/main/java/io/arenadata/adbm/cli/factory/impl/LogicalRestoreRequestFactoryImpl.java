/*
 * Builds the request for a logical restore from the parsed restore command. The backup name is
 * always copied. When a config file is given, it is read through the mapper service into
 * RestoreParams, and each field that is not null is copied onto a LogicalRestoreParamsDto. The
 * params object is attached in every case, so it stays empty when there is no file or when every
 * field in the file is null. IOException declared by create is passed on to the caller.
 */
package io.arenadata.adbm.cli.factory.impl;

import io.arenadata.adbm.api.backup.logical.model.CreateLogicalRestoreRequestDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalRestoreParamsDto;
import io.arenadata.adbm.cli.dto.command.BackupRestoreDto;
import io.arenadata.adbm.cli.dto.file.RestoreParams;
import io.arenadata.adbm.cli.factory.LogicalRestoreRequestFactory;
import io.arenadata.adbm.cli.service.FileMapperService;

import java.io.IOException;
import java.util.Optional;

import lombok.val;
import org.springframework.stereotype.Component;

@Component
public class LogicalRestoreRequestFactoryImpl implements LogicalRestoreRequestFactory {

    /**
     * Reads the optional config file into RestoreParams; set once through the constructor.
     */
    private final FileMapperService fileMapperService;

    @Override
    public CreateLogicalRestoreRequestDto create(BackupRestoreDto backupRestoreDto) throws IOException {
        // Request and params are both created up front, so the returned request always carries a
        // params object even when no file is read.
        val request = new CreateLogicalRestoreRequestDto();
        val params = new LogicalRestoreParamsDto();
        request.setBackupName(backupRestoreDto.getBackupName());
        // Without a config file only the backup name is set, and the params keep their defaults.
        if (backupRestoreDto.getConfigFile() != null) {
            val restoreParams = fileMapperService.mapFile(backupRestoreDto.getConfigFile(),
                    RestoreParams.class);
            // Each line below copies one field only when the file supplied it, so an absent key
            // leaves the params default in place instead of setting it to null. Example: a file
            // that sets only jobs leads to exactly one setter call, setJobs, and every other field
            // of params is untouched.
            Optional.ofNullable(restoreParams.getCopyQueueSize()).ifPresent(params::setCopyQueueSize);
            Optional.ofNullable(restoreParams.getJobs()).ifPresent(params::setJobs);
            Optional.ofNullable(restoreParams.getPluginConfig()).ifPresent(params::setPluginConfig);
            Optional.ofNullable(restoreParams.getRedirectDb()).ifPresent(params::setRedirectDb);
            Optional.ofNullable(restoreParams.getRedirectSchema()).ifPresent(params::setRedirectSchema);
            Optional.ofNullable(restoreParams.getExcludeSchema()).ifPresent(params::setExcludeSchema);
            Optional.ofNullable(restoreParams.getExcludeTable()).ifPresent(params::setExcludeTable);
            Optional.ofNullable(restoreParams.getExcludeSchemaFile()).ifPresent(params::setExcludeSchemaFile);
            Optional.ofNullable(restoreParams.getExcludeTableFile()).ifPresent(params::setExcludeTableFile);
            Optional.ofNullable(restoreParams.getIncludeSchema()).ifPresent(params::setIncludeSchema);
            Optional.ofNullable(restoreParams.getIncludeTable()).ifPresent(params::setIncludeTable);
            Optional.ofNullable(restoreParams.getIncludeSchemaFile()).ifPresent(params::setIncludeSchemaFile);
            Optional.ofNullable(restoreParams.getIncludeTableFile()).ifPresent(params::setIncludeTableFile);
            Optional.ofNullable(restoreParams.getIsDataOnly()).ifPresent(params::setIsDataOnly);
            Optional.ofNullable(restoreParams.getIsMetadataOnly()).ifPresent(params::setIsMetadataOnly);
            Optional.ofNullable(restoreParams.getIsIncremental()).ifPresent(params::setIsIncremental);
            Optional.ofNullable(restoreParams.getIsWithStats()).ifPresent(params::setIsWithStats);
            Optional.ofNullable(restoreParams.getIsCreateDb()).ifPresent(params::setIsCreateDb);
            Optional.ofNullable(restoreParams.getIsTruncateTable()).ifPresent(params::setIsTruncateTable);
            Optional.ofNullable(restoreParams.getIsResizeCluster()).ifPresent(params::setIsResizeCluster);
            Optional.ofNullable(restoreParams.getIsOnErrorContinue()).ifPresent(params::setIsOnErrorContinue);
            Optional.ofNullable(restoreParams.getIsWithGlobals()).ifPresent(params::setIsWithGlobals);
            Optional.ofNullable(restoreParams.getIsRunAnalyze()).ifPresent(params::setIsRunAnalyze);
        }
        // Done after the copy block, so the request gets the filled params, or empty ones when the
        // block was skipped.
        request.setParams(params);
        return request;
    }

    /**
     * Constructor injection; Spring supplies the mapper service when it creates this component.
     */
    public LogicalRestoreRequestFactoryImpl(FileMapperService fileMapperService) {
        this.fileMapperService = fileMapperService;
    }
}
