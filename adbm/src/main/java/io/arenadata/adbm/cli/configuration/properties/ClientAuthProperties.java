/*
 * Loads basic-auth credentials at startup from the property source named apiAuthPropertySource and
 * exposes them with the client.authentication.enable flag. After construction, the @PostConstruct
 * method takes the first entry whose key starts with "user", uses the text after the key's dot as
 * the user name and the entry's value as the password. Startup fails when the source is absent or
 * holds no such entry, whatever the enable flag says.
 */
package io.arenadata.adbm.cli.configuration.properties;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.io.support.ResourcePropertySource;
import org.springframework.stereotype.Component;

/**
 * Auth cli client property
 */
@Component("clientAuthProperties")
public class ClientAuthProperties {
    private static final String USER_PROP_NAME = "user";

    private final ConfigurableEnvironment env;
    private final boolean basicAuthEnable;
    private Credentials credentials;

    public ClientAuthProperties(ConfigurableEnvironment env,
                                @Value("${client.authentication.enable}") boolean basicAuthEnable) {
        this.env = env;
        this.basicAuthEnable = basicAuthEnable;
    }

    @PostConstruct
    public void properties() {
        Object propSourceObj = env.getPropertySources().get("apiAuthPropertySource");
        // instanceof is also false for null, so a missing property source falls into the else
        // branch.
        if (propSourceObj instanceof ResourcePropertySource) {
            ResourcePropertySource propSource = (ResourcePropertySource) propSourceObj;
            Map<String, Object> source = propSource.getSource();
            // Only the first match is kept; with several user.* keys the result depends on the
            // map's iteration order, and keys such as "username" also match.
            credentials = source.entrySet().stream()
                    .filter(e -> e.getKey().startsWith(USER_PROP_NAME))
                    .map(e -> new Credentials(getUserName(e.getKey()), e.getValue().toString()))
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException("Invalid values for user credentials"));
        } else {
            throw new IllegalArgumentException("Failed deserialize api auth properties");
        }
    }

    private String getUserName(String key) {
        // Returns the text after the first dot, so "user.admin" gives "admin"; a key without a dot
        // gives indexOf -1 and the whole key comes back.
        return key.substring(key.indexOf(".") + 1);
    }

    public ConfigurableEnvironment getEnv() {
        return env;
    }

    public boolean isBasicAuthEnable() {
        return basicAuthEnable;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Basic auth credentials
     */
    public static class Credentials {
        private final String user;
        private final String password;

        @Override
        public String toString() {
            // The password is left out so that logging a Credentials object does not print it.
            final StringBuffer sb = new StringBuffer("Credentials{");
            sb.append("user='").append(user).append('\'');
            sb.append('}');
            return sb.toString();
        }

        public String getUser() {
            return user;
        }

        public String getPassword() {
            return password;
        }

        public Credentials(String user, String password) {
            this.user = user;
            this.password = password;
        }
    }
}
