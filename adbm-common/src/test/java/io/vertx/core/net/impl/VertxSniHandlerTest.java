/*
 * Starts a Vert.x HTTPS server with SNI on a free local port, backed by one key store holding a
 * self-signed certificate for each of two host names. One test checks that the certificate sent
 * back follows the server name the client asks for. The other sends only a ClientHello over a raw
 * socket and checks that the server closes the connection well inside the socket timeout, so the
 * short handshake timeout still applies once SNI has been handled. Both clients trust any
 * certificate.
 */
package io.vertx.core.net.impl;

import io.arenadata.adbm.common.utils.TestKeyStores;
import io.vertx.core.Vertx;
import io.vertx.core.http.HttpServer;
import io.vertx.core.http.HttpServerOptions;
import io.vertx.core.net.PfxOptions;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class VertxSniHandlerTest {
    /**
     * Short enough that a stalled handshake is cut off far below the 3-second bound asserted
     * later.
     */
    private static final long HANDSHAKE_TIMEOUT_MS = 300;

    private final Vertx vertx = Vertx.vertx();
    private HttpServer server;

    @BeforeEach
    void startServer(@TempDir Path dir) throws Exception {
        Path keyStore = TestKeyStores.create(dir.resolve("hosts.p12"), "secret1", "alpha.local", "beta.local");
        // Port 0 lets the system pick a free port, which is read back with actualPort; the wait
        // for listening gives up after ten seconds.
        server = vertx.createHttpServer(new HttpServerOptions()
                        .setSsl(true)
                        .setSni(true)
                        .setPfxKeyCertOptions(new PfxOptions().setPath(keyStore.toString()).setPassword("secret1"))
                        .setSslHandshakeTimeout(HANDSHAKE_TIMEOUT_MS)
                        .setSslHandshakeTimeoutUnit(TimeUnit.MILLISECONDS))
                .requestHandler(request -> request.response().end("ok"))
                .listen(0, "127.0.0.1")
                .toCompletionStage().toCompletableFuture().get(10, TimeUnit.SECONDS);
    }

    @AfterEach
    void stop() {
        vertx.close();
    }

    // A new context each time, so that no cached session is resumed.
    private static SSLContext trustAll() throws Exception {
        SSLContext trustAll = SSLContext.getInstance("TLS");
        // Accepting every chain lets the self-signed certificates through; the tests then read the
        // presented certificate themselves.
        trustAll.init(null, new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        return trustAll;
    }

    @Test
    void eachHostNameGetsItsOwnCertificate() throws Exception {
        assertEquals("CN=alpha.local", serverCertificateFor("alpha.local"));
        assertEquals("CN=beta.local", serverCertificateFor("beta.local"));
    }

    @Test
    void handshakeAfterClientHelloKeepsConfiguredTimeout() throws Exception {
        SSLEngine engine = trustAll().createSSLEngine("alpha.local", server.actualPort());
        engine.setUseClientMode(true);
        ByteBuffer clientHello = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
        // Wrapping an empty buffer in client mode produces just the ClientHello; flip then exposes
        // those bytes for writing to the socket.
        engine.wrap(ByteBuffer.allocate(0), clientHello);
        clientHello.flip();
        try (Socket socket = new Socket("127.0.0.1", server.actualPort())) {
            socket.setSoTimeout(5000);
            socket.getOutputStream().write(clientHello.array(), 0, clientHello.limit());
            long start = System.nanoTime();
            InputStream in = socket.getInputStream();
            // read returns -1 only when the server closes; a read blocked past the 5-second socket
            // timeout throws and fails the test instead.
            while (in.read() != -1) {
                // the server answers the hello, then waits for the rest of the handshake
            }
            long elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            assertTrue(elapsedMs < 3000, "closed after " + elapsedMs + " ms");
        }
    }

    private String serverCertificateFor(String host) throws Exception {
        try (SSLSocket socket = (SSLSocket) trustAll().getSocketFactory().createSocket("127.0.0.1", server.actualPort())) {
            SSLParameters parameters = socket.getSSLParameters();
            // The SNI name is set explicitly because a socket opened by IP address sends none.
            parameters.setServerNames(List.of(new SNIHostName(host)));
            socket.setSSLParameters(parameters);
            socket.startHandshake();
            // The first peer certificate is the server's own, and its subject names the host whose
            // key was chosen.
            return ((X509Certificate) socket.getSession().getPeerCertificates()[0]).getSubjectX500Principal().getName();
        }
    }
}
