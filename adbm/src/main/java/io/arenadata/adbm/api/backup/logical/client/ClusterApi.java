/*
 * Reads one cluster from the core. The builder rejects a null cluster name or user with a 400
 * WebClientResponseException, puts the name into the URI path, sends the user as the X-ADBM-USER
 * header, asks for JSON and passes the rest to ApiClient.invokeAPI. getCluster turns the reply
 * into a ClusterDto Mono, and nothing is sent until that Mono is subscribed to.
 */
package io.arenadata.adbm.api.backup.logical.client;

import io.arenadata.adbm.api.backup.logical.ApiClient;
import io.arenadata.adbm.api.backup.logical.model.ClusterDto;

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

import reactor.core.publisher.Mono;

/**
 * Client for the cluster endpoint /api/v1/clusters/{clusterName}.
 */
public class ClusterApi {
    private ApiClient apiClient;

    public ClusterApi() {
        // Without an injected client, a new ApiClient is used, with its default base path and no
        // credentials.
        this(new ApiClient());
    }

    @Autowired
    public ClusterApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Null checks come first, cluster name and then user, so the 400 error names the first value
     * missing and no request is built.
     */
    private WebClient.ResponseSpec getClusterRequestCreation(String clusterName, String X_ADBM_USER) throws WebClientResponseException {
        Object postBody = null;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling getCluster", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling getCluster", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        Map<String, Object> pathParams = new HashMap<>();
        // The name fills {clusterName} and is URI-encoded during expansion in invokeAPI.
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
        // No content type is listed, since a GET sends no body.
        final String[] localVarContentTypes = {};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        // Listing PropertyFileBasicAuth makes invokeAPI add basic auth whenever the ApiClient
        // holds a username; NonAuth has no effect there.
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        ParameterizedTypeReference<ClusterDto> localVarReturnType = new ParameterizedTypeReference<ClusterDto>() {};
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Getting cluster information
     * 
     * @param clusterName (required)
     * @param X_ADBM_USER User (required)
     * @return ClusterDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ClusterDto> getCluster(String clusterName, String X_ADBM_USER) throws WebClientResponseException {
        ParameterizedTypeReference<ClusterDto> localVarReturnType = new ParameterizedTypeReference<ClusterDto>() {};
        // retrieve turns an error status into a Mono failed with WebClientResponseException; a
        // success is decoded from JSON into a ClusterDto.
        return getClusterRequestCreation(clusterName, X_ADBM_USER).bodyToMono(localVarReturnType);
    }
}
