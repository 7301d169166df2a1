package io.arenadata.adbm.cli.dto;

import io.arenadata.adbm.common.model.response.InternalCode;

import lombok.Data;

/**
 * Either the data of a successful core API call or the error code and message of a failed one.
 */
@Data
public class CoreApiResponse<T> {
    private final T data;
    private final InternalCode errorCode;
    private final String errorMessage;

    public static <T> CoreApiResponse<T> success(T data) {
        return new CoreApiResponse<>(data, null, null);
    }

    public static <T> CoreApiResponse<T> error(InternalCode errorCode, String errorMessage) {
        return new CoreApiResponse<>(null, errorCode, errorMessage);
    }

    public boolean isSuccess() {
        return errorCode == null;
    }
}
