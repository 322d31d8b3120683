/*
 * Stand-in for the picker API server: the JSON command endpoint the llpicker app POSTs to
 * (picker.login, picker.orderList, picker.orderDetail, order state changes, app version,
 * uploads, event reports ...) plus GET /upload/<name> for uploaded files. All answers are
 * computed from an in-memory copy of picker-data.json and the request. JDK + Gson only.
 *
 * Run alone: java -cp <classes>:gson.jar pickerstub.PickerStubServer [port]   (0 or none = free port)
 */
package pickerstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PickerStubServer {

    private static final int PAGE_SIZE = 5;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** orderList "state" parameter -> order statuses it shows. */
    private static final Map<String, List<String>> STATES = new HashMap<String, List<String>>();
    static {
        STATES.put("new", Arrays.asList("processing"));
        STATES.put("shipping", Arrays.asList("processing_shipping"));
        STATES.put("history", Arrays.asList("canceled", "pending_comment", "complete"));
    }

    /** A refusal: answered with code 1 and this message. */
    private static class Refused extends RuntimeException {
        Refused(String msg) { super(msg); }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path uploadDir;
    // in-memory data, guarded by "this"
    private final JsonArray pickers;
    private final List<JsonObject> orders = new ArrayList<JsonObject>();
    private JsonObject appVersion;
    /** params received per cmd; also where customer info, device tokens and events are stored. */
    private final Map<String, List<JsonObject>> requestLog = new HashMap<String, List<JsonObject>>();

    private PickerStubServer(int port) throws IOException {
        JsonObject data = loadData();
        pickers = data.getAsJsonArray("pickers");
        for (JsonElement o : data.getAsJsonArray("orders")) orders.add(o.getAsJsonObject());
        appVersion = data.getAsJsonObject("app_version");
        uploadDir = Files.createTempDirectory("pickerstub-upload");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "pickerstub-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
    }

    // ---------------------------------------------------------------- public API

    /** Starts a server on 127.0.0.1:port (0 = a free port) with a fresh copy of the data file. */
    public static PickerStubServer start(int port) {
        try {
            PickerStubServer s = new PickerStubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start picker stub server", e);
        }
    }

    public String url() { return rootUrl() + "api/rest/picker"; }

    public String rootUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        File[] files = uploadDir.toFile().listFiles();
        if (files != null) for (File f : files) f.delete();
        uploadDir.toFile().delete();
    }

    /** The params objects received for cmd, in order of arrival (copies). */
    public synchronized List<JsonObject> requests(String cmd) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        List<JsonObject> got = requestLog.get(cmd);
        if (got != null) for (JsonObject p : got) result.add(p.deepCopy());
        return result;
    }

    /** The current state of order id (a copy), or null if there is none. */
    public synchronized JsonObject order(int id) {
        for (JsonObject o : orders) if (o.get("id").getAsInt() == id) return o.deepCopy();
        return null;
    }

    /** Replaces the version record answered to contacts.getAppVersion (type "0" normal, "1" forced). */
    public synchronized void setAppVersion(String version, String description, String url, String type) {
        JsonObject v = new JsonObject();
        v.addProperty("version", version);
        v.addProperty("description", description);
        v.addProperty("url", url);
        v.addProperty("type", type);
        appVersion = v;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final PickerStubServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop)); // removes the upload folder on Ctrl-C / kill
        System.out.println("picker stub server: " + s.url() + "  (uploads under " + s.rootUrl() + "upload/)");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(method)) {
                byte[] body = GSON.toJson(answer(readAll(ex.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", body);
            } else if ("GET".equals(method) && path.startsWith("/upload/")) {
                File f = uploadedFile(path.substring("/upload/".length()));
                if (f == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Parses {"ver","data":"<json text of {cmd, ver, params}>"} and answers it. */
    private JsonObject answer(byte[] body) {
        String cmd;
        JsonObject params;
        try {
            JsonObject outer = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement data = outer.get("data");
            JsonObject inner = data.isJsonPrimitive()
                    ? JsonParser.parseString(data.getAsString()).getAsJsonObject() : data.getAsJsonObject();
            cmd = inner.get("cmd").getAsString();
            JsonElement p = inner.get("params");
            params = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) { // not JSON, wrong shape, missing fields
            return reply(1, "", "请求格式错误", new JsonObject());
        }
        synchronized (this) {
            List<JsonObject> log = requestLog.get(cmd);
            if (log == null) requestLog.put(cmd, log = new ArrayList<JsonObject>());
            log.add(params.deepCopy());
            try {
                return reply(0, cmd, "ok", dispatch(cmd, params));
            } catch (Refused r) {
                return reply(1, cmd, r.getMessage(), new JsonObject());
            }
        }
    }

    private static JsonObject reply(int code, String cmd, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("time", System.currentTimeMillis() / 1000);
        r.addProperty("cmd", cmd);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    // ---------------------------------------------------------------- commands (called holding "this")

    private JsonElement dispatch(String cmd, JsonObject p) {
        switch (cmd) {
            case "picker.login": return login(p);
            case "picker.orderList": return orderList(p);
            case "picker.orderDetail": return findOrder(p).deepCopy();
            case "picker.confirm": return move(p, "processing_shipping", "processing", "processing_shipping");
            case "picker.cancel": return move(p, "canceled", "processing", "processing_shipping");
            case "picker.shippingSuccess": return move(p, "pending_comment", "processing_shipping");
            case "picker.savePrintCount": {
                JsonObject o = findOrder(p);
                o.addProperty("print_count", (o.has("print_count") ? o.get("print_count").getAsInt() : 0) + 1);
                return o.deepCopy();
            }
            case "picker.customerInfoCollection":
            case "courier.postDeviceToken":
            case "contacts.eventReport":
                return new JsonObject(); // stored in the request log
            case "contacts.getAppVersion": return appVersion.deepCopy();
            case "core.uploader": return upload(p);
            default: throw new Refused("未知命令");
        }
    }

    private JsonElement login(JsonObject p) {
        for (JsonElement e : pickers) {
            JsonObject picker = e.getAsJsonObject();
            if (str(picker, "phone").equals(str(p, "phone"))
                    && str(picker, "password").equalsIgnoreCase(str(p, "password"))) {
                JsonObject user = new JsonObject();
                user.add("id", picker.get("id"));
                user.add("username", picker.get("username"));
                return user;
            }
        }
        throw new Refused("手机号或密码错误");
    }

    private JsonElement orderList(JsonObject p) {
        List<String> statuses = STATES.get(str(p, "state"));
        if (statuses == null) throw new Refused("订单状态参数错误");
        int pickerId = num(p, "picker_id", 0);
        String keyword = str(p, "keyword").trim();
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject o : orders) {
            if (o.get("picker_id").getAsInt() != pickerId || !statuses.contains(str(o, "status"))) continue;
            if (keyword.isEmpty() || str(o, "increment_id").contains(keyword)
                    || str(o, "customer_phone").contains(keyword)) hits.add(o);
        }
        int page = Math.max(1, num(p, "page", 1));
        int total = hits.size();
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(total, page * PAGE_SIZE); i++) items.add(hits.get(i).deepCopy());
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("last_page", Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE));
        pagination.addProperty("page_size", PAGE_SIZE);
        pagination.addProperty("total", total);
        JsonObject result = new JsonObject();
        result.add("pagination", pagination);
        result.add("items", items);
        return result;
    }

    /** The order named by order_id, belonging to picker_id (when given); refused otherwise. */
    private JsonObject findOrder(JsonObject p) {
        int id = num(p, "order_id", -1);
        for (JsonObject o : orders) {
            if (o.get("id").getAsInt() == id
                    && (!p.has("picker_id") || o.get("picker_id").getAsInt() == num(p, "picker_id", 0))) return o;
        }
        throw new Refused("订单不存在");
    }

    private JsonElement move(JsonObject p, String to, String... from) {
        JsonObject o = findOrder(p);
        if (!Arrays.asList(from).contains(str(o, "status"))) throw new Refused("订单状态不允许该操作");
        o.addProperty("status", to);
        return o.deepCopy();
    }

    private JsonElement upload(JsonObject p) {
        String name = safeName(str(p, "file_name"));
        String suffix = str(p, "suffix").replaceAll("[^A-Za-z0-9]", "");
        if (name.isEmpty()) name = "file" + System.currentTimeMillis();
        if (suffix.isEmpty()) suffix = "bin";
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(str(p, "source"));
        } catch (IllegalArgumentException e) {
            throw new Refused("文件内容错误");
        }
        if (bytes.length == 0) throw new Refused("文件内容为空");
        String fileName = name + "." + suffix;
        try {
            Files.write(uploadDir.resolve(fileName), bytes);
        } catch (IOException e) {
            throw new Refused("文件保存失败");
        }
        JsonObject result = new JsonObject();
        result.addProperty("relative_path", "upload/" + fileName);
        return result;
    }

    // ---------------------------------------------------------------- helpers

    private File uploadedFile(String name) {
        if (name.isEmpty() || !name.equals(safeName(name))) return null;
        File f = uploadDir.resolve(name).toFile();
        return f.isFile() ? f : null;
    }

    /** Keeps letters, digits, '.', '_', '-' (others become '_'); no leading dots. */
    private static String safeName(String s) {
        return s.replaceAll("[^A-Za-z0-9._-]", "_").replaceAll("^\\.+", "");
    }

    private static String contentType(String name) {
        String t = URLConnection.guessContentTypeFromName(name);
        return t != null ? t : "application/octet-stream";
    }

    /** A string member; "" when absent or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An int member given as number or numeric string; def when absent or empty. */
    private static int num(JsonObject o, String key, int def) {
        String s = str(o, key).trim();
        if (s.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Refused("参数错误: " + key);
        }
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = PickerStubServer.class.getResourceAsStream("/pickerstub/picker-data.json");
        if (in == null) throw new IOException("classpath resource /pickerstub/picker-data.json not found");
        try {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
