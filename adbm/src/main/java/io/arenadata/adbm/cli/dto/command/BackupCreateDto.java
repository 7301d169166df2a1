package io.arenadata.adbm.cli.dto.command;

import lombok.Data;

/**
 * configId and configFile are null when their options are not given.
 */
@Data
public class BackupCreateDto {
    private final String dbName;
    private final Integer configId;
    private final String configFile;
}
