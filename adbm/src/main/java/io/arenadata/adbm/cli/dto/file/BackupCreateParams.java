/*
 * Lombok-generated data holder whose fields use wrapper types, so any option left unset stays null
 * and Jackson drops it from the serialized JSON.
 */
package io.arenadata.adbm.cli.dto.file;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.arenadata.adbm.api.backup.logical.model.CompressionTypeDto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * For the Boolean wrapper fields, Lombok names the getters with a get prefix, for example
 * getIsDataOnly, so Jackson exposes the properties with the is prefix kept.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BackupCreateParams {
    private String backupDir;
    private Integer compressionLevel;
    private CompressionTypeDto compressionType;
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
    private Boolean isDataOnly;
    private Boolean isDebug;
    private Boolean isIncremental;
    private Boolean isWithoutGlobals;
    private Boolean isLeafPartitionData;
    private Boolean isMetadataOnly;
    private Boolean isNoCompression;
    private Boolean isNoInherits;
    private Boolean isNoHistory;
    private Boolean isQuiet;
    private Boolean isSingleDataFile;
    private Boolean isVerbose;
    private Boolean isVersion;
    private Boolean isWithStats;
    private Boolean isMultiFormatBackups;
}
