// Stand-in for the face-swap web API that the app's Retrofit interface com.belralin.app.net.api.FaceApi calls
// (the real server, whose address is a hidden string, can't be had here). A small HTTP server on loopback:
// it answers get_theme and template from its own small style catalog, checks each POST's signed payload
// (MediaPathHelper.sign: base64 of the JSON body + "." + SHA-256 of nonce + ts + body), locks an upload,
// takes the face image of img_task and "swaps" it plainly (the uploaded face, re-encoded as PNG, is the result),
// answers img_result with processing/done and serves the result and the styles' pictures.
// start() runs it once and points the app at it through the "face.api.url" setting that ApiConfig reads.
package faceapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;

public final class FaceApiServer {

    private static FaceApiServer running;

    // The catalog: group id, group title, and each group's styles (name, picture colour).
    private static final Object[][] GROUPS = {
            {1, "Portrait", new String[]{"portrait-1", "portrait-2", "portrait-3"}, new int[]{0x3F51B5, 0x009688, 0x795548}},
            {2, "Fantasy", new String[]{"fantasy-1", "fantasy-2"}, new int[]{0x9C27B0, 0xFF5722}},
    };

    private final HttpServer server;
    private final String baseUrl;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Map<String, String> locks = new ConcurrentHashMap<>();
    private final Map<String, Future<byte[]>> tasks = new ConcurrentHashMap<>();

    private FaceApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once, points the app's face API setting at it and returns its base address. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new FaceApiServer();
            System.setProperty("face.api.url", running.baseUrl);
        }
        return running.baseUrl;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/api/v2/get_theme")) {
                JsonArray theme = new JsonArray();
                for (Object[] group : GROUPS) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", (Integer) group[0]);
                    item.addProperty("show_title", (String) group[1]);
                    theme.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("theme", theme);
                answer(exchange, 0, "", data);
            } else if (path.startsWith("/api/v1/style/") && path.endsWith(".png")) {
                String name = path.substring("/api/v1/style/".length(), path.length() - 4);
                int colour = styleColour(name);
                if (colour < 0) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", solidPng(colour));
                }
            } else if (path.startsWith("/api/v1/img/") && path.endsWith(".png")) {
                Future<byte[]> task = tasks.get(path.substring("/api/v1/img/".length(), path.length() - 4));
                if (task == null || !task.isDone() || task.get() == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", task.get());
                }
            } else if (exchange.getRequestMethod().equals("POST")) {
                JsonObject payload = signedPayload(exchange);
                if (payload == null) {
                    answer(exchange, 401, "bad sign", null);
                    return;
                }
                switch (path) {
                    case "/api/v2/template":
                        templates(exchange, payload);
                        break;
                    case "/api/v1/img_lock":
                        lock(exchange, payload);
                        break;
                    case "/api/v1/img_task":
                        submit(exchange, payload);
                        break;
                    case "/api/v1/img_result":
                        result(exchange, payload);
                        break;
                    default:
                        send(exchange, 404, "text/plain", new byte[0]);
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            answer(exchange, 500, String.valueOf(e.getMessage()), null);
        }
    }

    // The styles of the group whose id the request names.
    private void templates(HttpExchange exchange, JsonObject payload) throws IOException {
        for (Object[] group : GROUPS) {
            for (Map.Entry<String, JsonElement> entry : payload.entrySet()) {
                if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().equals(String.valueOf(group[0]))) {
                    JsonArray styles = new JsonArray();
                    for (String name : (String[]) group[2]) {
                        JsonObject style = new JsonObject();
                        style.addProperty("name", name);
                        style.addProperty("thumbnail", baseUrl + "api/v1/style/" + name + ".png");
                        styles.add(style);
                    }
                    answer(exchange, 0, "", styles);
                    return;
                }
            }
        }
        answer(exchange, 2, "unknown group", null);
    }

    // Locks the upload for one task: the key is handed back and is the task's taskid.
    private void lock(HttpExchange exchange, JsonObject payload) throws IOException {
        JsonObject extra = payload.getAsJsonObject("extra");
        if (extra == null || !extra.has("src")) {
            answer(exchange, 3, "nothing to lock", null);
            return;
        }
        String key = UUID.randomUUID().toString();
        locks.put(key, extra.get("src").getAsString());
        answer(exchange, 0, "", new Gson().toJsonTree(key));
    }

    // Starts the swap on the uploaded face image (whichever of src/dst holds it).
    private void submit(HttpExchange exchange, JsonObject payload) throws IOException {
        String lockKey = payload.has("taskid") ? payload.get("taskid").getAsString() : "";
        if (locks.remove(lockKey) == null) {
            answer(exchange, 3, "not locked", null);
            return;
        }
        BufferedImage face = decodeImage(payload, "dst");
        if (face == null) {
            face = decodeImage(payload, "src");
        }
        if (face == null) {
            answer(exchange, 4, "no face image", null);
            return;
        }
        final BufferedImage source = face;
        String taskId = UUID.randomUUID().toString().replace("-", "");
        tasks.put(taskId, worker.submit(() -> png(source)));
        JsonObject data = new JsonObject();
        data.addProperty("taskid", taskId);
        data.addProperty("type", "async");
        data.addProperty("img", lockKey);
        answer(exchange, 0, "", data);
    }

    private void result(HttpExchange exchange, JsonObject payload) throws Exception {
        String taskId = payload.has("taskid") ? payload.get("taskid").getAsString() : "";
        Future<byte[]> task = tasks.get(taskId);
        if (task == null) {
            answer(exchange, 5, "unknown task", null);
        } else if (!task.isDone()) {
            answer(exchange, 1, "processing", null);
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("taskid", taskId);
            data.addProperty("type", "url");
            data.addProperty("img", baseUrl + "api/v1/img/" + taskId + ".png");
            answer(exchange, 0, "", data);
        }
    }

    // The JSON the POST carries in its "sign" (base64 body + "." + SHA-256 hex of nonce + ts + body), or null when it doesn't check.
    private static JsonObject signedPayload(HttpExchange exchange) throws Exception {
        JsonObject param = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String sign = param.get("sign").getAsString();
        int dot = sign.indexOf('.');
        if (dot < 0) {
            return null;
        }
        String body = new String(Base64.getDecoder().decode(sign.substring(0, dot)), StandardCharsets.UTF_8);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                (param.get("nonce").getAsString() + param.get("ts").getAsLong() + body).getBytes(StandardCharsets.UTF_8));
        StringBuilder hash = new StringBuilder();
        for (byte b : digest) {
            hash.append(String.format("%02x", b));
        }
        if (!hash.toString().equals(sign.substring(dot + 1))) {
            return null;
        }
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static BufferedImage decodeImage(JsonObject payload, String field) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(payload.get(field).getAsString())));
        } catch (Exception e) {
            return null;
        }
    }

    private static int styleColour(String name) {
        for (Object[] group : GROUPS) {
            String[] names = (String[]) group[2];
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(name)) {
                    return ((int[]) group[3])[i];
                }
            }
        }
        return -1;
    }

    private static byte[] solidPng(int colour) throws IOException {
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(colour));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int code, String msg, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
