/*
 * Immutable pair of an action and its CLI command type; Lombok @Data generates the two-argument
 * constructor and getters.
 */
package io.arenadata.adbm.cli.dto;

import io.arenadata.adbm.api.backup.logical.model.ActionDto;
import io.arenadata.adbm.cli.model.common.CommandType;

import lombok.Data;

@Data
public class ActionProcessRequestDto {
    private final ActionDto action;
    private final CommandType commandType;
}
