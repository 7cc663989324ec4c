/*
 * Stand-in for the app's HTTP API server (the endpoints of callback/InterfaceService): a small
 * working server on 127.0.0.1 for the start command and the tests. Form-encoded POST in, JSON out
 * in the beans' shape ({"status":"ok","data":...} or {"status":"error","error":{...}}), state in
 * memory, seeded from seed.json beside this file.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    public static final String PREFIX = "/a1/";

    interface Endpoint {
        Map<String, Object> handle(Map<String, String> form);
    }

    /** An endpoint for logged-in users: called with the user whom the form's token names. */
    interface UserEndpoint {
        Map<String, Object> handle(Map<String, String> form, Map<String, Object> user);
    }

    /**
     * Every account, token, uploaded file and seed record lives only in this object's maps and is
     * rebuilt from seed.json on each start. Unlike a real backend, nothing survives once the
     * server stops.
     */
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Endpoint> routes = new HashMap<>();
    /** Users by mobile number; each user is the map of its profile fields plus "password". */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** Logged-in users by token. */
    final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>();
    /** The paths of the calls served, in order. */
    public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Uploaded files by name, served back under files/. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The seed data by kind (users, rooms, products, ...). */
    public Map<String, List<Map<String, Object>>> seed;
    private int nextUserId = 1000;
    private int nextFileId = 1;

    public ApiServer(int port) throws IOException {
        seed();
        routes.put("login/index", new Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                return login(form.get("mobile"), form.get("password"));
            }
        });
        routes.put("image/upload", new Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                return upload(form);
            }
        });
        AccountApi.install(this);
        SocialApi.install(this);
        RidingApi.install(this);
        GarageApi.install(this);
        LiveApi.install(this);
        VideoApi.install(this);
        CircleApi.install(this);
        ChatApi.install(this);
        StoreApi.install(this);
        WalletApi.install(this);
        // The server listens only on the loopback address. The main method passes port 0 when no
        // argument is given, so the system picks a free port and url() reports it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer(port);
        api.server.start();
        return api;
    }

    /** The base URL the app takes as its "bike.api" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    private void seed() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("seed.json");
        seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {
                }.getType());
        in.close();
        for (Map<String, Object> user : seed.get("users")) {
            addUser((String) user.get("mobile"), (String) user.get("password"), user);
        }
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Routes a call that needs a logged-in user; an unknown token is answered tokenInvalid(). */
    void route(String path, final UserEndpoint endpoint) {
        routes.put(path, new Endpoint() {
            @Override
            public Map<String, Object> handle(Map<String, String> form) {
                Map<String, Object> user = userOf(form);
                return user == null ? tokenInvalid() : endpoint.handle(form, user);
            }
        });
    }

    /** The endpoint installed at the path, or null. */
    Endpoint endpoint(String path) {
        return routes.get(path);
    }

    /** The logged-in user whom the form's token names, or null. */
    Map<String, Object> userOf(Map<String, String> form) {
        String token = form.get("token");
        return token == null ? null : tokens.get(token);
    }

    /** The answer to a call whose token names no logged-in user. */
    static Map<String, Object> tokenInvalid() {
        return error("TOKEN_INVALID", "登录已失效，请重新登录");
    }

    /** Keeps each uploaded file part and answers its uri and url, in the order sent. */
    private synchronized Map<String, Object> upload(Map<String, String> form) {
        List<Map<String, Object>> data = new java.util.ArrayList<>();
        for (int i = 0; form.containsKey("file[]#" + i); i++) {
            String name = "img" + (nextFileId++) + ".png";
            files.put(name, form.get("file[]#" + i).getBytes(StandardCharsets.ISO_8859_1));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uri", "files/" + name);
            item.put("url", url() + "files/" + name);
            data.add(item);
        }
        return data.isEmpty() ? error("NO_FILE", "没有上传文件") : ok(data);
    }

    public synchronized Map<String, Object> addUser(String mobile, String password, Map<String, Object> profile) {
        Map<String, Object> user = new LinkedHashMap<>(profile);
        String id = String.valueOf(nextUserId++);
        user.put("id", id);
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("hx_account", "hx_" + mobile);
        user.put("hx_paw", UUID.randomUUID().toString().substring(0, 8));
        user.put("acc_id", "acc" + id);
        user.put("acc_token", UUID.randomUUID().toString().replace("-", ""));
        users.put(mobile, user);
        return user;
    }

    private Map<String, Object> login(String mobile, String password) {
        Map<String, Object> user = mobile == null ? null : users.get(mobile);
        if (user == null) {
            return error("USER_NOT_EXIST", "该手机号尚未注册");
        }
        if (!user.get("password").equals(password)) {
            return error("PASSWORD_ERROR", "密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        Map<String, Object> data = publicFields(user);
        data.put("token", token);
        return ok(data);
    }

    /** The user's fields as the app sees them: everything but the password. */
    static Map<String, Object> publicFields(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        return data;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "ok");
        body.put("data", data);
        return body;
    }

    static Map<String, Object> error(String code, String message) {
        Map<String, Object> err = new LinkedHashMap<>();
        err.put("error", code);
        err.put("message", message);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "error");
        body.put("error", err);
        return body;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        calls.add(path);
        Endpoint endpoint = routes.get(path);
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        // A stored file is sent back as image/png whatever bytes were uploaded. This check runs
        // before the route lookup, so files/ names never reach an endpoint.
        if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
            out = files.get(path.substring(6));
            type = "image/png";
        } else if (path.equals("common/agreement")) {
            out = AccountApi.AGREEMENT.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (endpoint == null) {
            code = 404;
            out = gson.toJson(error("NOT_FOUND", path)).getBytes(StandardCharsets.UTF_8);
        } else {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> form = contentType != null && contentType.startsWith("multipart/")
                    ? parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9))
                    : parseForm(body);
            out = gson.toJson(endpoint.handle(form)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    static Map<String, String> parseForm(byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    /**
     * The parts of a multipart body by name; file parts (those with a filename) are numbered
     * "name#0", "name#1", ... in the order sent and keep their bytes as ISO-8859-1 text.
     */
    static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> form = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            if (head.contains("filename=")) {
                int n = 0;
                while (form.containsKey(name + "#" + n)) {
                    n++;
                }
                form.put(name + "#" + n, value);
            } else {
                form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server at " + api.url());
    }
}
