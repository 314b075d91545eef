// Stand-in for the app's REST server (which can't be had): a small HTTP server, state in memory, on the JDK's HttpServer and Gson.
package glubuddy.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the app's paths. The newer app posts JSON to /module/op or /bg/op and reads
 * {"code":200,"msg":"...","data":...}. More handlers (e.g. the older app's) are added with {@link #route}.
 * Start alone: java glubuddy.server.GluServer [port] (default 8080); in a test: new GluServer(0).start().
 */
public class GluServer {

    /** Answers one path: returns the envelope's data, an {@link Ok}, a {@link Page}, a {@link Raw} body or an image's bytes; throws {@link Refusal} to refuse. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refused request: answered with HTTP 200 and the envelope's code and msg (data null). */
    public static class Refusal extends RuntimeException {
        public final Object code;

        public Refusal(Object code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An HTML page. */
    public static final class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** Data with its own envelope message. */
    public static final class Ok {
        final String msg;
        final Object data;

        public Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A body sent as it is (e.g. the older app's envelope with code "200"). */
    public static final class Raw {
        final String body;

        public Raw(String body) {
            this.body = body;
        }
    }

    /** One request: its path, query and parameters (JSON body, form body and query merged, body first). */
    public static class Req {
        public final String method;
        public final String path;
        public final JsonObject params = new JsonObject();
        public final String rawBody;
        /** This server's address as the client named it, e.g. http://127.0.0.1:8080. */
        public final String base;

        Req(String method, String path, String query, String body, String contentType, String host) {
            this.method = method;
            this.base = "http://" + host;
            this.path = path;
            this.rawBody = body;
            JsonElement json = null;
            String t = body.trim();
            if (t.startsWith("{")) {
                try {
                    json = JsonParser.parseString(t);
                } catch (RuntimeException ignored) {
                }
            }
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) params.add(e.getKey(), e.getValue());
            } else if (contentType != null && contentType.contains("form-urlencoded")) {
                form(body);
            }
            form(query);
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!k.isEmpty() && !params.has(k)) params.addProperty(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** A parameter as text, or null. */
        public String str(String key) {
            return Table.text(params, key);
        }

        public int num(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String key, double def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The path's segments after the given prefix, e.g. /srh/view/3/7 after "/srh/view/" gives {"3","7"}. */
        public String[] tail(String prefix) {
            String rest = path.length() > prefix.length() ? path.substring(prefix.length()) : "";
            return rest.isEmpty() ? new String[0] : rest.split("/");
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private ExecutorService pool;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();

    public final Table users = new Table();
    public final Table loginLogs = new Table();
    public final Table readings = new Table();
    public final Table reports = new Table();
    public final Table assays = new Table();
    public final Table messages = new Table();
    public final Table alarms = new Table();
    public final Table medications = new Table();
    public final Table answers = new Table();
    public final Table favourites = new Table();
    public final Table visits = new Table();
    public final Table feedbacks = new Table();
    public final Table tasks = new Table();
    public final Table points = new Table();
    /** Uploaded photos by the path they are served at. */
    public final Map<String, byte[]> photos = new LinkedHashMap<>();
    public final Table articles = new Table();
    /** Passwords set by /user/pwd/reset, by user id. */
    public final Map<String, String> passwords = new HashMap<>();
    /** What /bg/app/getLastVersion answers (VersionInfo); a test may raise versionCode to offer an update. */
    public final JsonObject latestVersion = new JsonObject();

    public GluServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::serve);
        latestVersion.addProperty("versionCode", 1);
        latestVersion.addProperty("versionName", "1.0");
        latestVersion.addProperty("description", "The current version");
        latestVersion.addProperty("appMainPath", "series/1/app.apk");
        latestVersion.addProperty("forceUpdate", 0);
        UserRoutes.register(this);
        BgRoutes.register(this);
        MoreRoutes.register(this);
        AccountRoutes.register(this);
        OldApi.register(this);
    }

    /**
     * Registers a handler. A path ending in "/*" matches every path under it (the longest such prefix wins);
     * any other path matches exactly. A later registration of the same path replaces the earlier one.
     */
    public synchronized GluServer route(String path, Handler handler) {
        if (path.endsWith("/*")) prefixRoutes.put(path.substring(0, path.length() - 1), handler);
        else routes.put(path, handler);
        return this;
    }

    public GluServer start() {
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
        System.out.println("GluServer listening on " + url());
        return this;
    }

    public void stop() {
        http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to put in the system property glubuddy.server. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The last verification code sent to this phone number or e-mail address, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    /** Makes and "sends" a random six-digit code: printed on the console, kept for {@link #lastCode}. */
    public synchronized String sendCode(String phoneOrEmail) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phoneOrEmail, code);
        System.out.println("GluServer: verification code for " + phoneOrEmail + " is " + code);
        return code;
    }

    /** Checks a code sent earlier and uses it up; refuses a wrong or missing one. */
    public synchronized void useCode(String phoneOrEmail, String code) {
        if (code == null || code.isEmpty()) throw new Refusal(400, "Please enter the verification code");
        if (phoneOrEmail == null || !code.equals(codes.get(phoneOrEmail))) throw new Refusal(400, "Wrong verification code");
        codes.remove(phoneOrEmail);
    }

    /** The user with this id, or a refusal (code 401) when there is none. */
    public JsonObject user(String userId) {
        JsonObject u = users.get(userId);
        if (u == null) throw new Refusal(401, "User not found, please log in again");
        return u;
    }

    /** The user with this mobile number, made on first use; for the login path and for tests that need a user. */
    public synchronized JsonObject userFor(String mobilePhone) {
        JsonObject u = users.first("mobilePhone", mobilePhone);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("mobilePhone", mobilePhone);
            u.addProperty("userName", mobilePhone);
            u.addProperty("healthCoin", 100);
            u.addProperty("level", 1);
            users.add(u);
        }
        return u;
    }

    public static JsonObject envelope(Object code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.add("code", GSON.toJsonTree(code));
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        if (h != null) return h;
        String best = null;
        for (String p : prefixRoutes.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String out;
        byte[] photo = null;
        try {
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                    read(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
            Handler h;
            synchronized (this) {
                h = find(req.path);
            }
            Object result;
            if (h == null) {
                status = 404;
                result = envelope(404, "No such path: " + req.path, null);
            } else {
                try {
                    synchronized (this) {
                        result = h.handle(req);
                    }
                    if (result instanceof Ok) result = envelope(200, ((Ok) result).msg, ((Ok) result).data);
                    else if (!(result instanceof Page || result instanceof Raw || result instanceof byte[])) result = envelope(200, "success", result);
                } catch (Refusal r) {
                    result = envelope(r.code, r.getMessage(), null);
                }
            }
            if (result instanceof Page) {
                type = "text/html; charset=utf-8";
                out = ((Page) result).html;
            } else if (result instanceof byte[]) {
                type = req.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
                photo = (byte[]) result;
                out = null;
            } else if (result instanceof Raw) {
                out = ((Raw) result).body;
            } else {
                out = GSON.toJson(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(envelope(500, String.valueOf(e), null));
        }
        byte[] bytes = out == null ? photo : out.getBytes(StandardCharsets.UTF_8);
        if (out == null) {
            // a file: a downloader asks for a part of it ("Range: bytes=from-[to]")
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)")
                    .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
            if (range.matches() && Long.parseLong(range.group(1)) < bytes.length) {
                int from = Integer.parseInt(range.group(1));
                int to = range.group(2).isEmpty() ? bytes.length - 1 : (int) Math.min(Long.parseLong(range.group(2)), bytes.length - 1);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                status = 206;
                bytes = java.util.Arrays.copyOfRange(bytes, from, to + 1);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        new GluServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
    }
}
