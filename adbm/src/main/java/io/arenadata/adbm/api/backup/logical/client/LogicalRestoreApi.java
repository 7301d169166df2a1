/*
 * Starts a logical restore on a cluster through one POST endpoint. A private builder checks the
 * three required arguments and puts clusterName into the path, the user into the X-ADBM-USER
 * header and the request DTO into the JSON body. It then passes everything to the shared
 * ApiClient's invokeAPI. The two public methods decode the resulting ResponseSpec either as a bare
 * ActionDto or as a ResponseEntity with status and headers.
 */
package io.arenadata.adbm.api.backup.logical.client;

import io.arenadata.adbm.api.backup.logical.ApiClient;
import io.arenadata.adbm.api.backup.logical.model.ActionDto;
import io.arenadata.adbm.api.backup.logical.model.CreateLogicalRestoreRequestDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.reactive.function.client.WebClient;
import org.springframework.web.reactive.function.client.WebClientResponseException;

import reactor.core.publisher.Mono;

public class LogicalRestoreApi {
    /**
     * Client read on every call; setApiClient swaps it for later requests only.
     */
    private ApiClient apiClient;

    public LogicalRestoreApi() {
        // Falls back to a newly built ApiClient when none is injected.
        this(new ApiClient());
    }

    @Autowired
    public LogicalRestoreApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Null checks throw synchronously, before any request is built, in the order clusterName,
     * X_ADBM_USER, createLogicalRestoreRequestDto; with clusterName "main" the target path would
     * be /api/v1/clusters/main/logical-restores.
     */
    private WebClient.ResponseSpec postLogicalRestoreRequestCreation(String clusterName, String X_ADBM_USER, CreateLogicalRestoreRequestDto createLogicalRestoreRequestDto) throws WebClientResponseException {
        Object postBody = createLogicalRestoreRequestDto;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling postLogicalRestore", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling postLogicalRestore", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (createLogicalRestoreRequestDto == null) {
            throw new WebClientResponseException("Missing the required parameter 'createLogicalRestoreRequestDto' when calling postLogicalRestore", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clusterName", clusterName);
        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();
        // The acting user is sent as the X-ADBM-USER header after conversion through
        // parameterToString.
        if (X_ADBM_USER != null)
            headerParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));
        final String[] localVarAccepts = {
                "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // JSON is the only content type offered, matching the serialized restore request in
        // postBody.
        final String[] localVarContentTypes = {
                "application/json"
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        // The response is expected as an ActionDto, the same type the repository-config create and
        // delete calls return.
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-restores", HttpMethod.POST, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Запуск логического восстановления
     * 
     * @param clusterName  (required)
     * @param X_ADBM_USER User (required)
     * @param createLogicalRestoreRequestDto  (required)
     * @return ActionDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ActionDto> postLogicalRestore(String clusterName, String X_ADBM_USER, CreateLogicalRestoreRequestDto createLogicalRestoreRequestDto) throws WebClientResponseException {
        // Emits only the decoded ActionDto; status and headers are dropped.
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        return postLogicalRestoreRequestCreation(clusterName, X_ADBM_USER, createLogicalRestoreRequestDto).bodyToMono(localVarReturnType);
    }

    /**
     * Запуск логического восстановления
     * 
     * @param clusterName  (required)
     * @param X_ADBM_USER User (required)
     * @param createLogicalRestoreRequestDto  (required)
     * @return ResponseEntity&lt;ActionDto&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<ActionDto>> postLogicalRestoreWithHttpInfo(String clusterName, String X_ADBM_USER, CreateLogicalRestoreRequestDto createLogicalRestoreRequestDto) throws WebClientResponseException {
        // Sends the same request, but toEntity keeps the HTTP status and headers alongside the
        // ActionDto.
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        return postLogicalRestoreRequestCreation(clusterName, X_ADBM_USER, createLogicalRestoreRequestDto).toEntity(localVarReturnType);
    }
}
