/*
 * Builds the request that registers a logical backup repository, choosing the nested settings
 * block by the repository type given on the command line. S3 and DDS settings are read from a
 * config file through FileMapperService and copied field by field onto the API objects, while CIFS
 * and POSIX need only the repository path option. Exactly one of s3, dds, cifs or posix is set on
 * each returned request, next to the repo type.
 */
package io.arenadata.adbm.cli.factory.impl;

import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupRepositoryConfigRequestDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupRepoTypeDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalCIFSRepoConfigDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalDDSRepoConfigDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalPOSIXRepoConfigDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalS3RepoConfigDto;
import io.arenadata.adbm.cli.dto.command.BackupRepoConfigCreateDto;
import io.arenadata.adbm.cli.dto.file.LogicalDDSStorageConfig;
import io.arenadata.adbm.cli.dto.file.LogicalS3StorageConfig;
import io.arenadata.adbm.cli.factory.LogicalBackupRepoConfigRequestFactory;
import io.arenadata.adbm.cli.service.FileMapperService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.springframework.stereotype.Component;

/**
 * Default implementation of {@link LogicalBackupRepoConfigRequestFactory}
 */
@Component
public class LogicalBackupRepoConfigRequestFactoryImpl implements LogicalBackupRepoConfigRequestFactory {

    private final FileMapperService fileMapperService;

    public LogicalBackupRepoConfigRequestFactoryImpl(FileMapperService fileMapperService) {
        this.fileMapperService = fileMapperService;
    }

    @Override
    public CreateLogicalBackupRepositoryConfigRequestDto create(BackupRepoConfigCreateDto backupRepoConfigCreateDto) {
        final CreateLogicalBackupRepositoryConfigRequestDto requestDto = new CreateLogicalBackupRepositoryConfigRequestDto();
        // The type crosses from the CLI enum to the API enum through its string value, so both
        // enums must use the same value strings for a type to translate; a null repo type already
        // fails here with NullPointerException, before the switch.
        requestDto.setRepoType(LogicalBackupRepoTypeDto.fromValue(backupRepoConfigCreateDto.getRepoType().getValue()));
        switch (backupRepoConfigCreateDto.getRepoType()) {
            case S3:
                final LogicalS3RepoConfigDto s3Config = new LogicalS3RepoConfigDto();
                // The config file is read only for S3 and DDS; the mapped result is dereferenced
                // right away, so mapFile must return a non-null object here.
                final LogicalS3StorageConfig logicalS3StorageConfig = fileMapperService.mapFile(backupRepoConfigCreateDto.getConfigFile(), LogicalS3StorageConfig.class);
                s3Config.setPath(logicalS3StorageConfig.getPath());
                s3Config.setBucket(logicalS3StorageConfig.getBucket());
                s3Config.setEndpoint(logicalS3StorageConfig.getEndpoint());
                s3Config.setRegion(logicalS3StorageConfig.getRegion());
                s3Config.setKeyType(logicalS3StorageConfig.getKeyType());
                s3Config.setKey(logicalS3StorageConfig.getKey());
                s3Config.setKeySecret(logicalS3StorageConfig.getKeySecret());
                s3Config.setCaFile(logicalS3StorageConfig.getCaFile());
                // The CA file is read on the machine running the CLI and sent as bytes, along with
                // its path. A relative path resolves against the CLI's working directory; without a
                // CA file no certificate is sent.
                s3Config.setCaCertificate(logicalS3StorageConfig.getCaFile() == null ? null
                        : getCertificate(logicalS3StorageConfig.getCaFile()));
                s3Config.setUriType(logicalS3StorageConfig.getUriType());
                requestDto.setS3(s3Config);
                return requestDto;
            // DDS settings, including credentials and buffer sizes, are copied exactly as read
            // from the file, with no checks or defaults applied here.
            case DDS:
                final LogicalDDSRepoConfigDto ddsConfig = new LogicalDDSRepoConfigDto();
                final LogicalDDSStorageConfig logicalDDSStorageConfig = fileMapperService.mapFile(backupRepoConfigCreateDto.getConfigFile(), LogicalDDSStorageConfig.class);
                ddsConfig.setHostname(logicalDDSStorageConfig.getHostname());
                ddsConfig.setUsername(logicalDDSStorageConfig.getUsername());
                ddsConfig.setPassword(logicalDDSStorageConfig.getPassword());
                ddsConfig.setStorageUnit(logicalDDSStorageConfig.getStorageUnit());
                ddsConfig.setDirectory(logicalDDSStorageConfig.getDirectory());
                ddsConfig.setWriteBufferSize(logicalDDSStorageConfig.getWriteBufferSize());
                ddsConfig.setReadBufferSize(logicalDDSStorageConfig.getReadBufferSize());
                ddsConfig.setExecutablePath(logicalDDSStorageConfig.getExecutablePath());
                requestDto.setDds(ddsConfig);
                return requestDto;
            case CIFS:
                final LogicalCIFSRepoConfigDto cifsConfig = new LogicalCIFSRepoConfigDto();
                // CIFS and POSIX ignore any config file and take the path option unchanged; no
                // check on it is made here.
                cifsConfig.setPath(backupRepoConfigCreateDto.getRepoPath());
                requestDto.setCifs(cifsConfig);
                return requestDto;
            case POSIX:
                final LogicalPOSIXRepoConfigDto posixConfig = new LogicalPOSIXRepoConfigDto();
                posixConfig.setPath(backupRepoConfigCreateDto.getRepoPath());
                requestDto.setPosix(posixConfig);
                return requestDto;
            // Reached only for a CLI repo type that has no case above.
            default:
                throw new IllegalArgumentException(
                        String.format("Invalid repository type %s", backupRepoConfigCreateDto.getRepoType()));
        }
    }

    /**
     * Reads the whole file into memory. An IOException is rewrapped as an unchecked
     * IllegalArgumentException whose message names only the path, so create declares no checked
     * exception.
     */
    private byte[] getCertificate(String caFile) {
        try {
            return Files.readAllBytes(Paths.get(caFile));
        } catch (IOException e) {
            throw new IllegalArgumentException(String.format("Error reading certificate file by path %s", caFile));
        }
    }
}
