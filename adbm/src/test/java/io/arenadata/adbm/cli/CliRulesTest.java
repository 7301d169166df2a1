/*
 * Checks rules that hold across commands: exit codes for parameter and core errors, when basic
 * auth is sent, the action timeout, per-command log files and an HTTPS core. Some tests set JVM
 * system properties for one run and clear them in finally, since properties outlive the test and
 * would leak into later ones. run reads the core's port afresh on each call, so replacing core
 * before running is enough to point the CLI at another server.
 */
package io.arenadata.adbm.cli;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import io.arenadata.adbm.common.utils.SslUtils;
import org.junit.jupiter.api.Test;

import javax.net.ssl.SSLContext;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;

class CliRulesTest extends CliTestSupport {
    private static final String REPO_CONFIGS = CLUSTER + "/logical-backup-repo-configs";

    @Test
    void helpPrintsUsageWithoutLogFile() {
        assertExit(0, "-h");
        assertExit(0, "backup", "create", "-h");

        assertThat(output.getOut()).contains("Usage: adbm [OPTIONS] COMMAND").contains("--dbname=<dbName>");
        // run always adds --log-path under the test folder, so the missing logs folder shows that
        // help does not create it.
        assertThat(dir.resolve("logs")).doesNotExist();
    }

    @Test
    void parameterErrorsHaveTheirExitCodes() {
        // Each missing required option is expected to give its own code, while 2 covers an unknown
        // option, a value outside an option's choices and a missing subcommand.
        assertExit(11, "backup", "create", "-f", "logical");
        assertExit(12, "backup", "ls");
        assertExit(13, "backup", "report", "-f", "logical");
        assertExit(14, "backup", "config", "create", "-f", "logical");
        assertExit(16, "backup", "config", "delete", "-f", "logical");
        assertExit(17, "backup", "repo-config", "create", "-f", "logical");
        assertExit(19, "backup", "status", "-f", "logical");
        assertExit(20, "backup", "config", "create", "-f", "logical", "-rc", "3", "--file");
        assertExit(2, "backup", "ls", "-f", "logical", "--unknown");
        assertExit(2, "backup", "repo-config", "create", "-f", "logical", "--repo-type", "nfs");
        assertExit(2, "backup", "ls", "-f", "logical", "--log-level", "verbose");
        assertExit(2, "backup");

        assertThat(output.getErr()).contains("Invalid value for option: '--repo-type'")
                .contains("Missing required subcommand");
        assertThat(core.requests).isEmpty();
    }

    @Test
    void coreErrorsHaveTheirExitCodes() {
        core.answer("GET " + REPO_CONFIGS + "/9", 404, error("API_LOGICAL_BACKUP_REPO_CONFIG_NOT_FOUND", "No config 9"));
        // A 400 body may carry an errors list alongside errorCode and message; here it has the
        // validation shape.
        core.answer("POST " + CLUSTER + "/logical-backup-configs", 400, "{\"body\":{\"errorCode\":\"API_INCORRECT_DATA\","
                + "\"message\":\"Validation failed\",\"errors\":[\"repoConfigId: must exist\"]}}");
        core.answer("GET " + REPO_CONFIGS, 401, error("API_UNAUTHORIZED", "Wrong user or password"));

        assertExit(9, "backup", "repo-config", "ls", "-f", "logical", "-rc", "9");
        assertExit(6, "backup", "config", "create", "-f", "logical", "-rc", "3");
        assertExit(4, "backup", "repo-config", "ls", "-f", "logical");

        // The message field of each error body is expected on stderr, whatever the status.
        assertThat(output.getErr()).contains("No config 9").contains("Validation failed").contains("Wrong user or password");
    }

    @Test
    void coreMissingFromRegistryIsCoreError() {
        // With this false, run registers no adbm-core instance and also removes any left from an
        // earlier run.
        coreRegistered = false;

        assertExit(3, "backup", "repo-config", "ls", "-f", "logical");

        assertThat(output.getErr()).contains("Service adbm-core is not found in the registry");
    }

