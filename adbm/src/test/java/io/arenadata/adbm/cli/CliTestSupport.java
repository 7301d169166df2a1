/*
 * Base for the CLI tests: before each test it starts a fresh HTTP server on a free port that
 * records requests and replays queued answers, and sets the system properties the CLI reads. A
 * test queues answers with answer or startedAction, runs commands with assertExit, then reads
 * requests, paths and the captured output. Answers must be queued before the run, since handle
 * looks them up as each request arrives.
 */
package io.arenadata.adbm.cli;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Runs the CLI as Application.main does, without System.exit, against a test HTTP server that
 * plays the core. The core is found through Spring Cloud's simple discovery client.
 */
@ExtendWith(OutputCaptureExtension.class)
public abstract class CliTestSupport {
    protected static final String CLUSTER = "/api/v1/clusters/adb";
    protected static final ObjectMapper JSON = new ObjectMapper();

    @TempDir
    protected Path dir;
    protected Core core;
    protected CapturedOutput output;
    protected boolean coreRegistered = true;

    @BeforeEach
    void startCore(CapturedOutput output) throws IOException {
        this.output = output;
        core = new Core(HttpServer.create(new InetSocketAddress("localhost", 0), 0));
        System.setProperty("eureka.client.enabled", "false");
        System.setProperty("actions.result-request-delay-ms", "10");
        System.setProperty("actions.timeout-ms", "5000");
    }

    @AfterEach
    void stopCore() {
        core.server.stop(0);
        // A test may set its own timeout; clearing it keeps that value from staying in the JVM
        // after the test.
        System.clearProperty("actions.timeout-ms");
    }

    /**
     * Runs one command with its log under the test's folder and returns the exit code.
     */
    protected int run(String... args) {
        String instance = "spring.cloud.discovery.client.simple.instances.adbm-core[0].";
        // System properties outlive each run, so old instance entries are removed first; otherwise
        // a test with coreRegistered false would still find the core set by an earlier run.
        System.getProperties().keySet().removeIf(key -> key.toString().startsWith(instance));
        if (coreRegistered) {
            // The instance's own port is not the API port: the metadata port must be used.
            System.setProperty(instance + "uri", "http://localhost:1");
            System.setProperty(instance + "metadata[logical-backup-public-api.port]",
                    String.valueOf(core.server.getAddress().getPort()));
        }
        // A caller's own --log-path is kept; otherwise the log goes to logs under the temp folder,
        // which JUnit deletes after the test.
        String[] all = List.of(args).contains("--log-path") ? args
                : Stream.concat(Stream.of(args), Stream.of("--log-path", dir.resolve("logs").toString())).toArray(String[]::new);
        // SpringApplication.exit closes the context and returns the exit code, so the CLI's code
        // is seen without System.exit ending the JVM.
        return SpringApplication.exit(SpringApplication.run(Application.class, all));
    }

    protected static String action(UUID id, String status) {
        // The type is always CREATE_LOGICAL_BACKUP whatever the route; only id and status vary.
        return String.format("{\"id\":\"%s\",\"type\":\"CREATE_LOGICAL_BACKUP\",\"status\":\"%s\"}", id, status);
    }

    protected static String details(UUID id, String status, String result) throws IOException {
        // result is written as a JSON string: null gives JSON null, and text such as path is not
        // writable becomes a quoted string, so JSON results such as a created config travel as
        // strings too.
        return String.format("{\"actionData\":%s,\"result\":%s}", action(id, status), JSON.writeValueAsString(result));
    }

    /**
     * Answers the POST or DELETE with a started action and the action's polls with the given
     * status and result.
     */
    protected UUID startedAction(String methodAndPath, String status, String result) throws IOException {
        UUID id = UUID.randomUUID();
        // Three answers are queued: the request itself gets the started action, the first poll
        // sees started and every later poll sees the given status, since the last answer repeats.
        // A second run against the same paths therefore gets the same action id and the final
        // status at once.
        core.answer(methodAndPath, 200, action(id, "started"));
        core.answer("GET /api/v1/actions/" + id, 200, details(id, "started", null));
        core.answer("GET /api/v1/actions/" + id, 200, details(id, status, result));
        return id;
    }

    protected static String error(String errorCode, String message) {
        return String.format("{\"body\":{\"errorCode\":\"%s\",\"message\":\"%s\"}}", errorCode, message);
    }

    protected void assertExit(int expected, String... args) {
        // The supplier shows all captured output only when the codes differ.
        assertEquals(expected, run(args), output::getAll);
    }

    public record Request(String method, String uri, Headers headers, String body) {
        public JsonNode json() throws IOException {
            return JSON.readTree(body);
        }
    }

    /**
     * Records every request and answers "METHOD path" with the queued answers in turn; the last
     * one repeats. Anything else gets 404 CORE_ERROR.
     */
    public static class Core {
        public final HttpServer server;
        public final List<Request> requests = new CopyOnWriteArrayList<>();
        /**
         * Keyed by method and path without the query, each value being a queue of status and body
         * pairs. Concurrent collections are used because handle runs on the server's thread while
         * the test thread reads and clears them.
         */
        private final Map<String, Deque<String[]>> answers = new ConcurrentHashMap<>();

        public Core(HttpServer server) {
            this.server = server;
            server.createContext("/", this::handle);
            server.start();
        }

        public void answer(String methodAndPath, int status, String body) {
            answers.computeIfAbsent(methodAndPath, key -> new ConcurrentLinkedDeque<>())
                    .add(new String[]{String.valueOf(status), body});
        }

        public Request request(String methodAndPath) {
            // Matches the path without its query and returns the earliest request, so a test that
            // sends the same request twice must clear requests first to see the later one.
            return requests.stream()
                    .filter(r -> methodAndPath.equals(r.method() + " " + r.uri().split("\\?")[0]))
                    .findFirst()
                    .orElseThrow(() -> new AssertionError("no request " + methodAndPath + " in " + paths()));
        }

        public List<String> paths() {
            List<String> paths = new ArrayList<>();
            // Unlike request, the full URI with any query string is kept.
            requests.forEach(r -> paths.add(r.method() + " " + r.uri()));
            return paths;
        }

        private void handle(HttpExchange exchange) throws IOException {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                    exchange.getRequestHeaders(), body));
            Deque<String[]> queue = answers.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // A path with no queue gets 404; with more than one answer left the first is removed,
            // and the last is only peeked so it repeats for every later request.
            String[] answer = queue == null ? new String[]{"404", error("CORE_ERROR", "no answer")}
                    : queue.size() > 1 ? queue.poll() : queue.peek();
            byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        }
    }
}
