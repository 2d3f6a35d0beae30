// Stand-in for the remote video API, which can't be reached from here: a small server on 127.0.0.1
// that serves the five VideoApi endpoints from stubs/server/catalogue.json, speaking the app's
// protocol (AES-encrypted params, HMAC sign, AES-encrypted data).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * start loads the catalogue and binds a free loopback port once per JVM, keeping the base URL that
 * later play replies use to build media links. Each request runs through the synchronized handle:
 * a non-POST request or an unknown path gets HTTP 404; a sign that does not match the HMAC of the
 * raw params gets retcode 401; otherwise the decrypted params go to serve. Feed endpoints read
 * pages from cursors held in shared static state, so repeated calls for the same endpoint and
 * channel return different slices. Any exception comes back as retcode 400 with HTTP 200.
 */
public final class VideoApiServer {

    private static final String CATALOGUE = "stubs/server/catalogue.json";
    private static final String SECRET = "YOUR_APP_SECRET";
    private static final String PREFIX = "/openv2/video/";
    private static final int FEED_PAGE = 6;
    private static final int UGC_PAGE = 4;

    private static String baseUrl;
    private static final List<JsonObject> videos = new ArrayList<>();
    /**
     * Next page start per endpoint and channel.
     */
    private static final Map<String, Integer> cursors = new HashMap<>();

    private VideoApiServer() {
    }

    /**
     * Starts the server once per JVM; returns its base URL, "http://127.0.0.1:PORT/".
     */
    public static synchronized String start() {
        if (baseUrl != null) {
            return baseUrl;
        }
        try {
            loadCatalogue();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", VideoApiServer::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts the server.
            Thread starter = new Thread(server::start, "video-api-stub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            return baseUrl;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Read from the project folder, the working directory of Maven's test runs.
     */
    private static void loadCatalogue() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8);
        for (JsonElement e : new JsonParser().parse(text).getAsJsonArray()) {
            videos.add(e.getAsJsonObject());
        }
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"POST".equals(ex.getRequestMethod()) || !path.startsWith(PREFIX)) {
                send(ex, 404, "{}");
                return;
            }
            String endpoint = path.substring(PREFIX.length());
            if (!endpoint.matches("feed|ugcfeed|detailfeed|relation|play")) {
                send(ex, 404, "{}");
                return;
            }
            JsonObject body = new JsonParser().parse(
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String params = body.get("params").getAsString().trim();
            String timestamp = body.get("timestamp").getAsString();
            String sign = body.get("sign").getAsString().trim();
            if (!sign.equals(hmacSha256(SECRET + timestamp, params))) {
                send(ex, 200, error("401", "sign mismatch"));
                return;
            }
            JsonObject p = new JsonParser().parse(decrypt(params)).getAsJsonObject();
            JsonArray data = serve(endpoint, p);
            if (data == null) {
                send(ex, 200, error("404", "video not found"));
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("retcode", "200");
            reply.addProperty("retmsg", "ok");
            reply.addProperty("data", encrypt(data.toString()));
            send(ex, 200, reply.toString());
        } catch (Exception e) {
            send(ex, 200, error("400", "bad request: " + e));
        }
    }

    /**
     * The reply's data array, or null when the asked video is unknown.
     */
    private static JsonArray serve(String endpoint, JsonObject p) {
        if (endpoint.equals("ugcfeed")) {
            return page("ugcfeed", pool(null, true), UGC_PAGE);
        }
        if (endpoint.equals("feed") || endpoint.equals("detailfeed")) {
            String channel = p.has("channel_id") ? p.get("channel_id").getAsString() : null;
            return page(endpoint + ":" + channel, pool(channel, false), FEED_PAGE);
        }
        String id = p.has("id") ? p.get("id").getAsString() : "";
        JsonObject video = null;
        for (JsonObject v : videos) {
            if (v.get("video_id").getAsString().equals(id)) {
                video = v;
            }
        }
        if (video == null) {
            return null;
        }
        JsonArray out = new JsonArray();
        if (endpoint.equals("play")) {
            JsonObject info = new JsonObject();
            info.addProperty("uri", baseUrl + "media/" + id + ".mp4");
            out.add(info);
            return out;
        }
        for (JsonObject v : pool(video.get("channel").getAsString(), false)) {
            if (!v.get("video_id").getAsString().equals(id)) {
                out.add(client(v));
            }
        }
        return out;
    }

    /**
     * Videos of one channel (all channels when null), either the tiny ones or the others.
     */
    private static List<JsonObject> pool(String channel, boolean tiny) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos) {
            if (v.get("tiny").getAsBoolean() == tiny
                    && (channel == null || channel.equals(v.get("channel").getAsString()))) {
                out.add(v);
            }
        }
        return out;
    }

    /**
     * The next page after the key's cursor, wrapping around; smaller than the pool so pages differ.
     */
    private static JsonArray page(String key, List<JsonObject> pool, int size) {
        JsonArray out = new JsonArray();
        if (pool.isEmpty()) {
            return out;
        }
        int n = Math.max(1, Math.min(size, pool.size() - 1));
        int start = cursors.getOrDefault(key, 0);
        for (int i = 0; i < n; i++) {
            out.add(client(pool.get((start + i) % pool.size())));
        }
        cursors.put(key, (start + n) % pool.size());
        return out;
    }

    /**
     * A copy without the server-only fields.
     */
    private static JsonObject client(JsonObject v) {
        JsonObject copy = v.deepCopy();
        copy.remove("channel");
        copy.remove("tiny");
        return copy;
    }

    private static String error(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("retcode", code);
        o.addProperty("retmsg", msg);
        return o.toString();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // Key and IV as the app derives them: the secret padded with spaces to 32 bytes / with '0' to 16.
    private static Cipher cipher(int mode) throws Exception {
        StringBuilder key = new StringBuilder(SECRET);
        while (key.length() < 32) {
            key.append(' ');
        }
        StringBuilder iv = new StringBuilder(SECRET);
        while (iv.length() < 16) {
            iv.append('0');
        }
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.substring(0, 32).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    private static String encrypt(String text) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(data);
    }

    private static String decrypt(String base64) throws Exception {
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static String hmacSha256(String key, String content) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }
}
