package io.arenadata.adbm.api.backup.logical.model;

import lombok.Data;

/**
 * S3 repository settings; caCertificate holds the bytes of the CA file.
 */
@Data
public class LogicalS3RepoConfigDto {
    private String path;
    private String bucket;
    private String endpoint;
    private String region;
    private String keyType;
    private String key;
    private String keySecret;
    private String caFile;
    private byte[] caCertificate;
    private String uriType;
}
