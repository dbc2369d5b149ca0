package backend;

// Replacement of the app's backend and of Qiniu's upload server for this build (package backend).
// The JDK's HttpServer on 127.0.0.1: the API calls of ICarService and IUserService (HeiApi), the form
// upload that the Qiniu SDK (com.qiniu:qiniu-android-sdk:7.3.15, UploadManager.put(byte[], ...)) posts
// to its up host, the stored files by URL (/files/<key>), placeholder images (/avatar/*, /placeholder/*)
// and the pages the seeded news link to (/news/*). State lives in memory.
// Start: HeiBackend.start(port) or start(baseUrl), in-process; alone: main (see README).

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class HeiBackend {

    private static final Map<Integer, HeiBackend> RUNNING = new HashMap<>();
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** Base URL of this replacement, e.g. http://127.0.0.1:38181/ */
    public final String base;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final JsonObject seed;
    private final HeiApi api;
    private final HttpServer server;

    private HeiBackend(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        seed = new JsonParser().parse(new InputStreamReader(HeiBackend.class.getResourceAsStream("/backend/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        api = new HeiApi(this, seed);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the replacement on 127.0.0.1:port, or returns the one this class already runs there. One
     * left by another class loader of the same JVM (another Robolectric sandbox) is stopped first.
     */
    public static synchronized HeiBackend start(int port) throws IOException {
        HeiBackend running = RUNNING.get(port);
        if (running != null) return running;
        Object stale = System.getProperties().get("hei.backend." + port);
        if (stale instanceof HttpServer) ((HttpServer) stale).stop(0);
        running = new HeiBackend(port);
        System.getProperties().put("hei.backend." + port, running.server);
        RUNNING.put(port, running);
        return running;
    }

    /** Starts it on the port of a base URL such as the setting api_base_url. */
    public static HeiBackend start(String baseUrl) throws IOException {
        return start(URI.create(baseUrl).getPort());
    }

    /** Runs it alone: on the port given (a number or a URL), else on that of api_base_url in src/main/res/values/settings.xml. */
    public static void main(String[] args) throws IOException {
        String at = args.length > 0 ? args[0] : null;
        if (at == null) {
            Matcher m = Pattern.compile("name=\"api_base_url\"[^>]*>([^<]+)<")
                    .matcher(new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("no api_base_url in src/main/res/values/settings.xml");
            at = m.group(1).trim();
        }
        HeiBackend backend = at.matches("\\d+") ? start(Integer.parseInt(at)) : start(at);
        System.out.println("Hei backend replacement listening at " + backend.base);
    }

    /** The last sign-in code sent to this phone by /user/v1/sendCode (the reply's msg carries it too), or null. */
    public String code(String phone) {
        return api.code(phone);
    }

    /** URL of a stored key (or of a path of this server, or an absolute URL unchanged). */
    public String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://")) return key;
        if (key.startsWith("avatar/") || key.startsWith("placeholder/") || key.startsWith("news/")) return base + key;
        return base + "files/" + URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** The key of a URL of a stored file (or the value itself). */
    String key(String urlOrKey) {
        String prefix = base + "files/";
        return urlOrKey != null && urlOrKey.startsWith(prefix)
                ? URLDecoder.decode(urlOrKey.substring(prefix.length()), StandardCharsets.UTF_8) : urlOrKey;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("POST".equals(ex.getRequestMethod()) && "/".equals(path)) {
                upload(ex, body);
            } else if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring(7));
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? new byte[0] : file);
            } else if (path.startsWith("/avatar/") || path.startsWith("/placeholder/")) {
                send(ex, 200, "image/png", placeholder(path));
            } else if (path.startsWith("/news/")) {
                String title = api.newsTitle(path.substring(1));
                send(ex, title == null ? 404 : 200, "text/html; charset=utf-8",
                        ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> query = new HashMap<>();
                String raw = ex.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
                String token = ex.getRequestHeaders().getFirst("token");
                String reply = api.call(path, query, new String(body, StandardCharsets.UTF_8), token != null ? token : query.get("token"));
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Qiniu's form upload: multipart fields token, key, crc32 (sent when checkCrc is set) and file.
     * Answers {"hash", "key"} with an X-Reqid header, which ResponseInfo.isOK() looks for.
     */
    private void upload(HttpExchange ex, byte[] body) throws Exception {
        Map<String, byte[]> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (m.find() && part.endsWith("\r\n")) {
                    parts.put(m.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        }
        byte[] file = parts.get("file");
        String error = file == null ? "file is empty" : tokenError(text(parts.get("token")));
        int status = file == null ? 400 : 401;
        if (error == null && parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (crc.getValue() != Long.parseLong(text(parts.get("crc32")))) {
                error = "crc32 not match";
                status = 406;
            }
        }
        JsonObject reply = new JsonObject();
        if (error == null) {
            String key = parts.containsKey("key") ? text(parts.get("key")) : null;
            String hash = etag(file);
            // Qiniu's insertOnly and returnBody upload-policy fields are not applied here, and
            // neither is the no-overwrite meaning of a scope that names only the bucket. So an
            // existing key is always replaced, and the reply is always just hash and key.
            files.put(key == null ? hash : key, file);
            reply.addProperty("hash", hash);
            reply.addProperty("key", key == null ? hash : key);
            status = 200;
        } else {
            reply.addProperty("error", error);
        }
        ex.getResponseHeaders().add("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        send(ex, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Checks an upload token ak:sign:policy the way Qiniu does: the policy's scope names the bucket of
     * the seed and its deadline has not passed; when the seed knows the access key, the sign must be
     * the URL-safe base64 HMAC-SHA1 of the encoded policy with its secret key.
     */
    private String tokenError(String token) throws Exception {
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3) return "bad token";
        JsonObject policy;
        try {
            policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return "bad token";
        }
        // Only the bucket before the colon is compared. Qiniu also refuses an upload whose key
        // differs from a key named after the colon in the scope.
        if (!policy.has("scope") || !policy.get("scope").getAsString().split(":")[0].equals(seed.get("bucket").getAsString())) {
            return "incorrect bucket name";
        }
        if (!policy.has("deadline") || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        JsonObject keys = seed.getAsJsonObject("qiniuKeys");
        if (!keys.has(t[0])) return "app/accessKey is not found";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(keys.get(t[0]).getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sign = Base64.getUrlEncoder().encodeToString(mac.doFinal(t[2].getBytes(StandardCharsets.UTF_8)));
        return sign.equals(t[1]) ? null : "bad token";
    }

    /** Qiniu's etag: SHA-1 of the file (of the 4 MB blocks' SHA-1s above one block), prefixed, URL-safe base64. */
    private static String etag(byte[] data) throws Exception {
        int block = 4 * 1024 * 1024;
        ByteArrayOutputStream sums = new ByteArrayOutputStream();
        for (int at = 0; at < data.length || at == 0; at += block) {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(data, at, Math.min(block, data.length - at));
            sums.write(sha1.digest());
        }
        byte[] hash = sums.size() == 20 ? sums.toByteArray() : MessageDigest.getInstance("SHA-1").digest(sums.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(sums.size() == 20 ? 0x16 : 0x96);
        out.write(hash);
        return Base64.getUrlEncoder().encodeToString(out.toByteArray());
    }

    /** A solid square PNG whose colour follows from the path. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.75f);
        for (int i = 0; i < 96 * 96; i++) image.setRGB(i % 96, i / 96, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }
}
