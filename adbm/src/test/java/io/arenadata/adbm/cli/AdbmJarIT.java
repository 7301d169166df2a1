/*
 * Checks exit codes and combined output of three calls to the built jar, each started in a
 * separate JVM by the adbm helper.
 */
package io.arenadata.adbm.cli;

import org.junit.jupiter.api.Test;

import java.nio.file.Path;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Runs the packaged jar as a user does, with no registry and no core running.
 */
class AdbmJarIT {

    @Test
    void jarAnswersVersionAndHelp() throws Exception {
        assertThat(adbm(0, "-v")).isEqualTo("adbm-1.0.0-SNAPSHOT\n");
        assertThat(adbm(0, "-h")).contains("Usage: adbm [OPTIONS] COMMAND");
        // Parsing must fail on the missing --backup-format option with exit code 12, an error that
        // shows without any core.
        assertThat(adbm(12, "backup", "ls")).contains("Missing required option: '--backup-format=<backupFormat>'");
    }

    private static String adbm(int exitCode, String... args) throws Exception {
        // The first three slots hold the running JVM's java binary, -jar and the jar path from the
        // adbm.jar system property; the arguments follow from index 3.
        String[] command = new String[args.length + 3];
        command[0] = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        command[1] = "-jar";
        command[2] = System.getProperty("adbm.jar");
        System.arraycopy(args, 0, command, 3, args.length);
        // stderr is merged into stdout, so one read gets all output. Reading to the end before
        // waitFor keeps the child from blocking on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        // The output serves as the failure message, so a wrong exit code shows what the jar
        // printed.
        assertEquals(exitCode, process.waitFor(), output);
        return output;
    }
}
