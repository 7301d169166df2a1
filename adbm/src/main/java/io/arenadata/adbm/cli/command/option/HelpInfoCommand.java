/*
 * Supplies the help flag that picocli later reports through isUsageHelpRequested.
 */
package io.arenadata.adbm.cli.command.option;

import picocli.CommandLine;

/**
 * Mix-in utility command to display help information
 */
@CommandLine.Command
public class HelpInfoCommand {

    /**
     * INHERIT scope makes the flag valid on every subcommand.
     */
    @CommandLine.Option(
            names = {"-h", "--help"},
            usageHelp = true,
            description = "Help command",
            scope = CommandLine.ScopeType.INHERIT)
    boolean helpRequested;
}
