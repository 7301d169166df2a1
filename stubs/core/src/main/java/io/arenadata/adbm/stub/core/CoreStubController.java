/*
 * Serves the logical backup routes from in-memory maps for each cluster, with no backup or restore
 * run: each POST or DELETE is validated and checked for existence at once, then returns a started
 * action whose work runs once on a single scheduler thread after core-stub.action-duration-ms. A
 * backup is stored as in_progress at once and its action's work always marks it success. A restore
 * only returns a message naming the target database. A repository config delete fails while a
 * backup config still uses it. A request without an Authorization header passes unchecked.
 */
package io.arenadata.adbm.stub.core;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import io.arenadata.adbm.common.model.action.ActionStatus;
import io.arenadata.adbm.common.model.action.ActionType;
import io.arenadata.adbm.common.model.response.InternalCoreApiCode;
import io.arenadata.adbm.common.model.route.RouteType;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Stand-in for the core server's logical backup API. It keeps clusters, repository configs, backup
 * configs, backups and actions in memory. Every POST and DELETE answers at once with a started
 * action, which does its work and finishes done or failed after core-stub.action-duration-ms.
 */
@RestController
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class CoreStubController {
    private static final String CLUSTER = "/api/v1/clusters/{clusterName}";
    private static final String REPO_CONFIGS = CLUSTER + "/logical-backup-repo-configs";
    private static final String CONFIGS = CLUSTER + "/logical-backup-configs";
    private static final String BACKUPS = CLUSTER + "/logical-backups";
    private static final DateTimeFormatter BACKUP_NAME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final ObjectMapper mapper;
    private final long actionDurationMs;
    private final Map<String, String> passwords;
    private final Map<String, Cluster> clusters = new HashMap<>();
    private final Map<UUID, Action> actions = new HashMap<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private int lastRepoConfigId;
    private int lastConfigId;

    public CoreStubController(ObjectMapper mapper,
                              @Value("${core-stub.clusters}") List<String> clusterNames,
                              @Value("${core-stub.users-file}") Resource usersFile,
                              @Value("${core-stub.action-duration-ms}") long actionDurationMs) throws IOException {
        this.mapper = mapper;
        this.actionDurationMs = actionDurationMs;
        clusterNames.forEach(name -> clusters.put(name, new Cluster(name)));
        Properties users = PropertiesLoaderUtils.loadProperties(usersFile);
        passwords = users.stringPropertyNames().stream()
                .filter(key -> key.startsWith("user."))
                .collect(Collectors.toMap(key -> key.substring("user.".length()), users::getProperty));
    }

    /**
     * A request with basic auth credentials needs a known user and its password.
     */
    @ModelAttribute
    public void authorize(@RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        if (authorization == null) {
            return;
        }
        String[] credentials = new String(Base64.getDecoder().decode(authorization.replaceFirst("^Basic ", "")),
                StandardCharsets.UTF_8).split(":", 2);
        if (credentials.length != 2 || !credentials[1].equals(passwords.get(credentials[0]))) {
            throw new ApiException(HttpStatus.UNAUTHORIZED, InternalCoreApiCode.API_UNAUTHORIZED,
                    "Wrong user or password", null);
        }
    }

    @GetMapping(CLUSTER)
    public synchronized ObjectNode getCluster(@PathVariable String clusterName) {
        Cluster cluster = cluster(clusterName);
        return mapper.createObjectNode()
                .put("name", cluster.name)
                .put("logicalBackupConfigId", cluster.configs.isEmpty() ? null : cluster.configs.lastKey());
    }

    @GetMapping(REPO_CONFIGS)
    public synchronized List<ObjectNode> getRepoConfigs(@PathVariable String clusterName) {
        return new ArrayList<>(cluster(clusterName).repoConfigs.values());
    }

    @GetMapping(REPO_CONFIGS + "/{id}")
    public synchronized ObjectNode getRepoConfig(@PathVariable String clusterName, @PathVariable int id) {
        return repoConfig(cluster(clusterName), id);
    }

    @PostMapping(REPO_CONFIGS)
    public synchronized ObjectNode postRepoConfig(@PathVariable String clusterName, @RequestBody ObjectNode request) {
        Cluster cluster = cluster(clusterName);
        String type = request.path("repoType").textValue();
        List<String> errors = new ArrayList<>();
        if (type == null) {
            errors.add("repoType: must not be null");
        } else if (!request.hasNonNull(type)) {
            errors.add(type + ": must not be null");
        } else if (List.of("posix", "cifs").contains(type) && request.get(type).path("path").textValue() == null) {
            errors.add(type + ".path: must not be blank");
        }
        validate(errors);
        return start(RouteType.CREATE_LOGICAL_BACKUP_REPO_CONFIG, () -> {
            ObjectNode config = mapper.createObjectNode().put("id", ++lastRepoConfigId).setAll(request);
            cluster.repoConfigs.put(lastRepoConfigId, config);
            return config.toString();
        });
    }

    @DeleteMapping(REPO_CONFIGS + "/{id}")
    public synchronized ObjectNode deleteRepoConfig(@PathVariable String clusterName, @PathVariable int id) {
        Cluster cluster = cluster(clusterName);
        repoConfig(cluster, id);
        return start(RouteType.DELETE_LOGICAL_BACKUP_REPO_CONFIG, () -> {
            for (ObjectNode config : cluster.configs.values()) {
                if (config.get("repoConfigId").asInt() == id) {
                    throw new IllegalStateException(String.format(
                            "Repository configuration %d is used by backup configuration %s", id, config.get("id")));
                }
            }
            cluster.repoConfigs.remove(id);
            return null;
        });
    }

    @GetMapping(CONFIGS)
    public synchronized List<ObjectNode> getConfigs(@PathVariable String clusterName) {
        return cluster(clusterName).configs.values().stream()
                .map(config -> mapper.createObjectNode()
                        .put("id", config.get("id").asInt())
                        .put("repoConfigId", config.get("repoConfigId").asInt()))
                .collect(Collectors.toList());
    }

    @GetMapping(CONFIGS + "/{id}")
    public synchronized ObjectNode getConfig(@PathVariable String clusterName, @PathVariable int id) {
        return config(cluster(clusterName), id);
    }

    @PostMapping(CONFIGS)
    public synchronized ObjectNode postConfig(@PathVariable String clusterName, @RequestBody ObjectNode request) {
        Cluster cluster = cluster(clusterName);
        validate(required(request, "repoConfigId", "configParams"));
        int repoConfigId = request.get("repoConfigId").asInt();
        repoConfig(cluster, repoConfigId);
        return start(RouteType.CREATE_LOGICAL_BACKUP_CONFIG, () -> {
            ObjectNode config = mapper.createObjectNode().put("id", ++lastConfigId).put("repoConfigId", repoConfigId);
            config.set("configParams", request.get("configParams"));
            cluster.configs.put(lastConfigId, config);
            return config.toString();
        });
    }

    @DeleteMapping(CONFIGS + "/{id}")
    public synchronized ObjectNode deleteConfig(@PathVariable String clusterName, @PathVariable int id) {
        Cluster cluster = cluster(clusterName);
        config(cluster, id);
        return start(RouteType.DELETE_LOGICAL_BACKUP_CONFIG, () -> {
            cluster.configs.remove(id);
            return null;
        });
    }

    @GetMapping(BACKUPS)
    public synchronized List<ObjectNode> getBackups(@PathVariable String clusterName,
                                                    @RequestParam(required = false) String type,
                                                    @RequestParam(required = false) String status,
                                                    @RequestParam(required = false) String database) {
        return cluster(clusterName).backups.values().stream()
                .filter(backup -> type == null || type.equals(backup.get("type").asText()))
                .filter(backup -> status == null || status.equals(backup.get("status").asText()))
                .filter(backup -> database == null || database.equals(backup.get("database").asText()))
                .collect(Collectors.toList());
    }

    @GetMapping(BACKUPS + "/{name}")
    public synchronized ObjectNode getBackup(@PathVariable String clusterName, @PathVariable String name) {
        return backup(cluster(clusterName), name);
    }

    /**
     * The report is made from the stored backup, the parameters that were set for it and its
     * repository config.
     */
    @GetMapping(BACKUPS + "/{name}/report")
    public synchronized ObjectNode getReport(@PathVariable String clusterName, @PathVariable String name) {
        Cluster cluster = cluster(clusterName);
        ObjectNode backup = backup(cluster, name);
        ObjectNode params = mapper.createObjectNode();
        cluster.backupParams.get(name).fields().forEachRemaining(param -> {
            if (!param.getValue().isNull()) {
                params.set(param.getKey(), param.getValue());
            }
        });
        ObjectNode repoConfig = cluster.repoConfigs.get(cluster.backupRepoConfigIds.get(name));
        String report = String.format("Backup name: %s%nDatabase: %s%nBackup type: %s%nStatus: %s%n"
                        + "Backup config: %s%nRepository config: %s%nParameters: %s%n",
                name, backup.get("database").asText(), backup.get("type").asText(), backup.get("status").asText(),
                backup.get("configId"), repoConfig == null ? "deleted" : repoConfig.toString(), params);
        return mapper.createObjectNode().put("backupName", name).put("report", report);
    }

    /**
     * The backup is named by its start time, one second later when that name is taken.
     */
    @PostMapping(BACKUPS)
    public synchronized ObjectNode postBackup(@PathVariable String clusterName, @RequestBody ObjectNode request) {
        Cluster cluster = cluster(clusterName);
        validate(required(request, "configId", "database"));
        int configId = request.get("configId").asInt();
        ObjectNode config = config(cluster, configId);
        JsonNode params = request.hasNonNull("configParams") ? request.get("configParams") : config.get("configParams");
        LocalDateTime start = LocalDateTime.now();
        while (cluster.backups.containsKey(start.format(BACKUP_NAME))) {
            start = start.plusSeconds(1);
        }
        String name = start.format(BACKUP_NAME);
        ObjectNode backup = mapper.createObjectNode()
                .put("name", name)
                .put("database", request.get("database").asText())
                .put("type", backupType(params))
                .put("status", "in_progress")
                .put("configId", configId);
        cluster.backups.put(name, backup);
        cluster.backupParams.put(name, params);
        cluster.backupRepoConfigIds.put(name, config.get("repoConfigId").asInt());
        return start(RouteType.CREATE_LOGICAL_BACKUP, () -> backup.put("status", "success").toString());
    }

    /**
     * With before, the older backups are deleted too.
     */
    @DeleteMapping(BACKUPS + "/{name}")
    public synchronized ObjectNode deleteBackup(@PathVariable String clusterName, @PathVariable String name,
                                                @RequestParam(required = false) Boolean before) {
        Cluster cluster = cluster(clusterName);
        backup(cluster, name);
        return start(RouteType.DELETE_LOGICAL_BACKUP, () -> {
            List<String> names = Boolean.TRUE.equals(before)
                    ? new ArrayList<>(cluster.backups.headMap(name, true).keySet()) : List.of(name);
            names.forEach(cluster.backups::remove);
            return String.join(",", names);
        });
    }

    @PostMapping(CLUSTER + "/logical-restores")
    public synchronized ObjectNode postRestore(@PathVariable String clusterName, @RequestBody ObjectNode request) {
        Cluster cluster = cluster(clusterName);
        validate(required(request, "backupName"));
        String name = request.get("backupName").asText();
        ObjectNode backup = backup(cluster, name);
        return start(RouteType.CREATE_LOGICAL_RESTORE, () -> String.format("Backup %s of database %s restored into %s",
                name, backup.get("database").asText(), request.path("params").path("redirectDb").asText(
                        backup.get("database").asText())));
    }

    /**
     * With isAll the action lists its steps: the ActionType constants that follow its start action
     * up to the route's FINISH constant.
     */
    @GetMapping("/api/v1/actions/{id}")
    public synchronized ObjectNode getAction(@PathVariable UUID id,
                                             @RequestParam(required = false) String clusterName,
                                             @RequestParam(defaultValue = "false") boolean isAll) {
        if (clusterName != null) {
            cluster(clusterName);
        }
        Action action = actions.get(id);
        if (action == null) {
            throw ApiException.notFound(InternalCoreApiCode.API_ACTION_NOT_FOUND, "Action " + id + " not found");
        }
        ObjectNode details = details(action.actionData, action.result);
        if (isAll) {
            ArrayNode children = details.putArray("children");
            ActionType start = ActionType.valueOf(action.actionData.get("type").asText());
            for (ActionType step : ActionType.values()) {
                if (step.ordinal() > start.ordinal()) {
                    children.add(details(mapper.createObjectNode()
                            .put("id", UUID.nameUUIDFromBytes((id + step.name()).getBytes(StandardCharsets.UTF_8)).toString())
                            .put("type", step.name())
                            .put("status", action.actionData.get("status").asText()), null));
                    if (step.name().endsWith("_FINISH")) {
                        break;
                    }
                }
            }
        }
        return details;
    }

    @ExceptionHandler(ApiException.class)
    public ResponseEntity<ObjectNode> handle(ApiException e) {
        ObjectNode body = mapper.createObjectNode()
                .put("errorCode", e.errorCode.getValue())
                .put("message", e.getMessage());
        if (e.errors != null) {
            body.set("errors", mapper.valueToTree(e.errors));
        }
        ObjectNode response = mapper.createObjectNode();
        response.set("body", body);
        return ResponseEntity.status(e.status).contentType(MediaType.APPLICATION_JSON).body(response);
    }

    private ObjectNode start(RouteType route, Callable<String> work) {
        UUID id = UUID.randomUUID();
        ObjectNode actionData = mapper.createObjectNode()
                .put("id", id.toString())
                .put("type", route.getStartAction().name())
                .put("status", ActionStatus.STARTED.getValue());
        Action action = new Action(actionData);
        actions.put(id, action);
        executor.schedule(() -> finish(action, work), actionDurationMs, TimeUnit.MILLISECONDS);
        return actionData.deepCopy();
    }

    private synchronized void finish(Action action, Callable<String> work) {
        try {
            action.result = work.call();
            action.actionData.put("status", ActionStatus.DONE.getValue());
        } catch (Exception e) {
            action.result = e.getMessage();
            action.actionData.put("status", ActionStatus.FAILED.getValue());
        }
    }

    private ObjectNode details(ObjectNode actionData, String result) {
        ObjectNode details = mapper.createObjectNode();
        details.set("actionData", actionData.deepCopy());
        return details.put("result", result);
    }

    private static String backupType(JsonNode params) {
        if (params.path("isIncremental").asBoolean()) {
            return "incremental";
        }
        if (params.path("isDataOnly").asBoolean()) {
            return "data-only";
        }
        return params.path("isMetadataOnly").asBoolean() ? "metadata-only" : "full";
    }

    private static List<String> required(ObjectNode request, String... fields) {
        List<String> errors = new ArrayList<>();
        for (String field : fields) {
            if (!request.hasNonNull(field)) {
                errors.add(field + ": must not be null");
            }
        }
        return errors;
    }

    private static void validate(List<String> errors) {
        if (!errors.isEmpty()) {
            throw new ApiException(HttpStatus.BAD_REQUEST, InternalCoreApiCode.API_INCORRECT_DATA,
                    "Request validation failed", errors);
        }
    }

    private Cluster cluster(String name) {
        Cluster cluster = clusters.get(name);
        if (cluster == null) {
            throw ApiException.notFound(InternalCoreApiCode.API_CLUSTER_NOT_FOUND, "Cluster " + name + " not found");
        }
        return cluster;
    }

    private static ObjectNode repoConfig(Cluster cluster, int id) {
        return found(cluster.repoConfigs.get(id), InternalCoreApiCode.API_LOGICAL_BACKUP_REPO_CONFIG_NOT_FOUND,
                "Logical backup repository configuration " + id + " not found");
    }

    private static ObjectNode config(Cluster cluster, int id) {
        return found(cluster.configs.get(id), InternalCoreApiCode.API_LOGICAL_BACKUP_CONFIG_NOT_FOUND,
                "Logical backup configuration " + id + " not found");
    }

    private static ObjectNode backup(Cluster cluster, String name) {
        return found(cluster.backups.get(name), InternalCoreApiCode.API_LOGICAL_BACKUP_NOT_FOUND,
                "Logical backup " + name + " not found");
    }

    private static ObjectNode found(ObjectNode value, InternalCoreApiCode errorCode, String message) {
        if (value == null) {
            throw ApiException.notFound(errorCode, message);
        }
        return value;
    }

    private static class Cluster {
        final String name;
        final TreeMap<Integer, ObjectNode> repoConfigs = new TreeMap<>();
        final TreeMap<Integer, ObjectNode> configs = new TreeMap<>();
        final TreeMap<String, ObjectNode> backups = new TreeMap<>();
        final Map<String, JsonNode> backupParams = new HashMap<>();
        final Map<String, Integer> backupRepoConfigIds = new HashMap<>();

        Cluster(String name) {
            this.name = name;
        }
    }

    private static class Action {
        final ObjectNode actionData;
        String result;

        Action(ObjectNode actionData) {
            this.actionData = actionData;
        }
    }
}
