/*
 * Root of the picocli command tree. It holds the logging, help and version options as mixins and
 * has backup as its only subcommand. Invoked with no subcommand, it throws a ParameterException,
 * which is passed to the parameter exception handler set in Application.
 */
package io.arenadata.adbm.cli.command;

import io.arenadata.adbm.cli.command.backup.BackupCommand;
import io.arenadata.adbm.cli.command.option.HelpInfoCommand;
import io.arenadata.adbm.cli.command.option.LogOptions;
import io.arenadata.adbm.cli.command.option.VersionCommand;
import io.arenadata.adbm.cli.model.common.CommandType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import picocli.CommandLine;

/**
 * INHERIT scope makes this command's options, mixins included, apply to subcommands too; '*' marks
 * required options in usage help.
 */
@CommandLine.Command(name = "adbm",
        abbreviateSynopsis = true,
        subcommands = BackupCommand.class,
        scope = CommandLine.ScopeType.INHERIT,
        requiredOptionMarker = '*',
        synopsisSubcommandLabel = "COMMAND")
@Component
public class AdbmCommand implements Runnable, CommonCommand {
    private static final Logger log = LoggerFactory.getLogger(AdbmCommand.class);

    /**
     * picocli injects this command's model here, and run uses it to reach the CommandLine for the
     * error.
     */
    @CommandLine.Spec
    private CommandLine.Model.CommandSpec spec;

    @CommandLine.Mixin
    private LogOptions logOptions;

    @CommandLine.Mixin
    private HelpInfoCommand helpCommand;

    @CommandLine.Mixin
    private VersionCommand versionCommand;

    @Override
    public void run() {
        // Runs only when no subcommand was given on the command line.
        throw new CommandLine.ParameterException(spec.commandLine(), "Missing required subcommand");
    }

    @Override
    public CommandType getType() {
        return CommandType.ROOT;
    }

    public CommandLine.Model.CommandSpec getSpec() {
        return spec;
    }

    public LogOptions getLogOptions() {
        return logOptions;
    }

    public HelpInfoCommand getHelpCommand() {
        return helpCommand;
    }

    public VersionCommand getVersionCommand() {
        return versionCommand;
    }
}
