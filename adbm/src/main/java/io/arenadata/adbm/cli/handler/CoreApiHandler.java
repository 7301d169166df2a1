/*
 * Runs a reactive call to the core API synchronously for the CLI and wraps the outcome in a
 * CoreApiResponse. Both call overloads wait at most the configured number of seconds. A Mono
 * yields its one value, and a Flux is first collected into a list. An HTTP error response raised
 * by WebClient is parsed into an error response with an internal code and message. A null result
 * becomes a CORE_ERROR exception from the factory.
 */
package io.arenadata.adbm.cli.handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adbm.cli.dto.CoreApiResponse;
import io.arenadata.adbm.cli.factory.CliAdbmExceptionFactory;
import io.arenadata.adbm.common.model.response.InternalCoreApiCode;
import io.arenadata.adbm.core.ui.model.AdbmApiErrorDto;
import io.arenadata.adbm.core.ui.model.ApiErrorResponseDto;
import io.arenadata.adbm.core.ui.model.ApiValidationErrorDto;

import java.time.Duration;
import java.util.Collection;
import java.util.Optional;

import lombok.SneakyThrows;
import lombok.val;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.reactive.function.client.WebClientResponseException;

import static io.arenadata.adbm.common.model.response.InternalCoreApiCode.CORE_ERROR;

@Component
public class CoreApiHandler {

    /**
     * Timeout in seconds, read from client.requestTimeoutSec, used for every blocking wait in both
     * call methods.
     */
    private final int requestTimeoutSec;

    private final ObjectMapper objectMapper;
    private final CliAdbmExceptionFactory cliAdbmExceptionFactory;

    public CoreApiHandler(@Value("${client.requestTimeoutSec}") int requestTimeoutSec, ObjectMapper objectMapper,
                          CliAdbmExceptionFactory cliAdbmExceptionFactory) {
        this.requestTimeoutSec = requestTimeoutSec;
        this.objectMapper = objectMapper;
        this.cliAdbmExceptionFactory = cliAdbmExceptionFactory;
    }

    @SneakyThrows
    public <T> CoreApiResponse<T> call(MonoSupplier<T> apiCall) {
        try {
            // block returns null when the Mono completes empty, and Optional turns that into the
            // CORE_ERROR exception. Only WebClientResponseException is caught below, so a timeout
            // or any other failure propagates.
            val data = Optional.ofNullable(apiCall.get().block(Duration.ofSeconds(requestTimeoutSec)))
                    .orElseThrow(() -> cliAdbmExceptionFactory.create(CORE_ERROR, "Failed to call core api"));
            return CoreApiResponse.success(data);
        } catch (WebClientResponseException e) {
            return handleCoreApiError(e);
        }
    }

    @SneakyThrows
    public <T> CoreApiResponse<Collection<T>> call(FluxSupplier<T> apiCall) {
        try {
            // collectList gathers the whole stream before blocking, so the timeout bounds the
            // entire Flux rather than each element.
            val response = Optional.ofNullable(apiCall.get()
                    .collectList()
                    .block(Duration.ofSeconds(requestTimeoutSec)))
                    .orElseThrow(() -> cliAdbmExceptionFactory.create(CORE_ERROR, "Failed to call core api"));
            return CoreApiResponse.success(response);
        } catch (WebClientResponseException e) {
            return handleCoreApiError(e);
        }
    }

    /**
     * Reads the raw error body as ApiErrorResponseDto, then tries its inner body as
     * AdbmApiErrorDto. Any IllegalArgumentException inside the try, from the conversion or from
     * the code lookup, triggers a second attempt as ApiValidationErrorDto. A body that is not
     * valid JSON throws JsonProcessingException out through the caller.
     */
    private <T> CoreApiResponse<T> handleCoreApiError(WebClientResponseException e) throws JsonProcessingException {
        ApiErrorResponseDto errorResponseDto = objectMapper.readValue(e.getResponseBodyAsString(), ApiErrorResponseDto.class);
        try {
            AdbmApiErrorDto error = objectMapper.convertValue(errorResponseDto.getBody(), AdbmApiErrorDto.class);
            return CoreApiResponse.error(InternalCoreApiCode.fromValue(error.getErrorCode()), error.getMessage());
        } catch (IllegalArgumentException ex) {
            ApiValidationErrorDto error = objectMapper.convertValue(errorResponseDto.getBody(), ApiValidationErrorDto.class);
            return CoreApiResponse.error(InternalCoreApiCode.fromValue(error.getErrorCode()), error.getMessage());
        }
    }
}
