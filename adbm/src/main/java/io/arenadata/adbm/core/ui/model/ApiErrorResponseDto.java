package io.arenadata.adbm.core.ui.model;

import lombok.Data;

/**
 * Error answer of the core API; body is an AdbmApiErrorDto or an ApiValidationErrorDto.
 */
@Data
public class ApiErrorResponseDto {
    private Object body;
}
