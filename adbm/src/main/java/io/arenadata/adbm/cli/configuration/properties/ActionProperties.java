/*
 * Binds actions.* properties into three int millisecond fields with Lombok-generated accessors; a
 * property left unset stays 0.
 */
package io.arenadata.adbm.cli.configuration.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties("actions")
@Data
public class ActionProperties {
    private int startRequestTimeoutMs;
    private int resultRequestDelayMs;
    private int timeoutMs;
}
