package io.arenadata.adbm.api.backup.logical.model;

import java.util.UUID;

import lombok.Data;

/**
 * An action of the core: its type is an ActionType name, its status an ActionStatus value.
 */
@Data
public class ActionDto {
    private UUID id;
    private String type;
    private String status;
}
