/*
 * Wraps the logical backup config REST endpoints of a cluster as reactive calls that list configs,
 * fetch one, create one and delete one. Each public method delegates to a private
 * ...RequestCreation helper. The helper rejects null required arguments, fills the path
 * parameters, the X-ADBM-USER header, the Accept and Content-Type values and the auth names, then
 * hands them to the shared ApiClient's invokeAPI. The public method decodes the returned
 * WebClient.ResponseSpec into a Mono or Flux of the response DTO. Every request goes through the
 * one ApiClient field, so swapping that client changes how all later calls are sent.
 */
package io.arenadata.adbm.api.backup.logical.client;

import io.arenadata.adbm.api.backup.logical.ApiClient;
import io.arenadata.adbm.api.backup.logical.model.ActionDto;
import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupConfigRequestDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupConfigDetailsDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupConfigDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.reactive.function.client.WebClient;
import org.springframework.web.reactive.function.client.WebClientResponseException;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * Client for the logical backup config endpoints under /api/v1/clusters/{clusterName}/logical-backup-configs.
 */
public class LogicalBackupConfigApi {
    /**
     * Shared by every request helper and read at each call, so a client set through setApiClient
     * applies to all requests built afterwards.
     */
    private ApiClient apiClient;

    /**
     * Creates its own ApiClient with that class's default settings, for use where nothing injects
     * one.
     */
    public LogicalBackupConfigApi() {
        this(new ApiClient());
    }