    @Test
    void basicAuthIsSentOnlyWhenEnabled() {
        core.answer("GET " + REPO_CONFIGS, 200, "[]");

        assertExit(0, "backup", "repo-config", "ls", "-f", "logical");
        // Set only for the second run and cleared in finally, so requests 0 and 1 below are the
        // runs with and without the property.
        System.setProperty("client.authentication.enable", "false");
        try {
            assertExit(0, "backup", "repo-config", "ls", "-f", "logical");
        } finally {
            System.clearProperty("client.authentication.enable");
        }

        assertThat(core.requests.get(0).headers().getFirst("Authorization")).isEqualTo("Basic YWRibTphZGJt");
        assertThat(core.requests.get(1).headers().containsKey("Authorization")).isFalse();
    }

    @Test
    void unfinishedActionTimesOut() throws Exception {
        System.setProperty("actions.timeout-ms", "200");
        // With status started the last queued poll answer keeps repeating started, so the action
        // never finishes and the 200 ms limit, set after startCore put 5000, is reached.
        startedAction("DELETE " + REPO_CONFIGS + "/3", "started", null);

        assertExit(3, "backup", "repo-config", "delete", "-f", "logical", "-rc", "3", "-a");

        assertThat(output.getErr()).contains("is not finished after 200 ms");
        // More than two requests means the CLI polled more than once before giving up: one DELETE
        // plus at least two polls.
        assertThat(core.requests.size()).isGreaterThan(2);
    }

    @Test
    void logsEachCommandToItsOwnFileAtTheChosenLevel() throws Exception {
        // Log files are named by command with the day in yyyyMMdd form, so the expected names are
        // built from today.
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

        assertExit(1, "backup", "ls", "-f", "binary");
        assertExit(1, "backup", "config", "ls", "-f", "binary", "--log-level", "error");

        assertThat(output.getErr()).contains("Command 'backup_ls' with backup format binary is not supported");
        assertThat(core.requests).isEmpty();
        assertThat(Files.readString(dir.resolve("logs/adbm_backup_ls_" + today + ".log"))).contains("Starting command: backup_ls");
        // The file for the error level exists but stays empty, while the default level wrote the
        // starting line for backup_ls.
        assertThat(dir.resolve("logs/adbm_backup_config_ls_" + today + ".log")).isEmptyFile();
    }

    @Test
    void unusableLogPathIsCoreError() throws Exception {
        // A regular file in place of a folder makes the logs directory under it impossible to
        // create.
        Path file = Files.writeString(dir.resolve("file"), "");

        assertExit(3, "backup", "ls", "-f", "logical", "--log-path", file.resolve("logs").toString());

        assertThat(output.getErr()).contains("Failed to create log directory");
    }

    @Test
    void httpsCoreWithKeyAndTrustStores() throws Exception {
        Path keyStore = dir.resolve("core.p12");
        // keytool from the running JDK makes a self-signed RSA key pair for localhost; the same
        // PKCS12 store serves as the server's key store and, below, as the CLI's trust store,
        // since a self-signed certificate is its own issuer.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "core", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", "secret1").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(SslUtils.getKeyManagerFactory("PKCS12", keyStore.toString(), "secret1").getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        // The plain server from startCore is stopped and replaced, and stopCore then stops the
        // HTTPS one.
        core.server.stop(0);
        core = new Core(server);
        core.answer("GET " + REPO_CONFIGS, 200, "[{\"id\":3,\"repoType\":\"posix\",\"posix\":{\"path\":\"/b\"}}]");
        // The key store is given with a file: prefix and the trust store as a bare path, so both
        // forms are exercised.
        Map<String, String> ssl = Map.of("client.ssl.enabled", "true",
                "client.ssl.key-store", "file:" + keyStore, "client.ssl.key-store-password", "secret1",
                "client.ssl.trust-store", keyStore.toString(), "client.ssl.trust-store-password", "secret1");
        ssl.forEach(System::setProperty);
        try {
            assertExit(0, "backup", "repo-config", "ls", "-f", "logical");
        } finally {
            ssl.keySet().forEach(System::clearProperty);
        }

        assertThat(output.getOut()).contains("\"path\" : \"/b\"");
    }
}
