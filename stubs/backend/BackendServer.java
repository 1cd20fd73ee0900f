// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 (random port) that
// answers the app's requests from the data file stubs/backend/data.json. Endpoints under host():
// config_app.php, flter.php, get_cours.php, chat/chat.html (HEAD and GET, with Last-Modified) and
// media/* (a few bytes of a fake mp4). A wrong key is refused with 403.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {
    public static final String PATH = "/apps/menasat_tice";
    public static final byte[] FAKE_MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'};
    public final HttpServer server;
    public final JsonObject data;

    private BackendServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts a server on a free port of 127.0.0.1, reading stubs/backend/data.json. */
    public static BackendServer start() {
        try {
            return start(JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("stubs", "backend", "data.json")), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static BackendServer start(JsonObject data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BackendServer backend = new BackendServer(server, data);
        server.createContext(PATH + "/", backend::handle);
        // Started from a daemon thread, so the server's own thread is a daemon too and a test
        // JVM can end with the server still up.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return backend;
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length() + 1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("media/")) {
                send(exchange, 200, "video/mp4", FAKE_MP4);
            } else if (!path.equals("config_app.php") && !path.equals("flter.php")
                    && !path.equals("get_cours.php") && !path.equals("chat/chat.html")) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (!data.get("key").getAsString().equals(query.get("key"))) {
                send(exchange, 403, "text/plain", "forbidden".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("config_app.php")) {
                send(exchange, 200, "application/json", config(query).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("chat/chat.html")) {
                exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                        Instant.ofEpochMilli(data.get("chat_last_modified").getAsLong()).atOffset(ZoneOffset.UTC)));
                send(exchange, 200, "text/html; charset=utf-8", data.get("chat_html").getAsString().getBytes(StandardCharsets.UTF_8));
            } else {
                boolean courses = path.equals("get_cours.php");
                JsonArray rows = new JsonArray();
                for (JsonElement element : data.getAsJsonArray(courses ? "courses" : "subjects")) {
                    JsonObject row = element.getAsJsonObject();
                    if (matches(row, query, "item") && matches(row, query, "year") && matches(row, query, "branch")
                            && (!courses || matches(row, query, "subject"))) {
                        rows.add(courses ? course(row) : subject(row));
                    }
                }
                send(exchange, 200, "application/json", rows.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** update_needed is true when the app's local_date is older than the data's stamp; baseUrl points back at this server. */
    private JsonObject config(Map<String, String> query) {
        long stamp = data.get("stamp").getAsLong();
        long localDate = Long.parseLong(query.getOrDefault("local_date", "0"));
        JsonObject answer = new JsonObject();
        answer.addProperty("update_needed", localDate < stamp);
        if (localDate < stamp) {
            JsonObject values = data.getAsJsonObject("data").deepCopy();
            values.addProperty("baseUrl", host());
            answer.add("data", values);
            JsonObject meta = new JsonObject();
            meta.addProperty("save_this_timestamp", stamp);
            answer.add("meta", meta);
        }
        return answer;
    }

    private static boolean matches(JsonObject row, Map<String, String> query, String name) {
        String value = row.has(name) ? row.get(name).getAsString() : "";
        return value.equals(query.getOrDefault(name, ""));
    }

    private static JsonObject subject(JsonObject row) {
        JsonObject subject = new JsonObject();
        subject.add("id", row.get("id"));
        subject.add("title", row.get("title"));
        return subject;
    }

    /** Media paths in the data file become URLs on this server. */
    private JsonObject course(JsonObject row) {
        JsonObject course = new JsonObject();
        for (String name : new String[]{"title", "id", "serial", "id_dow"}) {
            String value = row.get(name).getAsString();
            course.addProperty(name, value.startsWith("media/") ? host() + "/" + value : value);
        }
        return course;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(body);
        }
    }
}
