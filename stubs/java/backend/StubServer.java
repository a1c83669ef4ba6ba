/*
 * Stand-in for the app's backend, which can't be had here. A small working replacement that
 * serves api.php the way the app calls it (API, data, TOKEN beside CLIENT_API, CLIENT_OS,
 * CLIENT_VAR and CITY_ID) and answers {"error":"0","message":...,"data":{...}} or a non-zero
 * error, with messages in the app's language, computing every answer from its in-memory State
 * and the seed in stubs/data/seed.json; other paths are the web pages the app opens (WebPages).
 * Tests start it in-process on a free localhost port; `main` runs it as its own process.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint: answers the request's data with the reply's data, or throws Refuse. */
    public interface Endpoint {
        Object handle(Req req) throws Refuse;
    }

    /** A refusal: goes out as a non-zero error with this message. */
    public static class Refuse extends Exception {
        public final String code;

        public Refuse(String message) {
            this("1", message);
        }

        public Refuse(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw reply (an image), sent as it is. */
    public static class Raw {
        public final String type;
        public final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: the data JSON, the token and the server's state. */
    public static class Req {
        public final JsonObject data;
        public final String token;
        public final State state;

        Req(JsonObject data, String token, State state) {
            this.data = data;
            this.token = token;
            this.state = state;
        }

        /** A data value as a string, "" when absent or null. */
        public String str(String key) {
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public boolean has(String key) {
            return data.has(key) && !data.get(key).isJsonNull() && !str(key).isEmpty();
        }

        /** A data value that must be present. */
        public String need(String key) throws Refuse {
            if (!has(key)) throw new Refuse("缺少参数 " + key);
            return str(key);
        }

        public int page() {
            try {
                return Math.max(1, Integer.parseInt(str("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The user the token names; refuses with error 101 when there is none. */
        public State.User user() throws Refuse {
            State.User u = state.userByToken(token);
            if (u == null) throw new Refuse("101", "请先登录");
            return u;
        }

        /** The user's order of the data's order_id in the list, not deleted; null when it names none. */
        public <T extends State.Owned> T find(List<T> all) throws Refuse {
            State.User u = user();
            String id = need("order_id");
            for (T o : all) {
                if (o.order_id.equals(id) && o.uid.equals(u.uid) && !o.deleted) return o;
            }
            return null;
        }

        /** As find, refusing when the order_id names none. */
        public <T extends State.Owned> T mine(List<T> all) throws Refuse {
            T o = find(all);
            if (o == null) throw new Refuse("订单不存在");
            return o;
        }
    }

    public final State state;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The message of an endpoint's success, where the app shows it; else 操作成功. */
    private final Map<String, String> done = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        state = new State();
        AuthApis.register(this);
        ShopApis.register(this);
        MemberApis.register(this);
        OrderApis.register(this);
        ErrandApis.register(this);
        MallApis.register(this);
        CheckoutApis.register(this);
    }

    public void on(String api, Endpoint endpoint) {
        endpoints.put(api, endpoint);
    }

    /** An endpoint whose success the app shows as the message, naming what was done. */
    public void on(String api, String message, Endpoint endpoint) {
        on(api, endpoint);
        done.put(api, message);
    }

    /** Starts on the given port of localhost; 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's Api.API_URL points at. */
    public String url() {
        return "http://localhost:" + port();
    }

    /** Forgets every user, order and code; the seed is read anew. */
    public void reset() {
        state.reset();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file = state.files.get(path.substring("/files/".length()));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", file);
                }
                return;
            }
            if (!path.equals("/api.php")) {
                String page;
                synchronized (state) {
                    page = WebPages.page(state, path);
                }
                String html = page == null ? WebPages.html("页面不存在", "") : page;
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseQuery(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            Object reply = answer(params.get("API"), params.get("data"), params.get("TOKEN"));
            if (reply instanceof Raw) {
                send(ex, 200, ((Raw) reply).type, ((Raw) reply).bytes);
            } else {
                // "{self}" in the seed's links stands for this server.
                send(ex, 200, "application/json; charset=utf-8", reply.toString().replace("{self}", url()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one call: the envelope as JSON, or a Raw reply. */
    public Object answer(String api, String data, String token) {
        JsonObject reply = new JsonObject();
        Endpoint endpoint = api == null ? null : endpoints.get(api);
        try {
            if (endpoint == null) throw new Refuse("404", "未知接口 " + api);
            JsonObject body = data == null || data.isEmpty() ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
            Object out;
            synchronized (state) {
                out = endpoint.handle(new Req(body, token == null ? "" : token, state));
            }
            if (out instanceof Raw) return out;
            reply.addProperty("error", "0");
            reply.addProperty("message", done.getOrDefault(api, "操作成功"));
            reply.add("data", out == null ? new JsonObject() : State.GSON.toJsonTree(out));
        } catch (Refuse r) {
            reply.addProperty("error", r.code);
            reply.addProperty("message", r.getMessage());
            reply.add("data", new JsonObject());
        } catch (IllegalStateException | com.google.gson.JsonParseException e) {
            reply.addProperty("error", "400");
            reply.addProperty("message", "数据格式错误");
            reply.add("data", new JsonObject());
        }
        return reply;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in as its own process: java backend.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + s.url() + "/api.php");
    }
}
