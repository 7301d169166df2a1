package io.arenadata.adbm.cli.model.common;

/**
 * Levels of the command's log file; the names are logback's.
 */
public enum LogLevel {
    TRACE, DEBUG, INFO, WARN, ERROR, OFF
}
