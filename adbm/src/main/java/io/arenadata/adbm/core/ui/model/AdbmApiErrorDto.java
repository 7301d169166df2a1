package io.arenadata.adbm.core.ui.model;

import lombok.Data;

/**
 * Error of the core API; errorCode is an InternalCoreApiCode value.
 */
@Data
public class AdbmApiErrorDto {
    private String errorCode;
    private String message;
}
