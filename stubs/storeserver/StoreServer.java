// Stand-in for the outside servers the app talks to, which cannot be had here: the store server
// (domain config, token, device auth, app list, newest version, ad list, APK files and icons) and
// the two geo-IP services (ip-api.com's and ipinfo.io's JSON formats). One small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver + gson, no Android classes) that computes every answer from
// the request and the data folder stubs/storeserver/data (apps.json, APK files, icon PNGs).
// Encrypted answers and parameters use the same AES as the com.ai.jni.JniApi stand-in with
// EncryptRule's key. The device auth is a licence check and stays in force: it always answers
// status "0" (not activated), never 1.
package storeserver;

import com.ai.jni.JniApi;
import com.common.httpapi.InterfaceConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StoreServer {
    /** EncryptRule's key (its sKeys). */
    private static final byte[] KEY = "YOUR_KEY".getBytes(StandardCharsets.UTF_8);
    /** Status "0": not activated. The only status this stand-in gives. */
    private static final String NOT_ACTIVATED = "0";

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final JniApi jni = new JniApi();
    private final Gson gson = new Gson();

    private StoreServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "storeserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port), serving the folder named by -Dstoreserver.data. */
    public static StoreServer start(int port) {
        try {
            return new StoreServer(port, new File(System.getProperty("storeserver.data", "stubs/storeserver/data")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Store server stand-in on " + s.url() + ", data " + s.dataDir.getAbsolutePath());
        new CountDownLatch(1).await();
    }

    private static String api(String path) {
        return path.endsWith("?") ? path.substring(0, path.length() - 1) : path;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/jdomain")) {
                send(ex, 200, "text/plain", jdomain(ex).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/geo/ipapi")) {
                sendJson(ex, ipApi(ex));
            } else if (path.equals("/geo/ipinfo")) {
                sendJson(ex, ipInfo(ex));
            } else if (path.equals(api(InterfaceConfig.INTERFACE_API.URL_UTCTIME))) {
                sendJson(ex, lzy(0, "ok", token(ex)));
            } else if (path.equals(api(InterfaceConfig.INTERFACE_API.URL_STBAUTH))) {
                sendEncrypted(ex, stbAuth(ex, params(ex)));
            } else if (path.equals(api(InterfaceConfig.INTERFACE_API.URL_APP_LIST))) {
                sendEncrypted(ex, lzy(0, "ok", appList(ex)));
            } else if (path.equals(api(InterfaceConfig.INTERFACE_API.URL_APPNEWEST))) {
                sendEncrypted(ex, appNewest(ex, params(ex)));
            } else if (path.equals(api(InterfaceConfig.INTERFACE_API.URL_ADLIST))) {
                sendEncrypted(ex, lzy(0, "ok", adList(ex)));
            } else if (path.startsWith("/files/")) {
                sendFile(ex, path.substring("/files/".length()));
            } else {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- data ----

    private JsonObject data() throws IOException {
        return JsonParser.parseString(Files.readString(new File(dataDir, "apps.json").toPath())).getAsJsonObject();
    }

    private static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null && !host.isEmpty() ? host : "127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static String fileUrl(HttpExchange ex, String name) {
        return "http://" + host(ex) + "/files/" + name;
    }

    private String md5(String name) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(new File(dataDir, name).toPath()))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static JsonObject find(JsonArray array, String pkg) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("pkgName").getAsString().equals(pkg)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject lzy(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    // ---- request parameters: query string and body (form or JSON); key/key1/dev decrypted ----

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet()
                    .forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
            body = "";
        }
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** EncryptRule URL-encodes its Base64 before the form encoding: a value with '%' is decoded once more. */
    private static byte[] base64(String value) {
        if (value == null) {
            return new byte[0];
        }
        String b64 = value.contains("%") ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value;
        return Base64.getDecoder().decode(b64.trim());
    }

    private static String utctime(HttpExchange ex) {
        String utctime = ex.getRequestHeaders().getFirst("utctime");
        return utctime == null ? "" : utctime;
    }

    /** The plain parameters of "key" (a JSON object, see com.common.httpapi.Parameter). */
    private JsonObject key(Map<String, String> params, String name) {
        String plain = new String(jni.decodeAES(KEY, base64(params.get(name))), StandardCharsets.UTF_8);
        return plain.startsWith("{") ? JsonParser.parseString(plain).getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- answers ----

    private static String jdomain(HttpExchange ex) {
        String host = host(ex);
        String ip = host.contains(":") ? host.substring(0, host.lastIndexOf(':')) : host;
        JsonObject entry = new JsonObject();
        entry.addProperty("name", host);
        entry.addProperty("ip", ip);
        JsonArray hosts = new JsonArray();
        hosts.add(entry);
        JsonObject domain = new JsonObject();
        domain.add("api", hosts);
        domain.add("ptj", hosts);
        domain.add("help", new JsonArray());
        domain.addProperty("Comment", "store server stand-in");
        return Base64.getEncoder().encodeToString(domain.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject geo(InetAddress ip) throws IOException {
        for (JsonElement e : data().getAsJsonArray("geo")) {
            String[] net = e.getAsJsonObject().get("network").getAsString().split("/");
            byte[] a = InetAddress.getByName(net[0]).getAddress();
            byte[] b = ip.getAddress();
            int bits = Integer.parseInt(net[1]);
            boolean match = a.length == b.length;
            for (int i = 0; match && i < bits; i++) {
                match = ((a[i / 8] ^ b[i / 8]) & (0x80 >> (i % 8))) == 0;
            }
            if (match) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** ip-api.com's JSON format, for the caller's address. */
    private JsonObject ipApi(HttpExchange ex) throws IOException {
        // Unlike ip-api.com, which also answers for an address named in its path, this always
        // looks up the caller's address, and only in the geo list of the data folder.
        InetAddress ip = ex.getRemoteAddress().getAddress();
        JsonObject geo = geo(ip);
        JsonObject o = new JsonObject();
        // Any address outside the geo list fails here, public ones included, whereas ip-api.com
        // fails only for private and reserved ranges.
        if (geo == null) {
            o.addProperty("status", "fail");
            o.addProperty("message", ip.isSiteLocalAddress() ? "private range" : "reserved range");
        } else {
            o.addProperty("status", "success");
            // ip-api.com's default answer also has zip, lat, lon and timezone, which are left out
            // here, and it gives mobile, proxy and hosting only when its fields parameter asks for
            // them; this answer always sends them.
            for (String f : new String[]{"country", "countryCode", "region", "regionName", "city", "isp", "org", "as"}) {
                o.addProperty(f, str(geo, f));
            }
            for (String f : new String[]{"mobile", "proxy", "hosting"}) {
                o.addProperty(f, geo.get(f).getAsBoolean());
            }
        }
        o.addProperty("query", ip.getHostAddress());
        return o;
    }

    /** ipinfo.io's JSON format, for the caller's address. */
    private JsonObject ipInfo(HttpExchange ex) throws IOException {
        // Unlike ipinfo.io, which also answers for an address named in its path, this always uses
        // the caller's address.
        InetAddress ip = ex.getRemoteAddress().getAddress();
        JsonObject geo = geo(ip);
        JsonObject o = new JsonObject();
        o.addProperty("ip", ip.getHostAddress());
        // Every address missing from the geo list is marked bogon here, while ipinfo.io marks only
        // private and reserved ranges that way and looks up the rest.
        if (geo == null) {
            o.addProperty("bogon", true);
        } else {
            // ipinfo.io also sends loc, postal and timezone, which this answer leaves out.
            o.addProperty("city", str(geo, "city"));
            o.addProperty("region", str(geo, "regionName"));
            o.addProperty("country", str(geo, "countryCode"));
            o.addProperty("org", str(geo, "as"));
        }
        return o;
    }

    /** Token: the newest release of the calling app (its "pkg" header) and the server's UTC seconds. */
    private JsonObject token(HttpExchange ex) throws Exception {
        String pkg = ex.getRequestHeaders().getFirst("pkg");
        JsonObject release = pkg == null ? null : find(data().getAsJsonArray("releases"), pkg);
        JsonObject t = new JsonObject();
        t.addProperty("url", release == null ? "" : fileUrl(ex, str(release, "apk")));
        t.addProperty("ver", release == null ? 0 : release.get("version").getAsLong());
        t.addProperty("update", release == null ? 0 : release.get("update").getAsInt());
        t.addProperty("utc", System.currentTimeMillis() / 1000);
        return t;
    }

    /**
     * Device auth: always status "0" (not activated). Without key1 the data is the status itself;
     * with key1 it is a StbInfo naming the device, with the ipret package lists of the data folder.
     */
    private JsonObject stbAuth(HttpExchange ex, Map<String, String> params) throws IOException {
        if (params.get("key1") == null) {
            return lzy(0, "device not activated", NOT_ACTIVATED);
        }
        JsonObject device = key(params, "key");
        JsonObject info = new JsonObject();
        info.addProperty("status", NOT_ACTIVATED);
        info.addProperty("mac", str(device, "mac"));
        info.addProperty("dev", new String(jni.testdecodeByAES(utctime(ex).getBytes(StandardCharsets.UTF_8),
                base64(params.get("dev"))), StandardCharsets.UTF_8));
        JsonObject ipret = data().getAsJsonObject("ipret").deepCopy();
        ipret.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
        info.add("ipret", ipret);
        return lzy(0, "device not activated", info);
    }

    private JsonArray appList(HttpExchange ex) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject().deepCopy();
            String apk = str(app, "apk");
            app.addProperty("url", fileUrl(ex, apk));
            app.addProperty("ico", fileUrl(ex, str(app, "icon")));
            app.addProperty("md5", md5(apk));
            app.remove("apk");
            app.remove("icon");
            list.add(app);
        }
        return list;
    }

    /** Upgrade for the package named in "key": its release entry, else its store entry. */
    private JsonObject appNewest(HttpExchange ex, Map<String, String> params) throws Exception {
        String pkg = str(key(params, "key"), "pkg");
        JsonObject data = data();
        JsonObject release = find(data.getAsJsonArray("releases"), pkg);
        JsonObject app = release != null ? release : find(data.getAsJsonArray("apps"), pkg);
        if (app == null) {
            return lzy(1, "no release of " + pkg, null);
        }
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("url", fileUrl(ex, str(app, "apk")));
        upgrade.addProperty("update", release != null ? release.get("update").getAsInt() : 0);
        upgrade.addProperty("version", app.get(release != null ? "version" : "ver").getAsLong());
        upgrade.addProperty("comment", str(app, release != null ? "comment" : "name"));
        upgrade.addProperty("md5", md5(str(app, "apk")));
        return lzy(0, "ok", upgrade);
    }

    private JsonArray adList(HttpExchange ex) throws IOException {
        JsonObject data = data();
        JsonArray list = new JsonArray();
        for (JsonElement pkg : data.getAsJsonArray("ads")) {
            JsonObject app = find(data.getAsJsonArray("apps"), pkg.getAsString());
            JsonObject ad = new JsonObject();
            ad.addProperty("name", str(app, "name"));
            ad.addProperty("pkgName", pkg.getAsString());
            ad.addProperty("pic", fileUrl(ex, str(app, "icon")));
            ad.addProperty("url", fileUrl(ex, str(app, "apk")));
            list.add(ad);
        }
        return list;
    }

    // ---- sending ----

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** Base64 (no wrap) of the AES body, keyed by EncryptRule's key, IV from the request's token. */
    private void sendEncrypted(HttpExchange ex, JsonObject json) throws IOException {
        byte[] body = jni.encodeAES(KEY, utctime(ex).getBytes(StandardCharsets.UTF_8),
                gson.toJson(json).getBytes(StandardCharsets.UTF_8));
        send(ex, 200, "text/plain", Base64.getEncoder().encode(body));
    }

    /** A file of the data folder, honouring "Range: bytes=N-" (resumed downloads). */
    private void sendFile(HttpExchange ex, String name) throws IOException {
        File file = new File(dataDir, name);
        if (name.contains("/") || name.contains("\\") || name.startsWith(".") || name.equals("apps.json") || !file.isFile()) {
            send(ex, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] all = Files.readAllBytes(file.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-")) {
            from = (int) Math.min(Long.parseLong(range.substring(6, range.length() - 1)), all.length);
            if (from == all.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        byte[] body = new byte[all.length - from];
        System.arraycopy(all, from, body, 0, body.length);
        send(ex, from > 0 ? 206 : 200, type, body);
    }
}
