/*
 * Stand-in for the news backend the app talks to (which can't be had): a small HTTP server on
 * 127.0.0.1 built on the JDK's com.sun.net.httpserver. Content comes from the seed files in
 * stubs/server/data; what users do is kept in memory while it runs. Every path accepts a GET query
 * and a POST form (urlencoded or multipart). Addresses it hands out are built from its own address.
 */
package com.galvovex.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class NewsServer {
    /** The one place the port is set. */
    public static final int PORT = 18765;
    /**
     * The address the app is given (R.string.app_global_address). It has a first path segment because
     * the app also asks for base + "/sendCode", and the JDK server can't route a request for "//sendCode";
     * every path is answered by its last segment, so the segment itself does not matter.
     */
    public static final String APP_ADDRESS = "http://127.0.0.1:" + PORT + "/app/";
    static final Gson GSON = new Gson();
    private static NewsServer running;

    final String base = "http://127.0.0.1:" + PORT + "/";
    private final File data = dataDir();
    final JsonObject site;
    final List<JsonObject> columns = new ArrayList<>();
    final Map<String, JsonObject> items = new LinkedHashMap<>();
    final AtomicInteger ids = new AtomicInteger(100000);
    final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService worker;
    final Members members;
    final Content content;
    final Community community;

    private NewsServer() throws IOException {
        site = read(data, "site.json").getAsJsonObject();
        for (JsonElement e : read(data, "columns.json").getAsJsonArray()) columns.add(e.getAsJsonObject());
        JsonObject extras = read(data, "extras.json").getAsJsonObject();
        for (JsonElement e : read(data, "articles.json").getAsJsonArray()) add("article", e.getAsJsonObject());
        for (String kind : extras.keySet()) {
            if (extras.get(kind).isJsonArray()) {
                for (JsonElement e : extras.getAsJsonArray(kind)) add(kind, e.getAsJsonObject());
            }
        }
        members = new Members(this);
        content = new Content(this);
        community = new Community(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::exchange);
        // One thread answers every request in turn, so the state needs no further locking.
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(worker);
        http.start();
    }

    /**
     * Starts the server in this process, or returns the one already running. A server that another class loader of this
     * process started (Robolectric gives each sandbox its own) is stopped first, so that this one gets the port.
     */
    public static synchronized NewsServer start() {
        if (running == null) {
            Object other = System.getProperties().get("standin.stop");
            if (other instanceof Runnable) ((Runnable) other).run();
            try {
                running = new NewsServer();
                System.getProperties().put("standin.stop", (Runnable) running::stop);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server could not start", e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (NewsServer.class) {
            http.stop(0);
            worker.shutdownNow();
            if (running == this) {
                running = null;
                System.getProperties().remove("standin.stop");
            }
        }
    }

    /** The last SMS code "sent" to the phone, or null. */
    public String lastSmsCode(String phone) {
        return members.sent.get(phone);
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in news server on " + running.base);
    }

    private static File dataDir() {
        String set = System.getProperty("standin.data");
        if (set != null) return new File(set);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data");
            if (f.isDirectory()) return f;
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstandin.data");
    }

    private static JsonElement read(File dir, String name) throws IOException {
        return GSON.fromJson(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8), JsonElement.class);
    }

    /** Seed items of every kind share one id space, so comments, praise and favourites find them by id. */
    void add(String kind, JsonObject o) {
        o.addProperty("kind", kind);
        if (!o.has("id")) o.addProperty("id", ids.incrementAndGet());
        if (o.has("in")) o.addProperty("time", time(System.currentTimeMillis() + o.get("in").getAsLong() * 1000));
        if (!o.has("time")) o.addProperty("time", time(System.currentTimeMillis()));
        items.put(s(o, "id"), o);
    }

    List<JsonObject> all(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items.values()) if (kind.equals(s(o, "kind"))) out.add(o);
        return out;
    }

    JsonObject item(String id) {
        return items.get(id);
    }

    // ------------------------------------------------------------------ HTTP

    static class Req {
        String path;
        final Map<String, String> p = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        final List<String> fileNames = new ArrayList<>();

        /** Parameter names are matched ignoring case (the app sends both siteId and siteID). */
        String get(String... keys) {
            for (String k : keys) {
                String v = p.get(k.toLowerCase());
                if (v != null && !v.isEmpty()) return v;
            }
            return "";
        }

        int num(String key, int def) {
            try {
                return (int) Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean has(String key) {
            return p.containsKey(key.toLowerCase());
        }

        /** The signed-in user, or "" for a guest (the app sends 0 or -1 then). */
        String user() {
            String u = get("userID", "uid", "memberId");
            return u.equals("0") || u.equals("-1") ? "" : u;
        }

        /** Whose subscriptions these are: the user, else the device. */
        String owner() {
            String u = user();
            return u.isEmpty() ? "dev:" + get("device", "devid") : u;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req q = parse(ex);
            out = route(q);
            if (out == null) {
                status = 404;
                out = obj("code", 404, "msg", "no such path: " + q.path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = obj("code", 500, "msg", String.valueOf(e));
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (out instanceof byte[]) {
            body = (byte[]) out;
            type = ex.getRequestURI().getPath().endsWith(".zip") ? "application/zip" : "image/png";
        } else {
            String text = out instanceof JsonElement ? GSON.toJson((JsonElement) out) : out.toString();
            if (text.startsWith("<")) type = "text/html; charset=utf-8";
            body = text.getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private Object route(Req q) throws IOException {
        String path = q.path;
        String name = path.substring(path.lastIndexOf('/') + 1);
        String dir = path.substring(0, Math.max(0, path.lastIndexOf('/'))).replaceAll(".*/", "");
        if (dir.equals("pic")) return png(name);
        if (dir.equals("files")) return uploads.get(name);
        if (dir.equals("fonts")) return Files.readAllBytes(new File(data, "../../../src/main/assets/fonts/" + name).toPath());   // the site's fonts: those the app ships
        if (path.equals("dist/index.html")) return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
        if (name.endsWith(".html")) return page(dir, name.replace(".html", ""));
        if (name.equals("template.zip")) return template();
        if (path.endsWith("duiba/autologin")) return page("", "autologin");
        Object out = members.handle(name, q);
        if (out == null) out = content.handle(name, q);
        if (out == null) out = community.handle(name, q);
        return out;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
        q.path = URLDecoder.decode(q.path, "UTF-8");
        form(q, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(q, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("json") && body.length > 0) {
            JsonElement json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
            if (json != null && json.isJsonObject()) {
                for (String k : json.getAsJsonObject().keySet()) q.p.put(k.toLowerCase(), s(json.getAsJsonObject(), k));
            }
        } else {
            form(q, new String(body, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void form(Req q, String text) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            q.p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8").toLowerCase(), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body; text parts become parameters, file parts are kept as uploads. */
    private static void multipart(Req q, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(headers, "name");
            String file = attr(headers, "filename");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                q.files.add(bytes);
                q.fileNames.add(file);
            } else if (name != null) {
                q.p.put(name.toLowerCase(), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A solid placeholder picture whose colour follows its name, so different pictures look different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The article template the config names: a zip of the page that shows an article. */
    private static byte[] template() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("content_template.html"));
            zip.write(("<html><head><meta charset=\"utf-8\"><script src=\"articleJson.js\"></script></head>"
                    + "<body><div id=\"content\"></div></body></html>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** Web pages: article/<id>.html (share and link pages) and the site pages named in site.json. */
    private Object page(String dir, String name) {
        JsonObject a = item(name);
        if (dir.equals("article") && a != null) {
            return "<html><head><meta charset=\"utf-8\"><title>" + s(a, "title") + "</title></head><body><h2>"
                    + s(a, "title") + "</h2>" + s(a, "content") + "</body></html>";
        }
        JsonObject pages = site.getAsJsonObject("pages");
        if (!pages.has(name)) return null;
        return "<html><head><meta charset=\"utf-8\"></head><body>" + s(pages, name) + "</body></html>";
    }

    // ------------------------------------------------------------------ helpers

    /** Keeps an uploaded file and returns the address it is served at. */
    String store(byte[] bytes, String fileName) {
        String key = ids.incrementAndGet() + fileName.replaceAll("^.*?(\\.\\w+)?$", "$1");
        uploads.put(key, bytes);
        return base + "files/" + key;
    }

    String pic(String name) {
        return base + "pic/" + name + ".png";
    }

    /** A seed's link as the app is given it: absolute as it stands, else on this server. */
    String address(String link) {
        return link.isEmpty() || link.startsWith("http") ? link : base + link;
    }

    /** A database timestamp as the backend writes it: "2024-05-01 09:00:00.0". */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss'.0'").format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void bump(JsonObject o, String key, int by) {
        o.addProperty(key, n(o, key) + by);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    /**
     * One page of a list: by page number (0-based) times count, else by start offset, else after
     * lastFileId.
     */
    static <T extends JsonElement> List<T> page(List<T> all, Req q) {
        int count = q.num("count", 20);
        if (count <= 0) count = 20;
        int from = 0;
        if (q.has("page")) {
            from = q.num("page", 0) * count;
        } else if (q.has("start")) {
            from = q.num("start", 0);
        } else if (q.num("lastFileId", 0) > 0) {
            for (int i = 0; i < all.size(); i++) {
                JsonElement e = all.get(i);
                if (e.isJsonObject() && q.get("lastFileId").equals(s(e.getAsJsonObject(), "fileId"))) from = i + 1;
            }
        }
        from = Math.max(0, Math.min(from, all.size()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    /** The BaseResp wrapper of the Retrofit APIs: code 0 and OK true on success. */
    static JsonObject resp(boolean ok, String msg, Object data) {
        return obj("code", ok ? 0 : 1, "OK", ok, "success", ok, "msg", msg, "data", data);
    }
}