    /**
     * Constructor Spring uses for injection: it takes the ApiClient bean instead of creating a new
     * client.
     */
    @Autowired
    public LogicalBackupConfigApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Swaps the client for all later calls; ResponseSpecs already returned keep the client that
     * built them.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Builds the DELETE request. Arguments are checked in the order clusterName, X_ADBM_USER, id,
     * and the first null one raises a WebClientResponseException with status 400 before invokeAPI
     * is reached. No request is sent in that case, and the caller gets a thrown exception rather
     * than an error signal inside a Mono.
     */
    private WebClient.ResponseSpec deleteLogicalBackupConfigByIdRequestCreation(String clusterName, String X_ADBM_USER, Integer id) throws WebClientResponseException {
        // DELETE sends no body.
        Object postBody = null;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling deleteLogicalBackupConfigById", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling deleteLogicalBackupConfigById", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (id == null) {
            throw new WebClientResponseException("Missing the required parameter 'id' when calling deleteLogicalBackupConfigById", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // Keys must match the placeholder names in the path template given to invokeAPI; for
        // example clusterName "c1" and id 5 are meant to target
        // /api/v1/clusters/c1/logical-backup-configs/5.
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clusterName", clusterName);
        pathParams.put("id", id);
        // The query, cookie and form maps stay empty but are still built, because invokeAPI takes
        // all of them.
        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();
        // Sends the user to the server as the X-ADBM-USER header, formatted by
        // apiClient.parameterToString.
        if (X_ADBM_USER != null)
            headerParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));
        // Every endpoint in this class asks for a JSON response.
        final String[] localVarAccepts = {
                "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // Left empty because this request has no body and so no content type to declare.
        final String[] localVarContentTypes = {};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        // Names of the auth schemes handed to invokeAPI for this request.
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backup-configs/{id}", HttpMethod.DELETE, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Deleting a logical backup config
     * 
     * @param clusterName (required)
     * @param X_ADBM_USER User (required)
     * @param id (required)
     * @return ActionDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ActionDto> deleteLogicalBackupConfigById(String clusterName, String X_ADBM_USER, Integer id) throws WebClientResponseException {
        // Decodes the response body into the ActionDto for the delete action. A null argument
        // escapes as an exception thrown from the helper before any Mono exists.
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        return deleteLogicalBackupConfigByIdRequestCreation(clusterName, X_ADBM_USER, id).bodyToMono(localVarReturnType);
    }

    /**
     * Same steps as the delete helper, but with GET and a LogicalBackupConfigDetailsDto result.
     * Here id is the first argument and the first one checked, unlike in
     * deleteLogicalBackupConfigById, so callers must watch the argument order.
     */
    private WebClient.ResponseSpec getLogicalBackupConfigRequestCreation(Integer id, String clusterName, String X_ADBM_USER) throws WebClientResponseException {
        Object postBody = null;
        if (id == null) {
            throw new WebClientResponseException("Missing the required parameter 'id' when calling getLogicalBackupConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling getLogicalBackupConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling getLogicalBackupConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("id", id);
        pathParams.put("clusterName", clusterName);
        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();
        if (X_ADBM_USER != null)
            headerParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));
        final String[] localVarAccepts = {
                "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = {};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        ParameterizedTypeReference<LogicalBackupConfigDetailsDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupConfigDetailsDto>() {};
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backup-configs/{id}", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Getting a logical backup config with its parameters
     * 
     * @param id (required)
     * @param clusterName (required)
     * @param X_ADBM_USER User (required)
     * @return LogicalBackupConfigDetailsDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<LogicalBackupConfigDetailsDto> getLogicalBackupConfig(Integer id, String clusterName, String X_ADBM_USER) throws WebClientResponseException {
        // Yields one LogicalBackupConfigDetailsDto for the config with the given id in the
        // cluster.
        ParameterizedTypeReference<LogicalBackupConfigDetailsDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupConfigDetailsDto>() {};
        return getLogicalBackupConfigRequestCreation(id, clusterName, X_ADBM_USER).bodyToMono(localVarReturnType);
    }

    /**
     * Lists the configs of a cluster. Only clusterName goes into the path, because the collection
     * path has no id placeholder.
     */
    private WebClient.ResponseSpec getLogicalBackupConfigsRequestCreation(String clusterName, String X_ADBM_USER) throws WebClientResponseException {
        Object postBody = null;
        // A missing clusterName or X_ADBM_USER throws the same local 400 exception as in the other
        // helpers.
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling getLogicalBackupConfigs", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling getLogicalBackupConfigs", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clusterName", clusterName);
        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();
        if (X_ADBM_USER != null)
            headerParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));
        final String[] localVarAccepts = {
                "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = {};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        // Names the element type rather than a list, because the public method decodes the body as
        // a Flux of elements.
        ParameterizedTypeReference<LogicalBackupConfigDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupConfigDto>() {};
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backup-configs", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Getting the list of logical backup configs
     * 
     * @param clusterName (required)
     * @param X_ADBM_USER User (required)
     * @return LogicalBackupConfigDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Flux<LogicalBackupConfigDto> getLogicalBackupConfigs(String clusterName, String X_ADBM_USER) throws WebClientResponseException {
        ParameterizedTypeReference<LogicalBackupConfigDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupConfigDto>() {};
        // bodyToFlux emits one LogicalBackupConfigDto for each element of the JSON array in the
        // response, so the caller receives the items one at a time.
        return getLogicalBackupConfigsRequestCreation(clusterName, X_ADBM_USER).bodyToFlux(localVarReturnType);
    }

    /**
     * Builds the POST that creates a config. Unlike the other helpers it also needs a request
     * body, and a null DTO is rejected with the same local 400 exception.
     */
    private WebClient.ResponseSpec postLogicalBackupConfigRequestCreation(String clusterName, String X_ADBM_USER, CreateLogicalBackupConfigRequestDto createLogicalBackupConfigRequestDto) throws WebClientResponseException {
        // The DTO becomes the request body.
        Object postBody = createLogicalBackupConfigRequestDto;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling postLogicalBackupConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling postLogicalBackupConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (createLogicalBackupConfigRequestDto == null) {
            throw new WebClientResponseException("Missing the required parameter 'createLogicalBackupConfigRequestDto' when calling postLogicalBackupConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clusterName", clusterName);
        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();
        if (X_ADBM_USER != null)
            headerParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));
        final String[] localVarAccepts = {
                "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // The only helper that declares a content type, because it is the only one sending a body,
        // which it sends as JSON.
        final String[] localVarContentTypes = {
                "application/json"
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backup-configs", HttpMethod.POST, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Creating a logical backup config
     * 
     * @param clusterName (required)
     * @param X_ADBM_USER User (required)
     * @param createLogicalBackupConfigRequestDto (required)
     * @return ActionDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ActionDto> postLogicalBackupConfig(String clusterName, String X_ADBM_USER, CreateLogicalBackupConfigRequestDto createLogicalBackupConfigRequestDto) throws WebClientResponseException {
        // Decoding uses this local type reference; the one inside the helper is passed to
        // invokeAPI on its own.
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        // Yields the ActionDto returned for the create request, which carries the action's id,
        // type and status.
        return postLogicalBackupConfigRequestCreation(clusterName, X_ADBM_USER, createLogicalBackupConfigRequestDto).bodyToMono(localVarReturnType);
    }
}
