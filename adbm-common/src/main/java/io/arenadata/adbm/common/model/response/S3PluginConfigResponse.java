/*
 * Lombok data holder for an executable path and a config path, with empty and all-fields
 * constructors.
 */
package io.arenadata.adbm.common.model.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class S3PluginConfigResponse {
    private String executablePath;
    private String configPath;
}
