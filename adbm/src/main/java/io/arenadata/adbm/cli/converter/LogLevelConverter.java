package io.arenadata.adbm.cli.converter;

import io.arenadata.adbm.cli.model.common.LogLevel;

import picocli.CommandLine;

/**
 * Converts the --log-level text, in any case, to a LogLevel
 */
public class LogLevelConverter implements CommandLine.ITypeConverter<LogLevel> {
    @Override
    public LogLevel convert(String value) {
        return LogLevel.valueOf(value.toUpperCase());
    }
}
