/*
 * Lets each command report its CommandType, which AbstractCommand logs and matches against its
 * executors.
 */
package io.arenadata.adbm.cli.command;

import io.arenadata.adbm.cli.model.common.CommandType;

public interface CommonCommand {
    CommandType getType();
}
