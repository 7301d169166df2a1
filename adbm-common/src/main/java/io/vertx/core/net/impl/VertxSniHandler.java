/*
 * Builds the SSL handler for each connection after SNI has chosen an SslContext for the requested
 * hostname.
 */
package io.vertx.core.net.impl;

import io.netty.buffer.ByteBufAllocator;
import io.netty.handler.ssl.SniHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslHandler;
import io.netty.util.AsyncMapping;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

class VertxSniHandler extends SniHandler {

    private final Executor delegatedTaskExec;
    private final long handshakeTimeoutMillis;

    public VertxSniHandler(AsyncMapping<? super String, ? extends SslContext> mapping,
                           Executor delegatedTaskExec,
                           long handshakeTimeoutMillis) {
        // The parent handler receives the timeout for its own hostname lookup. The SslHandler it
        // creates needs the limit applied separately.
        super(mapping, handshakeTimeoutMillis);
        this.delegatedTaskExec = delegatedTaskExec;
        this.handshakeTimeoutMillis = handshakeTimeoutMillis;
    }

    @Override
    protected SslHandler newSslHandler(SslContext context, ByteBufAllocator allocator) {
        // Delegated SSLEngine tasks run on this executor rather than on the thread that calls the
        // handler.
        SslHandler sslHandler = context.newHandler(allocator, delegatedTaskExec);
        // Without this, the handshake would use the SslHandler default timeout instead of the
        // configured value.
        sslHandler.setHandshakeTimeout(handshakeTimeoutMillis, TimeUnit.MILLISECONDS);
        return sslHandler;

    }
}
