/*
 * Fixed set of four role values an agent can take.
 */
package io.arenadata.adbm.common.model.role;

public enum AgentRole {
    EXECUTOR,
    DISPATCHER,
    STANDBY,
    ORPHAN
}
