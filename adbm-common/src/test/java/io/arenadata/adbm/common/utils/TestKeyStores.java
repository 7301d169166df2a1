/*
 * Test helper that runs the JDK's keytool once per host name, adding each self-signed RSA key pair
 * to one PKCS12 file under the host name as its alias.
 */
package io.arenadata.adbm.common.utils;

import java.nio.file.Path;

/**
 * Makes PKCS12 key stores with keytool: one self-signed key pair per host name, aliased by it.
 */
public final class TestKeyStores {

    public static Path create(Path file, String password, String... hosts) throws Exception {
        for (String host : hosts) {
            Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", host, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=" + host, "-ext", "SAN=dns:" + host, "-storetype", "PKCS12",
                    "-keystore", file.toString(), "-storepass", password, "-keypass", password)
                    .redirectErrorStream(true).start();
            // The output, with errors merged in, is read to its end before waitFor, so the child
            // cannot stall on a full pipe; on a non-zero exit it becomes the exception message.
            String output = new String(process.getInputStream().readAllBytes());
            if (process.waitFor() != 0) {
                throw new IllegalStateException(output);
            }
        }
        return file;
    }

    private TestKeyStores() {
    }
}
