package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * Request to create a repository config; only the settings of repoType are set.
 */
@Data
public class CreateLogicalBackupRepositoryConfigRequestDto {
    private LogicalBackupRepoTypeDto repoType;
    private LogicalPOSIXRepoConfigDto posix;
    private LogicalCIFSRepoConfigDto cifs;
    private LogicalS3RepoConfigDto s3;
    private LogicalDDSRepoConfigDto dds;
}
