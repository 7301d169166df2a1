package io.arenadata.adbm.api.backup.logical.model;

import java.util.List;

import lombok.Data;

/**
 * An action with its result: the created object as JSON when a create is done, the reason when it failed.
 */
@Data
public class ActionDetailsDto {
    private ActionDto actionData;
    private String result;
    private List<ActionDetailsDto> children;
}
