package io.arenadata.adbm.stub.core;

import io.arenadata.adbm.common.model.response.InternalCoreApiCode;
import org.springframework.http.HttpStatus;

import java.util.List;

/**
 * An error answer of the stand-in's core API; errors, when not null, gives the validation shape.
 */
public class ApiException extends RuntimeException {
    final HttpStatus status;
    final InternalCoreApiCode errorCode;
    final List<String> errors;

    ApiException(HttpStatus status, InternalCoreApiCode errorCode, String message, List<String> errors) {
        super(message);
        this.status = status;
        this.errorCode = errorCode;
        this.errors = errors;
    }

    static ApiException notFound(InternalCoreApiCode errorCode, String message) {
        return new ApiException(HttpStatus.NOT_FOUND, errorCode, message, null);
    }
}
