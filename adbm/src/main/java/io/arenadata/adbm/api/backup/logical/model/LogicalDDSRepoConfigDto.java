/*
 * Carries the host, credentials, storage location, buffer sizes and executable path of a DDS
 * backup repository, in both create requests and stored repository configs.
 */
package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * DDS repository settings.
 */
@Data
public class LogicalDDSRepoConfigDto {
    private String hostname;
    private String username;
    private String password;
    private String storageUnit;
    private String directory;
    private Integer writeBufferSize;
    private Integer readBufferSize;
    private String executablePath;
}
