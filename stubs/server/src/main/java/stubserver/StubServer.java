/*
 * Stand-in for the app's server: a small in-memory replacement on
 * the JDK HTTP server. One host serves every base-url name; requests are routed by path, method
 * and `action`. This file holds the transport (query, form and multipart bodies, the envelope,
 * the line-per-envelope chat stream), uploads, placeholder images and the web pages.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StubServer {
    static final Gson GSON = new Gson();

    /** A refused request: non-zero error_code and its message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply written as is (HTML, files, images). */
    record Raw(int status, String type, byte[] body) {
    }

    /** A reply written as one envelope per line (the AI chat stream). */
    record Lines(List<JsonObject> items) {
    }

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** One request: query and body parameters together, uploaded files, the tail of a dynamic path. */
    static final class Req {
        final String method, path, remote;
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>(), fileTypes = new HashMap<>();
        String rest = "";

        Req(String method, String path, String remote) {
            this.method = method;
            this.path = path;
            this.remote = remote;
        }

        String p(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String p(String k, String def) {
            String v = p(k);
            return v == null ? def : v;
        }

        String need(String k) {
            String v = p(k);
            if (v == null || v.isBlank()) throw new Fail(1400, "缺少参数 " + k);
            return v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        long l(String k, long def) {
            try {
                return Long.parseLong(p(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        List<String> all(String k) {
            return params.getOrDefault(k, List.of());
        }

        void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    final HttpServer http;
    final String base;
    final JsonObject data;
    final Accounts accounts;
    final Records records;
    final Content content;
    final Chat chat;
    final Accompany accompany;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Raw> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        Path file = Path.of(System.getProperty("stubserver.data", "stubs/server/data.json"));
        data = JsonParser.parseString(Files.readString(file).replace("{base}", base)).getAsJsonObject();
        accounts = new Accounts(this);
        records = new Records(this);
        content = new Content(this);
        chat = new Chat(this);
        accompany = new Accompany(this);
        accounts.routes(routes);
        records.routes(routes);
        content.routes(routes);
        chat.routes(routes);
        accompany.routes(routes);
        routes.put("upload.php", this::upload);
        routes.put("upload_normal.php", this::upload);
        routes.put("files", r -> uploads.getOrDefault(r.rest, new Raw(404, "text/plain", "not found".getBytes())));
        routes.put("img", this::image);
        routes.put("web", r -> Web.page(this, r));
        routes.put("web/pgc", r -> Web.article(this, r));
        routes.put("web/tag", r -> Web.tag(this, r));
        routes.put("event/privacy.html", r -> Web.page(this, r));
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(t -> {
            Thread th = new Thread(t, "stub-server");
            th.setDaemon(true);
            return th;
        }));
        http.start();
        System.out.println("[stub-server] listening on " + base);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address every base-url name points at, e.g. http://127.0.0.1:8321/ */
    public String baseUrl() {
        return base + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code sent to this e-mail address or phone number (as the app sent it). */
    public synchronized String lastCode(String emailOrPhone) {
        return accounts.lastCode(emailOrPhone);
    }

    /** How long a verification code stays valid (10 minutes unless set). */
    public synchronized void setCodeLifetime(long millis) {
        accounts.codeLifetime = millis;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8321);
    }

    // ---- transport ----

    private void exchange(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Req r = new Req(ex.getRequestMethod().toUpperCase(), path, ex.getRemoteAddress().getAddress().getHostAddress());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Object out;
            try {
                form(r, ex.getRequestURI().getRawQuery());
                if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) form(r, new String(body, StandardCharsets.UTF_8));
                else if (type.toLowerCase().startsWith("multipart/form-data")) multipart(r, body, type);
                synchronized (this) {
                    out = find(r).handle(r);
                }
            } catch (Fail f) {
                out = new Raw(f.code == 1404 ? 404 : 200, "", bytes(envelope(f.code, f.getMessage(), new JsonObject())));
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = new Raw(200, "", bytes(envelope(1400, "bad request: " + e, new JsonObject())));
            }
            write(ex, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Finds the route by path; a path under an unknown prefix (e.g. /floMe/restful/...) also matches. */
    private Route find(Req r) {
        for (String p = r.path; ; p = p.substring(p.indexOf('/') + 1)) {
            Route h = routes.get(p);
            if (h != null) return h;
            int k = p.lastIndexOf('/');
            if (k > 0 && (h = routes.get(p.substring(0, k))) != null) {
                r.rest = p.substring(k + 1);
                return h;
            }
            if (p.indexOf('/') < 0) throw new Fail(1404, "not found: /" + r.path);
        }
    }

    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int k = kv.indexOf('=');
            String key = URLDecoder.decode(k < 0 ? kv : kv.substring(0, k), StandardCharsets.UTF_8);
            r.add(key, k < 0 ? "" : URLDecoder.decode(kv.substring(k + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\""),
            FILE = Pattern.compile(";\\s*filename=\"([^\"]*)\""), TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private static void multipart(Req r, byte[] b, String type) {
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) throw new Fail(1400, "multipart without boundary");
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, delim, 0);
        while (i >= 0 && i + delim.length + 1 < b.length && b[i + delim.length] != '-') {
            int start = i + delim.length + 2, headEnd = indexOf(b, "\r\n\r\n".getBytes(), start);
            if (headEnd < 0) break;
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] part = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = NAME.matcher(head), f = FILE.matcher(head), t = TYPE.matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) {
                r.files.put(name, part);
                r.fileNames.put(name, URLDecoder.decode(f.group(1), StandardCharsets.UTF_8));
                r.fileTypes.put(name, t.find() ? t.group(1) : "application/octet-stream");
            } else r.add(name, new String(part, StandardCharsets.UTF_8));
            i = next;
        }
    }

    private static int indexOf(byte[] b, byte[] d, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - d.length; i++) {
            for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
            return i;
        }
        return -1;
    }

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_message", message);
        o.addProperty("count", data.isJsonArray() ? data.getAsJsonArray().size() : 0);
        o.add("data", data);
        return o;
    }

    private static byte[] bytes(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void write(HttpExchange ex, Object out) throws IOException {
        if (out instanceof Lines lines) {
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(200, 0);
            OutputStream os = ex.getResponseBody();
            for (JsonObject item : lines.items()) {
                os.write(bytes(envelope(0, "", item)));
                os.write('\n');
                os.flush();
            }
            return;
        }
        Raw raw = out instanceof Raw x ? x : new Raw(200, "", bytes(envelope(0, "", out == null ? new JsonObject() : GSON.toJsonTree(out))));
        ex.getResponseHeaders().set("Content-Type", raw.type().isEmpty() ? "application/json; charset=utf-8" : raw.type());
        ex.sendResponseHeaders(raw.status(), raw.body().length == 0 ? -1 : raw.body().length);
        ex.getResponseBody().write(raw.body());
    }

    // ---- uploads and placeholder images ----

    /** Keeps the part `file` in memory and answers UploadFile {url, key}. */
    private Object upload(Req r) {
        byte[] file = r.files.get("file");
        if (file == null) throw new Fail(1400, "缺少文件");
        String name = r.fileNames.get("file").replaceAll("[^A-Za-z0-9._-]", "_");
        String key = (uploads.size() + 1) + "-" + name;
        uploads.put(key, new Raw(200, r.fileTypes.get("file").contains("*") ? guess(name) : r.fileTypes.get("file"), file));
        JsonObject o = new JsonObject();
        o.addProperty("url", base + "/files/" + key);
        o.addProperty("key", key);
        return o;
    }

    private static String guess(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.matches(".*\\.jpe?g") ? "image/jpeg" : n.endsWith(".webp") ? "image/webp"
                : n.endsWith(".mp3") ? "audio/mpeg" : n.endsWith(".wav") ? "audio/wav" : n.endsWith(".amr") ? "audio/amr"
                : "application/octet-stream";
    }

    /** /img/rrggbb.png: a plain placeholder picture of one colour (the data file's art). */
    private Object image(Req r) throws IOException {
        Matcher m = Pattern.compile("([0-9a-fA-F]{6})\\.png").matcher(r.rest);
        if (!m.matches()) throw new Fail(1404, "not found");
        byte[] png = images.get(m.group(1));
        if (png == null) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(m.group(1), 16);
            for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            images.put(m.group(1), png = bos.toByteArray());
        }
        return new Raw(200, "image/png", png);
    }

    // ---- small helpers shared by the parts ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    static int asInt(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException x) {
            return 0;
        }
    }

    static String asStr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
