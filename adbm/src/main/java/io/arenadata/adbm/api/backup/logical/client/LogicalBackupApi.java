/*
 * Client for the core's logical backup endpoints of one cluster: listing, inspecting, reporting
 * on, starting and deleting backups. Each public method calls a private builder. The builder
 * rejects null required arguments with a 400 WebClientResponseException, places the cluster name
 * and any backup name into the path, adds optional values as query parameters only when set, sends
 * the user in the X-ADBM-USER header and hands the request to the shared ApiClient. The public
 * method then decodes the JSON reply as a Mono, or as a Flux for the listing, and requests are
 * sent only once that result is subscribed to.
 */
package io.arenadata.adbm.api.backup.logical.client;

import io.arenadata.adbm.api.backup.logical.ApiClient;
import io.arenadata.adbm.api.backup.logical.model.ActionDto;
import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupRequestDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupDetailsDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupReportDto;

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
 * Client for the logical backup endpoints under /api/v1/clusters/{clusterName}/logical-backups.
 */
public class LogicalBackupApi {
    /**
     * One sender shared by all five endpoints here; it holds the base path and credentials, and
     * swapping it with setApiClient affects only calls made afterwards.
     */
    private ApiClient apiClient;

    public LogicalBackupApi() {
        // Without an injected client, a new ApiClient is used, with its default base path and no
        // credentials.
        this(new ApiClient());
    }

