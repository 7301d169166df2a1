package io.arenadata.adbm.cli.configuration;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

/**
 * Auth client's property configuration
 */
@Configuration
@PropertySource(
        name = "apiAuthPropertySource",
        value = "classpath:${client.authentication.passwordFileName}")
public class ApiAuthConfiguration {
}
