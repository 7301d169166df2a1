/*
 * Wraps the REST endpoints that list, read, create and delete logical backup repository
 * configurations of a cluster. Each operation has a private builder that checks required arguments
 * and assembles path variables, the X-ADBM-USER header, accept and content types and auth scheme
 * names. The builder then hands them to the shared ApiClient's invokeAPI, which yields a
 * WebClient.ResponseSpec. Two public methods per operation decode that spec, either as the body
 * alone or as a ResponseEntity that also carries status and headers. Every builder reads the
 * apiClient field when it runs, so replacing the client affects only later calls.
 */
package io.arenadata.adbm.api.backup.logical.client;

import io.arenadata.adbm.api.backup.logical.ApiClient;
import io.arenadata.adbm.api.backup.logical.model.ActionDto;
import io.arenadata.adbm.api.backup.logical.model.CreateLogicalBackupRepositoryConfigRequestDto;
import io.arenadata.adbm.api.backup.logical.model.LogicalBackupRepositoryConfigDto;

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

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class LogicalBackupRepositoryConfigApi {
    /**
     * Single client used by all four request builders; it is not final so setApiClient can swap
     * it, and a null value only surfaces as a NullPointerException on the next request, after the
     * argument checks.
     */
    private ApiClient apiClient;

    /**
     * Builds its own ApiClient with the no-argument constructor for use outside Spring injection;
     * whatever defaults that client has apply to every request made here.
     */
    public LogicalBackupRepositoryConfigApi() {
        this(new ApiClient());
    }

    /**
     * Constructor Spring uses to inject an ApiClient bean, letting several API classes share one
     * configured client.
     */
    @Autowired
    public LogicalBackupRepositoryConfigApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Replaces the client for all later calls; a Mono built earlier keeps the ResponseSpec it
     * already got from the old client.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Builds the DELETE request for one configuration. Checks run in the order clusterName,
     * X_ADBM_USER, id, so with several nulls the message names the first; they throw synchronously
     * from the calling public method instead of arriving as an error signal in the returned Mono.
     */
    private WebClient.ResponseSpec deleteLogicalBackupRepositoryConfigRequestCreation(String clusterName, String X_ADBM_USER, Integer id) throws WebClientResponseException {
        Object postBody = null;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling deleteLogicalBackupRepositoryConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling deleteLogicalBackupRepositoryConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (id == null) {
            throw new WebClientResponseException("Missing the required parameter 'id' when calling deleteLogicalBackupRepositoryConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // Keys mirror the {clusterName} and {id} placeholders of the path template; with
        // clusterName "main" and id 7 the path would read
        // /api/v1/clusters/main/logical-backup-repo-configs/7.
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clusterName", clusterName);
        pathParams.put("id", id);
        // Query, cookie and form maps stay empty for this operation but are still built because
        // invokeAPI takes them positionally.
        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();
        // The acting user travels as the X-ADBM-USER header, converted through parameterToString.
        if (X_ADBM_USER != null)
            headerParams.add("X-ADBM-USER", apiClient.parameterToString(X_ADBM_USER));
        final String[] localVarAccepts = {
                "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // Empty because this DELETE sends no body; postBody stays null.
        final String[] localVarContentTypes = {};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        // Both auth scheme names are passed through to invokeAPI, which decides how they apply to
        // the request.
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        // The same template serves the single-config GET builder below; only the HTTP method and
        // the expected body type differ.
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backup-repo-configs/{id}", HttpMethod.DELETE, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Удаление конфигурации репозитория для хранения бэкапов
     * 
     * @param clusterName  (required)
     * @param X_ADBM_USER User (required)
     * @param id  (required)
     * @return ActionDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ActionDto> deleteLogicalBackupRepositoryConfig(String clusterName, String X_ADBM_USER, Integer id) throws WebClientResponseException {
        // bodyToMono decodes just the response body into one ActionDto; status code and headers
        // are not exposed to the caller.
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        return deleteLogicalBackupRepositoryConfigRequestCreation(clusterName, X_ADBM_USER, id).bodyToMono(localVarReturnType);
    }

    /**
     * Удаление конфигурации репозитория для хранения бэкапов
     * 
     * @param clusterName  (required)
     * @param X_ADBM_USER User (required)
     * @param id  (required)
     * @return ResponseEntity&lt;ActionDto&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<ActionDto>> deleteLogicalBackupRepositoryConfigWithHttpInfo(String clusterName, String X_ADBM_USER, Integer id) throws WebClientResponseException {
        // toEntity wraps the same decoded ActionDto in a ResponseEntity, for callers who need the
        // status code or response headers.
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        return deleteLogicalBackupRepositoryConfigRequestCreation(clusterName, X_ADBM_USER, id).toEntity(localVarReturnType);
    }
    /**
     * Builds the GET for one configuration; validation and parameters match the delete builder,
     * and only the verb and the expected LogicalBackupRepositoryConfigDto body change.
     */
    private WebClient.ResponseSpec getLogicalBackupRepositoryConfigRequestCreation(String clusterName, String X_ADBM_USER, Integer id) throws WebClientResponseException {
        Object postBody = null;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling getLogicalBackupRepositoryConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling getLogicalBackupRepositoryConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (id == null) {
            throw new WebClientResponseException("Missing the required parameter 'id' when calling getLogicalBackupRepositoryConfig", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clusterName", clusterName);
        pathParams.put("id", id);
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
        ParameterizedTypeReference<LogicalBackupRepositoryConfigDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupRepositoryConfigDto>() {};
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backup-repo-configs/{id}", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Получение информации о репозитории для хранения бэкапов
     * 
     * @param clusterName  (required)
     * @param X_ADBM_USER User (required)
     * @param id  (required)
     * @return LogicalBackupRepositoryConfigDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<LogicalBackupRepositoryConfigDto> getLogicalBackupRepositoryConfig(String clusterName, String X_ADBM_USER, Integer id) throws WebClientResponseException {
        // Emits the single decoded configuration; the Mono completes without a value if the
        // response carries no body.
        ParameterizedTypeReference<LogicalBackupRepositoryConfigDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupRepositoryConfigDto>() {};
        return getLogicalBackupRepositoryConfigRequestCreation(clusterName, X_ADBM_USER, id).bodyToMono(localVarReturnType);
    }

    /**
     * Получение информации о репозитории для хранения бэкапов
     * 
     * @param clusterName  (required)
     * @param X_ADBM_USER User (required)
     * @param id  (required)
     * @return ResponseEntity&lt;LogicalBackupRepositoryConfigDto&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<LogicalBackupRepositoryConfigDto>> getLogicalBackupRepositoryConfigWithHttpInfo(String clusterName, String X_ADBM_USER, Integer id) throws WebClientResponseException {
        // Same request as above, but the ResponseEntity keeps status and headers next to the
        // decoded configuration.
        ParameterizedTypeReference<LogicalBackupRepositoryConfigDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupRepositoryConfigDto>() {};
        return getLogicalBackupRepositoryConfigRequestCreation(clusterName, X_ADBM_USER, id).toEntity(localVarReturnType);
    }
    /**
     * Builds the GET for all configurations of a cluster; there is no id, so clusterName is the
     * only path variable and only two arguments are checked.
     */
    private WebClient.ResponseSpec getLogicalBackupRepositoryConfigsRequestCreation(String clusterName, String X_ADBM_USER) throws WebClientResponseException {
        Object postBody = null;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling getLogicalBackupRepositoryConfigs", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling getLogicalBackupRepositoryConfigs", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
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
        // The token names the element type, not a list, because both public callers decode the
        // body element by element.
        ParameterizedTypeReference<LogicalBackupRepositoryConfigDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupRepositoryConfigDto>() {};
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backup-repo-configs", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Получение списка конфигураций репозиториев для хранения бэкапов
     * 
     * @param clusterName  (required)
     * @param X_ADBM_USER User (required)
     * @return Flux&lt;LogicalBackupRepositoryConfigDto&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Flux<LogicalBackupRepositoryConfigDto> getLogicalBackupRepositoryConfigs(String clusterName, String X_ADBM_USER) throws WebClientResponseException {
        // bodyToFlux emits configurations one at a time as they are decoded, so a caller can start
        // processing before the whole list arrives; an empty array gives a Flux that completes
        // with no elements.
        ParameterizedTypeReference<LogicalBackupRepositoryConfigDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupRepositoryConfigDto>() {};
        return getLogicalBackupRepositoryConfigsRequestCreation(clusterName, X_ADBM_USER).bodyToFlux(localVarReturnType);
    }

    /**
     * Получение списка конфигураций репозиториев для хранения бэкапов
     * 
     * @param clusterName  (required)
     * @param X_ADBM_USER User (required)
     * @return ResponseEntity&lt;List&lt;LogicalBackupRepositoryConfigDto&gt;&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<List<LogicalBackupRepositoryConfigDto>>> getLogicalBackupRepositoryConfigsWithHttpInfo(String clusterName, String X_ADBM_USER) throws WebClientResponseException {
        // toEntityList collects every decoded element into one List inside a ResponseEntity, so
        // the whole body is buffered before the Mono emits.
        ParameterizedTypeReference<LogicalBackupRepositoryConfigDto> localVarReturnType = new ParameterizedTypeReference<LogicalBackupRepositoryConfigDto>() {};
        return getLogicalBackupRepositoryConfigsRequestCreation(clusterName, X_ADBM_USER).toEntityList(localVarReturnType);
    }
    /**
     * Builds the POST that creates a configuration; the request DTO becomes the body and, unlike
     * in the GET and DELETE builders, is a required argument, checked third.
     */
    private WebClient.ResponseSpec postLogicalBackupRepositoryConfigsRequestCreation(String clusterName, String X_ADBM_USER, CreateLogicalBackupRepositoryConfigRequestDto createLogicalBackupRepositoryConfigRequestDto) throws WebClientResponseException {
        Object postBody = createLogicalBackupRepositoryConfigRequestDto;
        if (clusterName == null) {
            throw new WebClientResponseException("Missing the required parameter 'clusterName' when calling postLogicalBackupRepositoryConfigs", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (X_ADBM_USER == null) {
            throw new WebClientResponseException("Missing the required parameter 'X_ADBM_USER' when calling postLogicalBackupRepositoryConfigs", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        if (createLogicalBackupRepositoryConfigRequestDto == null) {
            throw new WebClientResponseException("Missing the required parameter 'createLogicalBackupRepositoryConfigRequestDto' when calling postLogicalBackupRepositoryConfigs", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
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
        // JSON is the only offered content type, matching the serialized request DTO held in
        // postBody.
        final String[] localVarContentTypes = {
                "application/json"
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);
        String[] localVarAuthNames = new String[] { "NonAuth", "PropertyFileBasicAuth" };
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        // Posts to the collection path shared with the list builder; the response is read as an
        // ActionDto, not as the created configuration.
        return apiClient.invokeAPI("/api/v1/clusters/{clusterName}/logical-backup-repo-configs", HttpMethod.POST, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Добавление конфигурации репозитория для хранения бэкапов
     * 
     * @param clusterName  (required)
     * @param X_ADBM_USER User (required)
     * @param createLogicalBackupRepositoryConfigRequestDto  (required)
     * @return ActionDto
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ActionDto> postLogicalBackupRepositoryConfigs(String clusterName, String X_ADBM_USER, CreateLogicalBackupRepositoryConfigRequestDto createLogicalBackupRepositoryConfigRequestDto) throws WebClientResponseException {
        // Returns only the decoded ActionDto; the WithHttpInfo variant is needed to see the status
        // or headers.
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        return postLogicalBackupRepositoryConfigsRequestCreation(clusterName, X_ADBM_USER, createLogicalBackupRepositoryConfigRequestDto).bodyToMono(localVarReturnType);
    }

    /**
     * Добавление конфигурации репозитория для хранения бэкапов
     * 
     * @param clusterName  (required)
     * @param X_ADBM_USER User (required)
     * @param createLogicalBackupRepositoryConfigRequestDto  (required)
     * @return ResponseEntity&lt;ActionDto&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<ActionDto>> postLogicalBackupRepositoryConfigsWithHttpInfo(String clusterName, String X_ADBM_USER, CreateLogicalBackupRepositoryConfigRequestDto createLogicalBackupRepositoryConfigRequestDto) throws WebClientResponseException {
        ParameterizedTypeReference<ActionDto> localVarReturnType = new ParameterizedTypeReference<ActionDto>() {};
        return postLogicalBackupRepositoryConfigsRequestCreation(clusterName, X_ADBM_USER, createLogicalBackupRepositoryConfigRequestDto).toEntity(localVarReturnType);
    }
}
