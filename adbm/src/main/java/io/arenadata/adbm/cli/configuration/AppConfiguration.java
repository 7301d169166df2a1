/*
 * Declares lazily created Spring beans: the primary JSON ObjectMapper and the logical-backup API
 * clients. Each client is constructed from the object returned by CoreApiClientProvider.get(), so
 * clients are built only when something first asks for them.
 */
package io.arenadata.adbm.cli.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ByteArraySerializer;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import io.arenadata.adbm.api.backup.logical.client.ActionsApi;
import io.arenadata.adbm.api.backup.logical.client.ClusterApi;
import io.arenadata.adbm.api.backup.logical.client.LogicalBackupApi;
import io.arenadata.adbm.api.backup.logical.client.LogicalBackupConfigApi;
import io.arenadata.adbm.api.backup.logical.client.LogicalBackupRepositoryConfigApi;
import io.arenadata.adbm.api.backup.logical.client.LogicalRestoreApi;
import io.arenadata.adbm.cli.provider.CoreApiClientProvider;
import io.vertx.core.json.jackson.DatabindCodec;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Primary;

/**
 * App's beans configuration
 */
@Lazy
@Configuration
public class AppConfiguration {

    @Bean(value = "jsonMapper")
    @Primary
    public ObjectMapper objectMapper() {
        // DatabindCodec.mapper() is Vert.x's own static mapper, so the modules and settings below
        // also change JSON encoding done through Vert.x.
        ObjectMapper mapper = DatabindCodec.mapper();
        SimpleModule module = new SimpleModule();
        // The serializer for byte[] writes arrays as Base64 strings.
        module.addSerializer(new ByteArraySerializer());
        // Registers serializers for java.time types, which Jackson cannot handle without this
        // module.
        mapper.registerModule(new JavaTimeModule());
        mapper.registerModule(module);
        // With this feature off, java.time values are written as ISO-8601 strings instead of
        // numbers or number arrays.
        mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        return mapper;
    }

    @Bean
    public ClusterApi clusterApi(CoreApiClientProvider apiClientProvider) {
        // Every API bean below wraps the provider's get() result at creation time, so they all
        // depend on that provider being ready.
        return new ClusterApi(apiClientProvider.get());
    }

    @Bean
    public LogicalBackupConfigApi logicalBackupConfigApi(CoreApiClientProvider apiClientProvider) {
        return new LogicalBackupConfigApi(apiClientProvider.get());
    }

    @Bean
    public LogicalBackupApi logicalBackupApi(CoreApiClientProvider apiClientProvider) {
        return new LogicalBackupApi(apiClientProvider.get());
    }

    @Bean
    public LogicalBackupRepositoryConfigApi logicalBackupRepoConfigApi(CoreApiClientProvider apiClientProvider) {
        return new LogicalBackupRepositoryConfigApi(apiClientProvider.get());
    }

    @Bean
    public LogicalRestoreApi logicalRestoreApi(CoreApiClientProvider apiClientProvider) {
        return new LogicalRestoreApi(apiClientProvider.get());
    }

    @Bean
    public ActionsApi actionsApi(CoreApiClientProvider apiClientProvider) { return new ActionsApi(apiClientProvider.get()); }
}
