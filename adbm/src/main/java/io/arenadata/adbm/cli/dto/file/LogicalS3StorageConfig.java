package io.arenadata.adbm.cli.dto.file;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * S3 repository settings read from the --file parameter file.
 */
@Data
@NoArgsConstructor
public class LogicalS3StorageConfig {
    private String path;
    private String bucket;
    private String endpoint;
    private String region;
    private String keyType;
    private String key;
    private String keySecret;
    private String caFile;
    private String uriType;
}
