/*
 * Collects the options of a logical restore that travel as the params of
 * CreateLogicalRestoreRequestDto: parallelism, redirection to another database or schema, include
 * and exclude filters given as lists or as file names, and Boolean switches. Every field is a
 * wrapper type, so an option not set stays null rather than taking a default.
 */
package io.arenadata.adbm.api.backup.logical.model;

import java.util.List;

import lombok.Data;

/**
 * Parameters of a logical restore.
 */
@Data
public class LogicalRestoreParamsDto {
    private Integer copyQueueSize;
    private Integer jobs;
    private String pluginConfig;
    private String redirectDb;
    private String redirectSchema;
    private List<String> excludeSchema;
    private List<String> excludeTable;
    private String excludeSchemaFile;
    private String excludeTableFile;
    private List<String> includeSchema;
    private List<String> includeTable;
    private String includeSchemaFile;
    private String includeTableFile;
    private Boolean isDataOnly;
    private Boolean isMetadataOnly;
    private Boolean isIncremental;
    private Boolean isWithStats;
    private Boolean isCreateDb;
    private Boolean isTruncateTable;
    private Boolean isResizeCluster;
    private Boolean isOnErrorContinue;
    private Boolean isWithGlobals;
    private Boolean isRunAnalyze;
}
