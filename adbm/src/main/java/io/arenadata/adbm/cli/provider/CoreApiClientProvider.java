/*
 * Builds a new ApiClient for calls to the core service each time get is called. get sets up the
 * HTTP client, with a client certificate and trust store when SSL is enabled, Jackson codecs from
 * the jsonMapper bean, optional basic auth, and a base path made from the service name. A request
 * filter then replaces the host and port of every outgoing request with those of the first
 * registry instance of that service.
 */
package io.arenadata.adbm.cli.provider;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adbm.api.backup.logical.ApiClient;
import io.arenadata.adbm.cli.configuration.properties.ClientAuthProperties;
import io.arenadata.adbm.cli.configuration.properties.ClientSslProperties;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.common.model.instance.InstanceMetadataType;
import io.arenadata.adbm.common.model.response.InternalCoreApiCode;
import io.arenadata.adbm.common.utils.SslUtils;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;

import java.net.URI;

import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.http.client.reactive.ReactorClientHttpConnector;
import org.springframework.http.codec.json.Jackson2JsonDecoder;
import org.springframework.http.codec.json.Jackson2JsonEncoder;
import org.springframework.stereotype.Component;
import org.springframework.web.reactive.function.client.ClientRequest;
import org.springframework.web.reactive.function.client.WebClient;
import org.springframework.web.util.UriComponentsBuilder;

import reactor.netty.http.client.HttpClient;

/**
 * Builds the ApiClient of the core found in the service registry, over https when
 * client.ssl.enabled.
 */
@Component
public class CoreApiClientProvider {
    private final DiscoveryClient discoveryClient;
    private final ObjectMapper objectMapper;
    private final ClientSslProperties clientSslProperties;
    private final ClientAuthProperties clientAuthProperties;
    private final CliAdbmExceptionFactory cliAdbmExceptionFactory;
    /**
     * Registry name of the core service: the placeholder host in the base path and the lookup key
     * in toCoreUri.
     */
    private final String coreServiceName;

    public CoreApiClientProvider(DiscoveryClient discoveryClient,
                                 @Qualifier("jsonMapper") ObjectMapper objectMapper,
                                 ClientSslProperties clientSslProperties,
                                 ClientAuthProperties clientAuthProperties,
                                 CliAdbmExceptionFactory cliAdbmExceptionFactory,
                                 @Value("${client.coreServiceName}") String coreServiceName) {
        this.discoveryClient = discoveryClient;
        this.objectMapper = objectMapper;
        this.clientSslProperties = clientSslProperties;
        this.clientAuthProperties = clientAuthProperties;
        this.cliAdbmExceptionFactory = cliAdbmExceptionFactory;
        this.coreServiceName = coreServiceName;
    }

    /**
     * The core is looked up in the registry for each request, so a missing core fails the request
     * with CORE_ERROR rather than the start of the command.
     */
    @SneakyThrows
    public ApiClient get() {
        // Plain HTTP client; it is replaced by a secured client below when SSL is enabled.
        HttpClient httpClient = HttpClient.create();
        String scheme = "http";
        if (clientSslProperties.isEnabled()) {
            // The key manager supplies this client's own certificate for mutual TLS, and the trust
            // manager decides which server certificates are accepted; both stores come from
            // ClientSslProperties.
            SslContext sslContext = SslContextBuilder.forClient()
                    .keyManager(SslUtils.getKeyManagerFactory(clientSslProperties.getKeyStoreType(),
                            clientSslProperties.getKeyStore(), clientSslProperties.getKeyStorePassword()))
                    .trustManager(SslUtils.getTrustManagerFactory(clientSslProperties.getTrustStoreType(),
                            clientSslProperties.getTrustStore(), clientSslProperties.getTrustStorePassword()))
                    .build();
            httpClient = httpClient.secure(spec -> spec.sslContext(sslContext));
            scheme = "https";
        }
        // The filter runs for every request made through this WebClient, so each request does its
        // own registry lookup through toCoreUri.
        WebClient webClient = WebClient.builder()
                .clientConnector(new ReactorClientHttpConnector(httpClient))
                .codecs(codecs -> {
                    // Encoder and decoder share the injected jsonMapper, so request and response
                    // JSON follow the same mapping settings.
                    codecs.defaultCodecs().jackson2JsonEncoder(new Jackson2JsonEncoder(objectMapper));
                    codecs.defaultCodecs().jackson2JsonDecoder(new Jackson2JsonDecoder(objectMapper));
                })
                .filter((request, next) -> next.exchange(ClientRequest.from(request).url(toCoreUri(request.url())).build()))
                .build();
        ApiClient apiClient = new ApiClient(webClient);
        apiClient.setBasePath(String.format("%s://%s", scheme, coreServiceName));
        if (clientAuthProperties.isBasicAuthEnable()) {
            apiClient.setUsername(clientAuthProperties.getCredentials().getUser());
            apiClient.setPassword(clientAuthProperties.getCredentials().getPassword());
        }
        return apiClient;
    }

    /**
     * Points the request at the core instance's host and the port of its logical backup public API.
     */
    private URI toCoreUri(URI uri) {
        // Takes the first instance the registry lists; other instances of the service are never
        // used.
        ServiceInstance core = discoveryClient.getInstances(coreServiceName).stream()
                .findFirst()
                .orElseThrow(() -> cliAdbmExceptionFactory.create(InternalCoreApiCode.CORE_ERROR,
                        String.format("Service %s is not found in the registry", coreServiceName)));
        // Keeps the scheme, path and query of the original URL and changes only host and port.
        // build(true) treats the components as already encoded, so a query value such as a%2Bb is
        // not encoded a second time. The port comes from the instance's logical backup public API
        // metadata entry, not from its registered port.
        return UriComponentsBuilder.fromUri(uri)
                .host(core.getHost())
                .port(core.getMetadata().get(InstanceMetadataType.LOGICAL_BACKUP_PUBLIC_API_HTTP_PORT.getValue()))
                .build(true)
                .toUri();
    }
}
