/*
 * Binds client.ssl.* properties with Lombok-generated accessors, replacing the two store setters
 * so that any location prefix is dropped.
 */
package io.arenadata.adbm.cli.configuration.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties("client.ssl")
@Data
public class ClientSslProperties {
    private boolean enabled;
    private String keyStore;
    private String keyStoreType;
    private String keyStorePassword;
    private String trustStore;
    private String trustStoreType;
    private String trustStorePassword;
    private String clientAuth;

    public void setKeyStore(String keyStore) {
        // "classpath:certs/ks.jks" becomes "certs/ks.jks"; with two colons only the middle part is
        // kept, and a null value throws NullPointerException.
        this.keyStore = keyStore.contains(":") ? keyStore.split(":")[1] : keyStore;
    }

    public void setTrustStore(String trustStore) {
        this.trustStore = trustStore.contains(":") ? trustStore.split(":")[1] : trustStore;
    }
}
