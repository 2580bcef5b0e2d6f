package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's HTTP API servers (which can't be had): one small server on this machine
 * that answers the endpoints the app's jobs call from a small data set of its own
 * (stubs/server/data/*.json), computing each answer from the request: lists filtered and paged by
 * the parameters the app sends, records looked up by id, what the app posts stored and seen by the
 * next request. The app reaches it through the setting "newhouse.api.server" (host:port), which
 * UrlInterceptor turns into its host-replace map.
 *
 * Most endpoints are "?method=..." calls on a few base URLs; a request is routed by its
 * "method" parameter (with "act" where one method has several acts), else by its path.
 */
public class ApiServer {
    private final Map<String, JsonArray> data = new LinkedHashMap<>();
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    /** Held while a call is answered, so that a test's read of the data never meets a route's write. */
    private final Object lock = new Object();
    /** The SMS codes issued by phone number, checked by the log-in. */
    final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer server;

    /** One request: its path and its parameters from the query and the form body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        /** A cookie that the answer sets ("name=value; Path=/"), as the CAS log-in sets its session. */
        String setCookie;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String get(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public ApiServer(File dataDir) throws IOException {
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                    JsonObject collections = JsonParser.parseReader(r).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : collections.entrySet()) {
                        data.put(e.getKey(), e.getValue().getAsJsonArray());
                    }
                }
            }
        }
        synchronized (lock) {
            Routes.register(this);
        }
    }

    /** Starts listening on 127.0.0.1 (port 0: any free port). */
    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts the server and sets the setting that points the app at it; the tests call this. */
    public static ApiServer startForApp() throws IOException {
        ApiServer s = new ApiServer(new File("stubs/server/data")).start(0);
        System.setProperty("newhouse.api.server", "127.0.0.1:" + s.port());
        // the interceptor reads the setting into its host map when the map is empty
        com.jalrarix.sdk.net.okhttp.interceptor.UrlInterceptor.urlReplce = null;
        return s;
    }

    public void route(String key, Function<Request, Object> handler) {
        routes.put(key, handler);
    }

    /** The answer of the route "key" to the request, as if it had come in (the parts of a combined call). */
    Object answer(String key, Request r) {
        Function<Request, Object> handler = routes.get(key);
        return handler == null ? error("unknown endpoint: " + key) : handler.apply(r);
    }

    /**
     * A collection of the data: the stored one to the routes (which answer under the lock), to anyone else a copy of
     * its list made under the lock, whose records are the stored ones.
     */
    public JsonArray collection(String name) {
        boolean answering = Thread.holdsLock(lock);
        synchronized (lock) {
            JsonArray stored = data.computeIfAbsent(name, k -> new JsonArray());
            if (answering) {
                return stored;
            }
            JsonArray copy = new JsonArray();
            stored.forEach(copy::add);
            return copy;
        }
    }

    /** Stores a record in a collection as a route would (a test's own data), under the lock. */
    public void store(String name, JsonElement record) {
        synchronized (lock) {
            collection(name).add(record);
        }
    }

    /** The code last sent by SMS to a phone (what the user reads on the phone). */
    public String issuedCode(String phone) {
        return smsCodes.get(phone);
    }

    public Gson gson() {
        return gson;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (type != null && type.startsWith("multipart/form-data")) {
            // each part under its name: a file's name (the first file's also as "filename"), or a field's value
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body, StandardCharsets.UTF_8).split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(;\\s*filename=\"([^\"]*)\")?").matcher(head < 0 ? "" : part.substring(0, head));
                if (m.find()) {
                    if (m.group(3) != null) {
                        params.putIfAbsent("filename", m.group(3));
                    }
                    params.put(m.group(1), m.group(3) != null ? m.group(3) : part.substring(head + 4, Math.max(head + 4, part.length() - 2)));
                }
            }
        }
        // The client header "{deviceid=..;phone=..;uid=..;app_channel=..}" names the caller.
        String client = exchange.getRequestHeaders().getFirst("X-House365-Client");
        if (client != null) {
            for (String pair : client.replaceAll("[{}]", "").split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && !pair.substring(eq + 1).isEmpty()) {
                    params.putIfAbsent(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        // The cookies that the app's cookie jar sends (the CAS session, CASTGC) under their names.
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String pair : cookies.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.putIfAbsent(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        Request request = new Request(exchange.getRequestURI().getPath(), params);
        Function<Request, Object> handler = null;
        String method = params.get("method");
        if (method != null) {
            handler = routes.get(method + "/" + params.get("act"));
            if (handler == null) {
                handler = routes.get(method + "/" + params.get("serviceName"));
            }
            if (handler == null) {
                handler = routes.get(method);
            }
        } else if (params.get("act") != null) {
            handler = routes.get("act:" + params.get("act"));
        }
        if (handler == null) {
            // a route of the full path is its own, before the service that a query names
            handler = routes.get(request.path);
        }
        if (handler == null && params.get("serviceName") != null) {
            handler = routes.get("service:" + params.get("serviceName"));
        }
        if (handler == null) {
            // REST-style services ("api/tf-app/get-sell-list"): their last path segment.
            handler = routes.get("/" + request.path.substring(request.path.lastIndexOf('/') + 1));
        }
        Object answer;
        int status = 200;
        if (handler == null) {
            status = 404;
            answer = error("unknown endpoint: " + (method != null ? method : request.path));
        } else {
            try {
                synchronized (lock) {
                    answer = handler.apply(request);
                }
            } catch (IllegalArgumentException e) {
                answer = error(e.getMessage());
            }
        }
        System.out.println("api: " + status + " " + (method != null ? method : request.path));
        byte[] out = (answer instanceof JsonElement ? answer.toString() : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (request.setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", request.setCookie);
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The app's envelope (BaseRoot): result 1 and the payload. */
    public static JsonObject ok(JsonElement payload, int total) {
        JsonObject root = new JsonObject();
        root.addProperty("result", 1);
        root.addProperty("success", 1);
        root.addProperty("status", "1");
        root.addProperty("msg", "ok");
        root.add("data", payload);
        root.addProperty("total", total);
        return root;
    }

    /** The envelope of a failed call: result 0 and the reason. */
    public static JsonObject error(String msg) {
        JsonObject root = new JsonObject();
        root.addProperty("result", 0);
        root.addProperty("success", 0);
        root.addProperty("status", "0");
        root.addProperty("msg", msg);
        root.addProperty("error", msg);
        return root;
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the server on its own: java stubs.server.ApiServer [port]. */
    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(new File("stubs/server/data")).start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stand-in on 127.0.0.1:" + s.port());
    }
}
