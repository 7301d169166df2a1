/*
 * Mix-in that adds an inherited version flag and prints a version line built by the nested
 * provider.
 */
package io.arenadata.adbm.cli.command.option;

import io.arenadata.adbm.cli.Application;

import picocli.CommandLine;

/**
 * Mix-in utility command to display version application
 */
@CommandLine.Command(versionProvider = VersionCommand.VersionProvider.class)
public class VersionCommand {

    @CommandLine.Option(
            names = {"-v", "--version"},
            versionHelp = true,
            description = "Version information",
            scope = CommandLine.ScopeType.INHERIT)
    boolean versionRequested;

    /**
     * Version provider picocli
     */
    public static class VersionProvider implements CommandLine.IVersionProvider {
        @Override
        public String[] getVersion() throws Exception {
            // Joins the manifest's Implementation-Title and Implementation-Version into a single
            // "title-version" line; a missing manifest entry prints as "null".
            return new String[]{
                    String.format("%s-%s",
                            Application.class.getPackage().getImplementationTitle(),
                            Application.class.getPackage().getImplementationVersion()
                    )
            };
        }
    }
}
