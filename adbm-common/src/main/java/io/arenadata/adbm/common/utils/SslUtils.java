/*
 * Builds JSSE trust and key manager factories from keystore files and maps a text setting to a
 * Netty ClientAuth mode. Both factory methods load a store of the given type from the path with
 * the password. They then initialise a factory of the platform's default algorithm. Any failure,
 * including a null password or a missing file, is rethrown as a RuntimeException with the same
 * message.
 */
package io.arenadata.adbm.common.utils;

import io.grpc.netty.shaded.io.netty.handler.ssl.ClientAuth;

import java.io.FileInputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Ssl Utility class
 */
public final class SslUtils {

    public static TrustManagerFactory getTrustManagerFactory(String type, String path, String password) {
        try {
            KeyStore trustStore = KeyStore.getInstance(type);
            try (FileInputStream fis = new FileInputStream(path)) {
                trustStore.load(fis, password.toCharArray());
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            return trustManagerFactory;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public static KeyManagerFactory getKeyManagerFactory(String type, String path, String password) {
        try {
            KeyStore ks = KeyStore.getInstance(type);
            // The same password opens the store and its private keys, so both must share it.
            char[] passwordArr = password.toCharArray();
            try (FileInputStream fis = new FileInputStream(path)) {
                ks.load(fis, passwordArr);
            }

            KeyManagerFactory keyManagerFactory =
                    KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(ks, passwordArr);
            return keyManagerFactory;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Matching ignores case: 'want' maps to OPTIONAL and 'need' to REQUIRE, while anything else,
     * for example 'required', throws IllegalArgumentException.
     */
    public static ClientAuth getClientAuth(String value) {
        switch (value.toLowerCase()) {
            case "none":
                return ClientAuth.NONE;
            case "want":
                return ClientAuth.OPTIONAL;
            case "need":
                return ClientAuth.REQUIRE;
            default:
                throw new IllegalArgumentException(
                        "Illegal property: server.ssl.client-auth. Available values: none, want, need");
        }
    }

    private SslUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
