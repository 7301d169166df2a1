/*
 * Drives the backup config commands of the CLI against the recording test core and checks both
 * what the CLI prints and the JSON it sent. Each test queues the core's answers first, then runs
 * one or two commands, then inspects the recorded requests.
 */
package io.arenadata.adbm.cli;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;

class BackupConfigCommandsTest extends CliTestSupport {
    private static final String CONFIGS = CLUSTER + "/logical-backup-configs";

    @Test
    void createsBackupConfigFromParameterFile() throws Exception {
        // The parameter file's fields are expected to reach the request's configParams, so both
        // jobs and compressionType are checked on the sent body below.
        Files.writeString(dir.resolve("params.json"), "{\"jobs\":4,\"compressionType\":\"zstd\"}");
        // The finished action's result carries the created config, and its id 7 is what the
        // success line must show.
        startedAction("POST " + CONFIGS, "done", "{\"id\":7,\"repoConfigId\":3,\"configParams\":{\"jobs\":4}}");

        assertExit(0, "backup", "config", "create", "-f", "logical", "-rc", "3",
                "--file", dir.resolve("params.json").toString());

        assertThat(output.getOut()).contains("Backup configuration 7 created");
        var request = core.request("POST " + CONFIGS).json();
        assertEquals(3, request.get("repoConfigId").asInt());
        assertEquals(4, request.get("configParams").get("jobs").asInt());
        assertEquals("zstd", request.get("configParams").get("compressionType").asText());
    }

    @Test
    void listsBackupConfigs() {
        core.answer("GET " + CONFIGS, 200, "[{\"id\":7,\"repoConfigId\":3}]");
        core.answer("GET " + CONFIGS + "/7", 200, "{\"id\":7,\"repoConfigId\":3,\"configParams\":{\"jobs\":4}}");

        assertExit(0, "backup", "config", "ls", "-f", "logical");
        assertExit(0, "backup", "config", "ls", "-f", "logical", "-c", "7");

        assertThat(output.getOut()).contains("\"repoConfigId\" : 3").contains("\"jobs\" : 4");
        // Exact order and count prove that ls without -c hits only the list path and ls -c 7 only
        // the single-config path, with nothing else sent.
        assertThat(core.paths()).containsExactly("GET " + CONFIGS, "GET " + CONFIGS + "/7");
    }

    @Test
    void deletesBackupConfig() throws Exception {
        startedAction("DELETE " + CONFIGS + "/7", "done", null);

        assertExit(0, "backup", "config", "delete", "-f", "logical", "-c", "7", "-a");

        assertThat(output.getOut()).contains("Deletion of 7 completed");
    }

    @Test
    void missingParameterFileIsReportedBeforeAnyRequest() {
        assertExit(15, "backup", "config", "create", "-f", "logical", "-rc", "3",
                "--file", dir.resolve("none.json").toString());

        assertThat(output.getErr()).contains("none.json not found");
        // Exit 15 with nothing recorded shows the file is checked before the core is contacted.
        assertThat(core.requests).isEmpty();
    }
}
