package io.arenadata.adbm.cli.dto.file;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * DDS repository settings read from the --file parameter file.
 */
@Data
@NoArgsConstructor
public class LogicalDDSStorageConfig {
    private String hostname;
    private String username;
    private String password;
    private String storageUnit;
    private String directory;
    private Integer writeBufferSize;
    private Integer readBufferSize;
    private String executablePath;
}
