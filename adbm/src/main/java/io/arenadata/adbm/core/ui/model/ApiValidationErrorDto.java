package io.arenadata.adbm.core.ui.model;

import java.util.List;

import lombok.Data;

/**
 * Error of a request that failed validation, with one entry per failed field.
 */
@Data
public class ApiValidationErrorDto {
    private String errorCode;
    private String message;
    private List<String> errors;
}
