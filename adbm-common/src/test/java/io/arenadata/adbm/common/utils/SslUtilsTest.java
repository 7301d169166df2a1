/*
 * Tests SslUtils against a PKCS12 store that TestKeyStores builds in a JUnit temporary directory.
 * Both manager factories are built from that one file and must expose its self-signed certificate.
 * A wrong password or a missing file must raise RuntimeException, and client-auth names must map
 * to Netty's ClientAuth whatever their letter case.
 */
package io.arenadata.adbm.common.utils;

import io.grpc.netty.shaded.io.netty.handler.ssl.ClientAuth;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class SslUtilsTest {

    @Test
    void buildsFactoriesFromKeyStoreFile(@TempDir Path dir) throws Exception {
        String path = TestKeyStores.create(dir.resolve("keys.p12"), "secret1", "core").toString();

        KeyManagerFactory keyManagers = SslUtils.getKeyManagerFactory("PKCS12", path, "secret1");
        // The cast to X509KeyManager lets the chain be read by the alias the store was made with.
        X509KeyManager keyManager = (X509KeyManager) keyManagers.getKeyManagers()[0];
        assertEquals("CN=core", keyManager.getCertificateChain("core")[0].getSubjectX500Principal().getName());

        TrustManagerFactory trustManagers = SslUtils.getTrustManagerFactory("PKCS12", path, "secret1");
        X509TrustManager trustManager = (X509TrustManager) trustManagers.getTrustManagers()[0];
        // A self-signed certificate is its own issuer, so the trust side lists the same subject.
        assertEquals("CN=core", trustManager.getAcceptedIssuers()[0].getSubjectX500Principal().getName());
    }

    @Test
    void failsOnWrongPasswordOrMissingFile(@TempDir Path dir) throws Exception {
        String path = TestKeyStores.create(dir.resolve("keys.p12"), "secret1", "core").toString();
        assertThrows(RuntimeException.class, () -> SslUtils.getKeyManagerFactory("PKCS12", path, "wrong"));
        assertThrows(RuntimeException.class, () -> SslUtils.getTrustManagerFactory("PKCS12", path, "wrong"));
        assertThrows(RuntimeException.class,
                () -> SslUtils.getTrustManagerFactory("PKCS12", dir.resolve("none.p12").toString(), "secret1"));
    }

    @Test
    void mapsClientAuthNames() {
        assertEquals(ClientAuth.NONE, SslUtils.getClientAuth("none"));
        // Want maps to OPTIONAL and need maps to REQUIRE; any other name is refused.
        assertEquals(ClientAuth.OPTIONAL, SslUtils.getClientAuth("Want"));
        assertEquals(ClientAuth.REQUIRE, SslUtils.getClientAuth("NEED"));
        assertThrows(IllegalArgumentException.class, () -> SslUtils.getClientAuth("always"));
    }
}
