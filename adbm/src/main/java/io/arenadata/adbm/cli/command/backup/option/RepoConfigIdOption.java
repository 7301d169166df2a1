/*
 * Reusable picocli mixin for an optional --repo-config-id/-rc value; as a boxed Integer it remains
 * null when the option is absent.
 */
package io.arenadata.adbm.cli.command.backup.option;

import org.springframework.stereotype.Component;

import picocli.CommandLine;

@CommandLine.Command
@Component
public class RepoConfigIdOption {
    @CommandLine.Option(
            names = {"--repo-config-id", "-rc"},
            description = "Repository configuration for the backup configuration being created")
    Integer repoConfigId;

    public Integer getRepoConfigId() {
        return repoConfigId;
    }

}
