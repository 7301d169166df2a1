/*
 * Holds the inherited --log-level and --log-path options and a picocli execution strategy that
 * sets up Logback file logging before the command runs. executionStrategy reads these options from
 * the root AdbmCommand and walks the parse result down to the deepest subcommand to get its
 * CommandType. For non-auxiliary types it points the FILE appender of the io.arenadata.adbm logger
 * at the file LogUtil derives and sets that logger's level. It then passes the same parse result
 * to RunLast.
 */
package io.arenadata.adbm.cli.command.option;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.FileAppender;

import io.arenadata.adbm.cli.command.AdbmCommand;
import io.arenadata.adbm.cli.command.CommonCommand;
import io.arenadata.adbm.cli.converter.LogLevelConverter;
import io.arenadata.adbm.cli.model.common.CommandType;
import io.arenadata.adbm.cli.model.common.LogLevel;
import io.arenadata.adbm.cli.util.LogUtil;

import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import picocli.CommandLine;

/**
 * Mix-in logging options
 * Defines max log level / path to logfile when initializing the logging context.
 */
@Component
@CommandLine.Command
public class LogOptions {
    LogLevel logLevel;
    String logPath;

    /**
     * The root command's user object must be an AdbmCommand, or the cast throws
     * ClassCastException.
     */
    private static AdbmCommand getCommand(CommandLine.Model.CommandSpec commandSpec) {
        return ((AdbmCommand) commandSpec.root().userObject());
    }

    /**
     * Initialize logging context and execute command
     */
    public static int executionStrategy(CommandLine.ParseResult parseResult) {
        AdbmCommand command = getCommand(parseResult.commandSpec());

        final CommandType commandType = getCommandType(parseResult);
        // Auxiliary types, such as help and version, skip the appender setup entirely.
        if (!CommandType.isAuxiliaryCommand(commandType)) {
            String logFile = LogUtil.getLogFile(command.getLogOptions().getLogPath(), commandType);
            initLoggerContext(command.getLogOptions().getLogLevel().name(), logFile);
        }
        // RunLast runs only the most deeply nested subcommand, and only after the log file is
        // configured.
        return new CommandLine.RunLast().execute(parseResult);
    }

    private static CommandType getCommandType(CommandLine.ParseResult parseResult) {
        final CommandLine.ParseResult childSubCommand = getChildSubCommand(parseResult);
        // The version and help flags are checked first, so they win over the subcommand's own
        // type.
        if (childSubCommand.isVersionHelpRequested()) {
            return CommandType.VERSION;
        } else if (childSubCommand.isUsageHelpRequested()) {
            return CommandType.HELP;
        } else {
            // Any other subcommand's user object must be a CommonCommand for the cast to succeed.
            return ((CommonCommand) childSubCommand.commandSpec().userObject()).getType();
        }
    }

    /**
     * Recurses into the first subcommand at each level, so for "root a b" it returns the result
     * for b; a result with no subcommands is returned itself.
     */
    private static CommandLine.ParseResult getChildSubCommand(CommandLine.ParseResult parseResult) {
        if (!parseResult.subcommands().isEmpty()) {
            return getChildSubCommand(parseResult.subcommands().stream().findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Invalid commands arguments")));
        } else {
            return parseResult;
        }
    }

    private static void initLoggerContext(String logLevel, String logFile) {
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        Logger logger = loggerContext.getLogger("io.arenadata.adbm");
        // getAppender returns null when no appender named FILE is attached, and the next line
        // would then throw NullPointerException.
        FileAppender<ILoggingEvent> appender = (FileAppender<ILoggingEvent>) logger.getAppender("FILE");
        appender.setFile(logFile);
        // The appender is started after setFile so that it opens the newly chosen path.
        appender.start();
        // Level.toLevel falls back to DEBUG when the name is not a recognised level.
        logger.setLevel(Level.toLevel(logLevel));
    }

    /**
     * The default "info" passes through LogLevelConverter just like a value the user types.
     */
    @CommandLine.Option(
            names = "--log-level",
            description = "File logging level",
            converter = LogLevelConverter.class,
            scope = CommandLine.ScopeType.INHERIT,
            defaultValue = "info")
    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    @CommandLine.Option(
            names = "--log-path",
            description = "Path where log files are stored",
            scope = CommandLine.ScopeType.INHERIT,
            defaultValue = "/home/gpadmin/gpAdminLogs")
    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getLogPath() {
        return logPath;
    }
}
