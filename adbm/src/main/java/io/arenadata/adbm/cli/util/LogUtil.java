/*
 * Derives the log file path for one command and one day, creating the log folder when it is
 * missing.
 */
package io.arenadata.adbm.cli.util;

import io.arenadata.adbm.cli.exception.CliCreateDirectoryException;
import io.arenadata.adbm.cli.model.common.CommandType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public final class LogUtil {

    /**
     * Creates the log folder when it is missing and names the command's log file in it, e.g.
     * adbm_backup_create_20240131.log.
     */
    public static String getLogFile(String logPath, CommandType commandType) {
        Path folder = Path.of(logPath);
        try {
            // createDirectories also creates missing parents and succeeds when the folder already
            // exists; any IOException becomes a CliCreateDirectoryException carrying the path and
            // the cause message.
            Files.createDirectories(folder);
        } catch (IOException e) {
            throw CliCreateDirectoryException.createExecutionException(
                    String.format("Failed to create log directory %s: %s", logPath, e.getMessage()));
        }
        // BASIC_ISO_DATE formats the local date as yyyyMMdd, so runs of the same command type on
        // one day share a single file name.
        return folder.resolve(String.format("adbm_%s_%s.log", commandType.getValue(),
                LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE))).toString();
    }

    private LogUtil() {
    }
}
