/*
 * Holds a repository config as stored by the core: its id, its type, and one settings object for
 * each of the four repository types.
 */
package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * A stored repository config.
 */
@Data
public class LogicalBackupRepositoryConfigDto {
    private Integer id;
    private LogicalBackupRepoTypeDto repoType;
    private LogicalPOSIXRepoConfigDto posix;
    private LogicalCIFSRepoConfigDto cifs;
    private LogicalS3RepoConfigDto s3;
    private LogicalDDSRepoConfigDto dds;
}
