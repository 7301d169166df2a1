/*
 * Drives the backup subcommands through CliTestSupport against a stub core that is given canned
 * answers by method and path and that records the requests it receives. Each test registers
 * answers, often with startedAction for calls that start an action, runs the CLI with assertExit,
 * then checks the printed output and the recorded requests and paths.
 */
package io.arenadata.adbm.cli;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.UUID;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BackupCommandsTest extends CliTestSupport {
    private static final String BACKUPS = CLUSTER + "/logical-backups";
    /**
     * Stored config 7 points at repository config 3 with jobs 4 and isDebug false; the tests check
     * which of these values reach the backup request.
     */
    private static final String STORED_CONFIG = "{\"id\":7,\"repoConfigId\":3,\"configParams\":{\"jobs\":4,\"isDebug\":false}}";
    private static final String CREATED = "{\"name\":\"20240131120000\",\"database\":\"sales\",\"type\":\"full\","
            + "\"status\":\"success\",\"configId\":7}";

    @Test
    void createsBackupWithGivenConfig() throws Exception {
        core.answer("GET " + CLUSTER + "/logical-backup-configs/7", 200, STORED_CONFIG);
        // The POST starts an action that ends done with CREATED as its result, from which the
        // command prints the created backup's name.
        startedAction("POST " + BACKUPS, "done", CREATED);

        assertExit(0, "backup", "create", "-f", "logical", "--dbname", "sales", "-c", "7");

        assertThat(output.getOut()).contains("Logical backup 20240131120000 created");
        // The body must combine the database and config id from the command line with the stored
        // config's parameters, e.g. jobs 4 from STORED_CONFIG.
        var request = core.request("POST " + BACKUPS).json();
        assertEquals("sales", request.get("database").asText());
        assertEquals(7, request.get("configId").asInt());
        assertEquals(4, request.get("configParams").get("jobs").asInt());
    }

    @Test
    void parameterFileOverridesStoredConfig() throws Exception {
        // File values override stored ones key by key: isDebug false becomes true, isIncremental
        // is added, and jobs 4, absent from the file, is kept.
        Files.writeString(dir.resolve("backup.json"), "{\"isDebug\":true,\"isIncremental\":true}");
        core.answer("GET " + CLUSTER + "/logical-backup-configs/7", 200, STORED_CONFIG);
        startedAction("POST " + BACKUPS, "done", CREATED);

        assertExit(0, "backup", "create", "-f", "logical", "--dbname", "sales", "-c", "7",
                "--file", dir.resolve("backup.json").toString());

        var params = core.request("POST " + BACKUPS).json().get("configParams");
        assertTrue(params.get("isDebug").asBoolean());
        assertTrue(params.get("isIncremental").asBoolean());
        assertEquals(4, params.get("jobs").asInt());
    }

    @Test
    void createWithoutConfigIdUsesTheClustersConfig() throws Exception {
        // Without -c the command first reads the cluster and takes its logicalBackupConfigId, 7
        // here.
        core.answer("GET " + CLUSTER, 200, "{\"name\":\"adb\",\"logicalBackupConfigId\":7}");
        core.answer("GET " + CLUSTER + "/logical-backup-configs/7", 200, STORED_CONFIG);
        startedAction("POST " + BACKUPS, "done", CREATED);

        assertExit(0, "backup", "create", "-f", "logical", "--dbname", "sales");

        assertEquals(7, core.request("POST " + BACKUPS).json().get("configId").asInt());
    }

    @Test
    void createFailsWhenClusterHasNoConfig() {
        // A null logicalBackupConfigId stops the command with exit code 7 before any further call,
        // which the exact path check below confirms.
        core.answer("GET " + CLUSTER, 200, "{\"name\":\"adb\",\"logicalBackupConfigId\":null}");

        assertExit(7, "backup", "create", "-f", "logical", "--dbname", "sales");

        assertThat(output.getErr()).contains("There is no logical backup config");
        assertThat(core.paths()).containsExactly("GET " + CLUSTER);
    }

    @Test
    void listsBackupsWithFiltersOrByName() {
        core.answer("GET " + BACKUPS, 200, "[" + CREATED + "]");
        core.answer("GET " + BACKUPS + "/20240131120000", 200, CREATED);

        // The database value holds +, { and }, so the expected query shows them percent-encoded
        // exactly once, after the type and status filters.
        assertExit(0, "backup", "ls", "-f", "logical", "--database", "a+b{c}", "--backup-type", "full",
                "--backup-status", "success");
        // With --backup-name the command fetches that one backup by its path instead of listing
        // with filters.
        assertExit(0, "backup", "ls", "-f", "logical", "--backup-name", "20240131120000");

        assertThat(output.getOut()).contains("\"name\" : \"20240131120000\"");
        assertThat(core.paths()).containsExactly("GET " + BACKUPS + "?type=full&status=success&database=a%2Bb%7Bc%7D",
                "GET " + BACKUPS + "/20240131120000");
    }

    @Test
    void printsReport() {
        core.answer("GET " + BACKUPS + "/20240131120000/report", 200,
                "{\"backupName\":\"20240131120000\",\"report\":\"database: sales\"}");

        assertExit(0, "backup", "report", "-f", "logical", "--backup-name", "20240131120000");

        assertThat(output.getOut()).contains("\"report\" : \"database: sales\"");
    }

    @Test
    void deletesBackupAndOlderOnes() throws Exception {
        startedAction("DELETE " + BACKUPS + "/20240131120000", "done", null);

        // --before reaches the core as the before=true query parameter on the DELETE of the named
        // backup.
        assertExit(0, "backup", "delete", "-f", "logical", "--backup-name", "20240131120000", "--before", "-a");

        assertThat(output.getOut()).contains("Deletion of 20240131120000 completed");
        assertThat(core.paths()).contains("DELETE " + BACKUPS + "/20240131120000?before=true");
    }

    @Test
    void restoresBackupWithParameterFile() throws Exception {
        // The parameter file becomes the params object of the restore request, next to the
        // backupName from the command line.
        Files.writeString(dir.resolve("restore.json"), "{\"redirectDb\":\"sales_copy\",\"jobs\":2}");
        startedAction("POST " + CLUSTER + "/logical-restores", "done", null);

        assertExit(0, "backup", "restore", "-f", "logical", "--backup-name", "20240131120000",
                "--file", dir.resolve("restore.json").toString());

        assertThat(output.getOut()).contains("Restore of 20240131120000 completed");
        var request = core.request("POST " + CLUSTER + "/logical-restores").json();
        assertEquals("20240131120000", request.get("backupName").asText());
        assertEquals("sales_copy", request.get("params").get("redirectDb").asText());
        assertEquals(2, request.get("params").get("jobs").asInt());
    }

    @Test
    void printsActionStatus() throws Exception {
        UUID id = UUID.randomUUID();
        // Status reads the action with a single GET and does not wait; --all becomes isAll=true,
        // and no clusterName is sent.
        core.answer("GET /api/v1/actions/" + id, 200, details(id, "done", "ok"));

        assertExit(0, "backup", "status", "-f", "logical", "--action-id", id.toString(), "--all");

        assertThat(output.getOut()).contains("\"status\" : \"done\"").contains("\"result\" : \"ok\"");
        assertThat(core.paths()).containsExactly("GET /api/v1/actions/" + id + "?isAll=true");
        assertFalse(core.request("GET /api/v1/actions/" + id).uri().contains("clusterName"));
    }
}