    @Autowired
    public LogicalBackupApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Checks run in parameter order, cluster then user then name, so with several nulls the 400
     * error names the first one and nothing is sent.
     */
    private WebClient.ResponseSpec deleteLogicalBackupRequestCreation(String clusterName, String X_ADBM_USER, String name, Boolean before) throws WebClientResponseException {
        Object postBody = null;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling deleteLogicalBackup", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // Every endpoint here requires the user, and it travels only as the X-ADBM-USER header.
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling deleteLogicalBackup", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (name == null) {
            throw new WebClientResponseException("Missing the required parameter 'name' when calling deleteLogicalBackup", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clusterName", clusterName);
        // Both names fill the template's placeholders and are URI-encoded during expansion in
        // invokeAPI.
        pathParams.put("name", name);
        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();
        // parameterToString turns the Boolean into "true" or "false"; when it is null, no before
        // parameter is sent at all.
        if (before != null)
            queryParams.add("before", apiClient.parameterToString(before));
        if (X_ADBM_USER != null)
            headerParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));
        // Only JSON is offered, so selectHeaderAccept returns exactly application/json for the
        // Accept header.
        final String[] localVarAccepts = {
                "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // A DELETE here sends no body, so no content type is listed; the JSON fallback from
        // selectHeaderContentType is ignored because invokeAPI sets it only together with a body.
        final String[] localVarContentTypes = {};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        // Listing PropertyFileBasicAuth makes invokeAPI add basic auth whenever the ApiClient
        // holds a username; NonAuth has no effect there.
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        // Each placeholder in the path must have a key of the same name in pathParams for the
        // template to expand.
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backups/{name}", HttpMethod.DELETE, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Deleting a logical backup, and with before all the older ones too
     * 
     * @param clusterName (required)
     * @param X_ADBM_USER User (required)
     * @param name (required)
     * @param before (optional)
     * @return ActionDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ActionDto> deleteLogicalBackup(String clusterName, String X_ADBM_USER, String name, Boolean before) throws WebClientResponseException {
        // The anonymous subclass keeps the generic target type at run time, so the decoder knows
        // to build an ActionDto.
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        // The Mono fails with WebClientResponseException when the core answers with an error
        // status, and otherwise emits the decoded ActionDto.
        return deleteLogicalBackupRequestCreation(clusterName, X_ADBM_USER, name, before).bodyToMono(localVarReturnType);
    }

    /**
     * Uses the same checks and path as deletion, with GET and no query parameters.
     */
    private WebClient.ResponseSpec getLogicalBackupRequestCreation(String clusterName, String X_ADBM_USER, String name) throws WebClientResponseException {
        Object postBody = null;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling getLogicalBackup", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling getLogicalBackup", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (name == null) {
            throw new WebClientResponseException("Missing the required parameter 'name' when calling getLogicalBackup", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clusterName", clusterName);
        pathParams.put("name", name);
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
        ParameterizedTypeReference<LogicalBackupDetailsDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupDetailsDto>() {};
        // A read-only GET on the same path as deletion; only the HTTP method tells the two
        // requests apart.
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backups/{name}", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Getting information about a logical backup
     * 
     * @param clusterName (required)
     * @param X_ADBM_USER User (required)
     * @param name (required)
     * @return LogicalBackupDetailsDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<LogicalBackupDetailsDto> getLogicalBackup(String clusterName, String X_ADBM_USER, String name) throws WebClientResponseException {
        ParameterizedTypeReference<LogicalBackupDetailsDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupDetailsDto>() {};
        // Decodes the JSON reply into a LogicalBackupDetailsDto; an error status fails the Mono
        // instead.
        return getLogicalBackupRequestCreation(clusterName, X_ADBM_USER, name).bodyToMono(localVarReturnType);
    }

    /**
     * Differs from getLogicalBackup only by the /report path suffix and the LogicalBackupReportDto
     * reply type.
     */
    private WebClient.ResponseSpec getLogicalBackupReportRequestCreation(String clusterName, String X_ADBM_USER, String name) throws WebClientResponseException {
        Object postBody = null;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling getLogicalBackupReport", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling getLogicalBackupReport", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (name == null) {
            throw new WebClientResponseException("Missing the required parameter 'name' when calling getLogicalBackupReport", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clusterName", clusterName);
        pathParams.put("name", name);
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
        ParameterizedTypeReference<LogicalBackupReportDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupReportDto>() {};
        // The /report suffix selects the backup's report rather than its details.
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backups/{name}/report", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Getting the report of a logical backup
     * 
     * @param clusterName (required)
     * @param X_ADBM_USER User (required)
     * @param name (required)
     * @return LogicalBackupReportDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<LogicalBackupReportDto> getLogicalBackupReport(String clusterName, String X_ADBM_USER, String name) throws WebClientResponseException {
        ParameterizedTypeReference<LogicalBackupReportDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupReportDto>() {};
        // Argument errors are thrown at once, while HTTP errors arrive later as a failed Mono.
        return getLogicalBackupReportRequestCreation(clusterName, X_ADBM_USER, name).bodyToMono(localVarReturnType);
    }

    /**
     * Only the cluster and the user are required; type, status and database are optional filters.
     */
    private WebClient.ResponseSpec getLogicalBackupsRequestCreation(String clusterName, String X_ADBM_USER, String type, String status, String database) throws WebClientResponseException {
        Object postBody = null;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling getLogicalBackups", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling getLogicalBackups", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clusterName", clusterName);
        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();
        // Each filter is added as a query parameter only when non-null, so with all three null the
        // request has no query string. The values are sent as given, with no check here of their
        // contents.
        if (type != null)
            queryParams.add("type", apiClient.parameterToString(type));
        if (status != null)
            queryParams.add("status", apiClient.parameterToString(status));
        if (database != null)
            queryParams.add("database", apiClient.parameterToString(database));
        if (X_ADBM_USER != null)
            headerParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));
        final String[] localVarAccepts = {
                "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = {};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        // The reply type names one DTO; the public method reads the body as a stream of them.
        ParameterizedTypeReference<LogicalBackupDetailsDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupDetailsDto>() {};
        // A GET on the collection path; a POST on the same path, in postLogicalBackup, starts a
        // backup instead.
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backups", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Getting the list of logical backups
     * 
     * @param clusterName (required)
     * @param X_ADBM_USER User (required)
     * @param type (optional)
     * @param status (optional)
     * @param database (optional)
     * @return LogicalBackupDetailsDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Flux<LogicalBackupDetailsDto> getLogicalBackups(String clusterName, String X_ADBM_USER, String type, String status, String database) throws WebClientResponseException {
        // The anonymous subclass keeps the element type at run time for the decoder.
        ParameterizedTypeReference<LogicalBackupDetailsDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupDetailsDto>() {};
        // bodyToFlux emits one LogicalBackupDetailsDto per element of the JSON array in the reply;
        // an error status ends the Flux with WebClientResponseException.
        return getLogicalBackupsRequestCreation(clusterName, X_ADBM_USER, type, status, database).bodyToFlux(localVarReturnType);
    }

    private WebClient.ResponseSpec postLogicalBackupRequestCreation(String clusterName, String X_ADBM_USER, CreateLogicalBackupRequestDto createLogicalBackupRequestDto) throws WebClientResponseException {
        // Unlike the other endpoints here, this one has a body, which is why it is null-checked
        // below and its content type is declared.
        Object postBody = createLogicalBackupRequestDto;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling postLogicalBackup", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling postLogicalBackup", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // The body is checked after the path and header values, so a null cluster or user is
        // reported first.
        if (createLogicalBackupRequestDto == null) {
            throw new WebClientResponseException("Missing the required parameter 'createLogicalBackupRequestDto' when calling postLogicalBackup", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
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
        // Listing JSON makes selectHeaderContentType return application/json, which invokeAPI sets
        // because the body is non-null.
        final String[] localVarContentTypes = {
                "application/json"
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        // A POST on the collection path; the DTO is written as JSON only when the returned spec is
        // subscribed to.
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backups", HttpMethod.POST, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Starting a logical backup
     * 
     * @param clusterName (required)
     * @param X_ADBM_USER User (required)
     * @param createLogicalBackupRequestDto (required)
     * @return ActionDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ActionDto> postLogicalBackup(String clusterName, String X_ADBM_USER, CreateLogicalBackupRequestDto createLogicalBackupRequestDto) throws WebClientResponseException {
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        // The reply is decoded as an ActionDto; argument errors are thrown at once, while HTTP
        // errors come later through the Mono.
        return postLogicalBackupRequestCreation(clusterName, X_ADBM_USER, createLogicalBackupRequestDto).bodyToMono(localVarReturnType);
    }
}
