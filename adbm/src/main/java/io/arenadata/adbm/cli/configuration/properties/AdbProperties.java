package io.arenadata.adbm.cli.configuration.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Bound from adb.*: the cluster that every command addresses.
 */
@Component
@ConfigurationProperties("adb")
@Data
public class AdbProperties {
    private String clusterName;
}
