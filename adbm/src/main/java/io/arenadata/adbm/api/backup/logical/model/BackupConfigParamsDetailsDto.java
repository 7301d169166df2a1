/*
 * Holds the parameters of a logical backup config as a Lombok @Data bean, which generates getters,
 * setters, equals, hashCode and toString. Every field is a wrapper or reference type, so fields
 * left unset stay null.
 */
package io.arenadata.adbm.api.backup.logical.model;

import java.util.List;

import lombok.Data;

/**
 * Parameters of a logical backup.
 */
@Data
public class BackupConfigParamsDetailsDto {
    private Boolean isDataOnly;
    private Boolean isDebug;
    private Integer compressionLevel;
    private CompressionTypeDto compressionType;
    /**
     * Schema and table filters come both as lists of names and as file-name strings, for include
     * and exclude alike.
     */
    private List<String> excludeSchema;
    private List<String> excludeTable;
    private String excludeSchemaFile;
    private String excludeTableFile;
    private List<String> includeSchema;
    private List<String> includeTable;
    private String includeSchemaFile;
    private String includeTableFile;
    private Boolean isIncremental;
    private Boolean isWithoutGlobals;
    private Integer copyQueueSize;
    private Integer jobs;
    private Boolean isLeafPartitionData;
    private Boolean isMetadataOnly;
    private Boolean isNoCompression;
    private Boolean isNoInherits;
    private Boolean isNoHistory;
    private String pluginConfig;
    private Boolean isSingleDataFile;
    private Boolean isWithStats;
    private Boolean isMultiFormatBackups;
}
