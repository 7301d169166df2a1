/*
 * Holds the options of one restore run as a JSON-mapped bean, and leaves unset options out of its
 * JSON output.
 */
package io.arenadata.adbm.cli.dto.file;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * Lombok adds accessors, equals, hashCode and toString, and the no-argument constructor lets
 * Jackson create an empty instance and fill it through setters.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RestoreParams {
    private String backupDir;
    private Integer copyQueueSize;
    private Integer jobs;
    private String pluginConfig;

    private List<String> excludeSchema;
    private List<String> excludeTable;
    private String excludeSchemaFile;
    private String excludeTableFile;
    private List<String> includeSchema;
    private List<String> includeTable;
    private String includeSchemaFile;
    private String includeTableFile;
    private String redirectSchema;
    private String redirectDb;
    /**
     * Wrapper Booleans can stay null, which marks a flag as not given so NON_NULL omits it. Since
     * they are not primitive, Lombok names their accessors getIsDataOnly and setIsDataOnly, so the
     * JSON key keeps the "is" prefix.
     */
    private Boolean isDataOnly;
    private Boolean isDebug;
    private Boolean isIncremental;
    private Boolean isMetadataOnly;
    private Boolean isNoCompression;
    private Boolean isNoInherits;
    private Boolean isNoHistory;
    private Boolean isQuiet;
    private Boolean isVerbose;
    private Boolean isVersion;
    private Boolean isWithStats;
    private Boolean isCreateDb;
    private Boolean isTruncateTable;
    private Boolean isResizeCluster;
    private Boolean isOnErrorContinue;
    private Boolean isWithGlobals;
    private Boolean isRunAnalyze;
}
