package io.arenadata.adbm.api.backup.logical;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.MultiValueMap;
import org.springframework.web.reactive.function.client.WebClient;

/**
 * Sends the requests of the API classes to the core at basePath. The credentials, when set, are
 * sent as HTTP basic auth to the operations that name "PropertyFileBasicAuth".
 */
public class ApiClient {
    private static final String BASIC_AUTH_NAME = "PropertyFileBasicAuth";

    private final WebClient webClient;
    private String basePath = "http://localhost";
    private String username;
    private String password;

    public ApiClient() {
        this(WebClient.create());
    }

    public ApiClient(WebClient webClient) {
        this.webClient = webClient;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Null gives "", a collection its items joined by commas.
     */
    public String parameterToString(Object param) {
        if (param == null) {
            return "";
        }
        if (param instanceof Collection) {
            return ((Collection<?>) param).stream().map(String::valueOf).collect(Collectors.joining(","));
        }
        return String.valueOf(param);
    }

    /**
     * JSON when it is offered, else all the given types; none gives null, so no Accept header.
     */
    public List<MediaType> selectHeaderAccept(String[] accepts) {
        if (accepts.length == 0) {
            return null;
        }
        List<MediaType> mediaTypes = MediaType.parseMediaTypes(List.of(accepts));
        return mediaTypes.contains(MediaType.APPLICATION_JSON) ? List.of(MediaType.APPLICATION_JSON) : mediaTypes;
    }

    /**
     * JSON when it is offered or nothing is, else the first given type.
     */
    public MediaType selectHeaderContentType(String[] contentTypes) {
        if (contentTypes.length == 0 || List.of(contentTypes).contains(MediaType.APPLICATION_JSON_VALUE)) {
            return MediaType.APPLICATION_JSON;
        }
        return MediaType.parseMediaType(contentTypes[0]);
    }

    /**
     * Builds the request; it is sent when the returned spec's body is subscribed to. The path
     * template is expanded with pathParams; path and query values are URI-encoded.
     */
    public <T> WebClient.ResponseSpec invokeAPI(String path, HttpMethod method, Map<String, Object> pathParams,
                                                MultiValueMap<String, String> queryParams, Object body,
                                                HttpHeaders headerParams, MultiValueMap<String, String> cookieParams,
                                                MultiValueMap<String, Object> formParams, List<MediaType> accept,
                                                MediaType contentType, String[] authNames,
                                                ParameterizedTypeReference<T> returnType) {
        WebClient.RequestBodySpec request = webClient.method(method)
                .uri(basePath + path, builder -> {
                    Map<String, Object> uriVariables = new HashMap<>(pathParams);
                    queryParams.forEach((name, values) -> values.forEach(value -> {
                        String variable = "query" + uriVariables.size();
                        uriVariables.put(variable, value);
                        builder.queryParam(name, "{" + variable + "}");
                    }));
                    return builder.build(uriVariables);
                })
                .headers(headers -> {
                    headers.addAll(headerParams);
                    if (accept != null) {
                        headers.setAccept(accept);
                    }
                    if (username != null && List.of(authNames).contains(BASIC_AUTH_NAME)) {
                        headers.setBasicAuth(username, password);
                    }
                })
                .cookies(cookies -> cookies.addAll(cookieParams));
        if (body != null) {
            request.contentType(contentType).bodyValue(body);
        }
        return request.retrieve();
    }
}
