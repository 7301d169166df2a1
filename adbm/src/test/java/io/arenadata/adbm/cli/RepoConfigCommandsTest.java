/*
 * Exercises the repo-config commands against the recording core: creating posix and s3 configs,
 * listing, deleting, the options each repository type requires and a failed action. Checks cover
 * the exact JSON sent, the auth headers and what the CLI prints.
 */
package io.arenadata.adbm.cli;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.Base64;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RepoConfigCommandsTest extends CliTestSupport {
    private static final String REPO_CONFIGS = CLUSTER + "/logical-backup-repo-configs";

    @Test
    void createsPosixRepoConfig() throws Exception {
        startedAction("POST " + REPO_CONFIGS, "done", "{\"id\":3,\"repoType\":\"posix\",\"posix\":{\"path\":\"/backups\"}}");

        assertExit(0, "backup", "repo-config", "create", "-f", "logical", "--repo-type", "posix", "--repo-path", "/backups");

        assertThat(output.getOut()).contains("Action id: ").contains("Backup repository configuration 3 created");
        Request request = core.request("POST " + REPO_CONFIGS);
        // Each request is expected to carry the user header and basic auth built from adbm:adbm.
        assertEquals("adbm", request.headers().getFirst("X-ADBM-USER"));
        assertEquals("Basic " + Base64.getEncoder().encodeToString("adbm:adbm".getBytes()),
                request.headers().getFirst("Authorization"));
        // Compared as exact text, so field order and the null entries for the unused repository
        // types both matter.
        assertEquals("{\"repoType\":\"posix\",\"posix\":{\"path\":\"/backups\"},\"cifs\":null,\"s3\":null,\"dds\":null}",
                request.body());
    }

    @Test
    void listsRepoConfigs() {
        core.answer("GET " + REPO_CONFIGS, 200, "[{\"id\":3,\"repoType\":\"cifs\",\"cifs\":{\"path\":\"/mnt/share\"}}]");
        core.answer("GET " + REPO_CONFIGS + "/3", 200, "{\"id\":3,\"repoType\":\"cifs\",\"cifs\":{\"path\":\"/mnt/share\"}}");

        assertExit(0, "backup", "repo-config", "ls", "-f", "logical");
        assertExit(0, "backup", "repo-config", "ls", "-f", "logical", "-rc", "3");

        assertThat(output.getOut()).contains("\"repoType\" : \"cifs\"").contains("\"path\" : \"/mnt/share\"");
        assertThat(core.paths()).containsExactly("GET " + REPO_CONFIGS, "GET " + REPO_CONFIGS + "/3");
    }

    @Test
    void deletesRepoConfig() throws Exception {
        startedAction("DELETE " + REPO_CONFIGS + "/3", "done", null);

        assertExit(0, "backup", "repo-config", "delete", "-f", "logical", "-rc", "3", "-a");

        assertThat(output.getOut()).contains("Deletion of 3 completed");
    }

    @Test
    void repoTypeDecidesRequiredOptions() throws Exception {
        // Without a path for cifs, or without a file for s3 even when --repo-path is given, the
        // expected code is 18; dds without a file gives 20. None of them sends a request.
        assertExit(18, "backup", "repo-config", "create", "-f", "logical", "--repo-type", "cifs");
        assertExit(18, "backup", "repo-config", "create", "-f", "logical", "--repo-type", "s3", "--repo-path", "/b");
        assertExit(20, "backup", "repo-config", "create", "-f", "logical", "--repo-type", "dds");
        assertThat(core.requests).isEmpty();

        Files.writeString(dir.resolve("ca.pem"), "CA");
        // caFile names a file the CLI is expected to read; its content CA must arrive base64
        // encoded as caCertificate, that is Q0E=.
        Files.writeString(dir.resolve("s3.json"), "{\"bucket\":\"backups\",\"endpoint\":\"https://s3.local\","
                + "\"keyType\":\"static\",\"caFile\":\"" + dir.resolve("ca.pem") + "\"}");
        // The POST queue holds one answer, so it repeats for the second create below, and by then
        // the poll queue has only done left, so that run finishes at once with the same action.
        startedAction("POST " + REPO_CONFIGS, "done", "{\"id\":4,\"repoType\":\"s3\"}");

        assertExit(0, "backup", "repo-config", "create", "-f", "logical", "--repo-type", "s3",
                "--file", dir.resolve("s3.json").toString());

        JsonNode s3 = core.request("POST " + REPO_CONFIGS).json().get("s3");
        assertEquals("backups", s3.get("bucket").asText());
        assertEquals("static", s3.get("keyType").asText());
        assertEquals(Base64.getEncoder().encodeToString("CA".getBytes()), s3.get("caCertificate").asText());

        // An S3 config without a CA file sends no certificate.
        core.requests.clear();
        Files.writeString(dir.resolve("s3-public.json"), "{\"bucket\":\"public\",\"keyType\":\"static\"}");
        assertExit(0, "backup", "repo-config", "create", "-f", "logical", "--repo-type", "s3",
                "--file", dir.resolve("s3-public.json").toString());
        // core.requests was cleared above and request returns the first match, so this is the
        // second POST rather than the first.
        s3 = core.request("POST " + REPO_CONFIGS).json().get("s3");
        assertEquals("public", s3.get("bucket").asText());
        assertTrue(s3.get("caCertificate").isNull());
    }

    @Test
    void failedActionEndsWithCoreError() throws Exception {
        // A failed action's result text is expected after the CLI's own prefix on stderr, with
        // exit 3.
        startedAction("POST " + REPO_CONFIGS, "failed", "path is not writable");

        assertExit(3, "backup", "repo-config", "create", "-f", "logical", "--repo-type", "posix", "--repo-path", "/b");

        assertThat(output.getErr()).contains("Failed to create backup repository configuration: path is not writable");
    }
}
