/*
 * Fetches one action's details from the core. The private builder checks the required id and user,
 * puts the id into the path, adds clusterName and isAll as query parameters only when set, sends
 * the user in the X-ADBM-USER header, asks for JSON and hands everything to ApiClient.invokeAPI.
 * The public method decodes the reply into an ActionDetailsDto Mono, and the request goes out only
 * when that Mono is subscribed to. Missing required arguments throw a 400
 * WebClientResponseException at call time, before any request exists.
 */
package io.arenadata.adbm.api.backup.logical.client;

import io.arenadata.adbm.api.backup.logical.ApiClient;
import io.arenadata.adbm.api.backup.logical.model.ActionDetailsDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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

import reactor.core.publisher.Mono;

/**
 * Client for reading actions of the core under /api/v1/actions.
 */
public class ActionsApi {
    private ApiClient apiClient;

    public ActionsApi() {
        // Without an injected client, a new ApiClient is used, with its default base path and no
        // credentials.
        this(new ApiClient());
    }

    @Autowired
    public ActionsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * A null id or user throws here, before anything is built; the exception carries status 400
     * and no headers or body.
     */
    private WebClient.ResponseSpec getActionDetailsRequestCreation(UUID id, String X_ADBM_USER, String clusterName, Boolean isAll) throws WebClientResponseException {
        Object postBody = null;
        if (id == null) {
            throw new WebClientResponseException("Missing the required parameter 'id' when calling getActionDetails", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling getActionDetails", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        Map<String, Object> pathParams = new HashMap<>();
        // The UUID is expanded into {id} by the URI builder in invokeAPI, which URI-encodes it.
        pathParams.put("id", id);
        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();
        // Optional values are left out when null rather than sent empty; a Boolean becomes "true"
        // or "false".
        if (clusterName != null)
            queryParams.add("clusterName", apiClient.parameterToString(clusterName));
        if (isAll != null)
            queryParams.add("isAll", apiClient.parameterToString(isAll));
        if (X_ADBM_USER != null)
            headerParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));
        final String[] localVarAccepts = {
                "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // No content type is listed, since a GET here sends no body; the JSON fallback goes unused
        // because invokeAPI sets it only together with a body.
        final String[] localVarContentTypes = {};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        // Because PropertyFileBasicAuth is listed, basic auth is added whenever the ApiClient has
        // a username.
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        ParameterizedTypeReference<ActionDetailsDto> localVarReturnType = new ParameterizedTypeReference<ActionDetailsDto>() {};
        return apiClient.invokeAPI("/api/v1/actions/{id}", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Getting action details, with its child actions when isAll is set
     * 
     * @param id (required)
     * @param X_ADBM_USER User (required)
     * @param clusterName (optional)
     * @param isAll (optional)
     * @return ActionDetailsDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ActionDetailsDto> getActionDetails(UUID id, String X_ADBM_USER, String clusterName, Boolean isAll) throws WebClientResponseException {
        ParameterizedTypeReference<ActionDetailsDto> localVarReturnType = new ParameterizedTypeReference<ActionDetailsDto>() {};
        // An error status makes the Mono fail with WebClientResponseException instead of emitting
        // a DTO.
        return getActionDetailsRequestCreation(id, X_ADBM_USER, clusterName, isAll).bodyToMono(localVarReturnType);
    }
}
