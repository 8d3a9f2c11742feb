// Stand-in for the platform's app servers (JDK HttpServer + fastjson): the client's envelopes, an in-memory store by kind, a table of api handlers.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talnenix.kxtxmember.util.EncryptionUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Paths are SERVER + short name ("app", "appnew", "ztc", "gis", "h5" ...) + api. The envelope is
 * taken from the request: a JSON document {"header","body"} (v35.ApiCaller) is answered with
 * {"header":{"code":"10000","msg"},"body"}; a form with field "data" (plain JSON or through
 * EncryptionUtil, logic.ApiCaller / ApiCaller2 and the direct posts) is answered with the ok
 * shape the response classes read (success, result, Result, code, msg, msgcode), encoded
 * when the request was; the ztc address answers {"Result":0,"ErrorMsg","ErrorCode","Data"}.
 * An api without a handler answers the empty ok shape of its envelope; a handler's Page is answered as HTML.
 */
public class StubServer {
    public static final String OK_CODE = "10000";
    public static final String ENV_V35 = "v35";
    public static final String ENV_FORM = "form";
    public static final String ENV_ZTC = "ztc";

    /** Answers one api: the returned object becomes the body (v35), the merged fields (form) or Data (ztc). */
    public interface Handler {
        Object handle(Call call);
    }

    /** Thrown by a handler to refuse: answered with the envelope's error shape. */
    public static class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A handler's answer that is a web page (a GET of the app's web container): a title and a table of labels and values, sent as HTML outside any envelope. */
    public static class Page {
        final String html;

        public Page(String title, List<String> labelsAndValues) {
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(escape(title))
                    .append("</title></head><body><h3>").append(escape(title)).append("</h3><table>");
            for (int i = 0; i + 1 < labelsAndValues.size(); i += 2) {
                b.append("<tr><th>").append(escape(labelsAndValues.get(i))).append("</th><td>").append(escape(labelsAndValues.get(i + 1))).append("</td></tr>");
            }
            html = b.append("</table></body></html>").toString();
        }

        private static String escape(String s) {
            return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    /** One request as received: address short name, api, envelope, v35 header and the decoded data. */
    public static class Call {
        public final String prefix;
        public final String api;
        public final String envelope;
        public final boolean encrypted;
        public final JSONObject header;
        public final Object rawData;
        public final JSONObject data;

        Call(String prefix, String api, String envelope, boolean encrypted, JSONObject header, Object rawData) {
            this.prefix = prefix;
            this.api = api;
            this.envelope = envelope;
            this.encrypted = encrypted;
            this.header = header == null ? new JSONObject() : header;
            this.rawData = rawData;
            if (rawData instanceof JSONObject) {
                data = (JSONObject) rawData;
            } else {
                data = new JSONObject();
                if (rawData != null) {
                    data.put("list", rawData);
                }
            }
        }

        @Override
        public String toString() {
            return prefix + "/" + api + " " + envelope + " " + JSON.toJSONString(rawData);
        }
    }

    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final Map<String, List<JSONObject>> STORE = new LinkedHashMap<>();
    private static final Map<String, ApiError> FAIL_NEXT = new HashMap<>();
    private static final List<Call> REQUESTS = Collections.synchronizedList(new ArrayList<Call>());
    private static JSONObject settings = new JSONObject();
    private static HttpServer server;
    private static int ids;

    static {
        StartHandlers.register();
        HomeHandlers.register();
        AccountHandlers.register();
        OrderHandlers.register();
        IntraCityHandlers.register();
        TasksHandlers.register();
        VehicleHandlers.register();
        MemberHandlers.register();
        ShipHandlers.register();
        WalletHandlers.register();
        LoanHandlers.register();
        MessageHandlers.register();
        BossReportHandlers.register();
        OpenPlatformHandlers.register();
    }

    /** Adds or replaces the handler of an api ("a/b/c", or "prefix/a/b/c" for one address only). */
    public static void on(String api, Handler handler) {
        HANDLERS.put(normalize(api), handler);
    }

    /** Starts on 127.0.0.1 (port 0: a free one), loads the seed and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            stop();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", StubServer::exchange);
        server.createContext("/oss/", AccountHandlers::oss);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        reset();
        return port();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The address to give HttpConstant.SERVER, ending with "/". */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Reloads seed.json into the store and settings; forgets requests and pending failures. */
    public static synchronized void reset() {
        String text;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/seed.json is not on the class path");
            }
            text = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JSONObject seed = JSON.parseObject(text.replace("${server}", baseUrl()).replace("${today}", java.time.LocalDate.now().toString()));
        STORE.clear();
        settings = new JSONObject();
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getValue() instanceof JSONArray) {
                List<JSONObject> rows = store(e.getKey());
                for (Object o : (JSONArray) e.getValue()) {
                    rows.add((JSONObject) o);
                }
            } else {
                settings.put(e.getKey(), e.getValue());
            }
        }
        FAIL_NEXT.clear();
        REQUESTS.clear();
    }

    /** The rows of one kind (accounts, addresses, orders ...), created empty when new; live. */
    public static synchronized List<JSONObject> store(String kind) {
        List<JSONObject> rows = STORE.get(kind);
        if (rows == null) {
            rows = Collections.synchronizedList(new ArrayList<JSONObject>());
            STORE.put(kind, rows);
        }
        return rows;
    }

    /** Appends a row, giving it a new id in idField when it has none. */
    public static synchronized JSONObject add(String kind, JSONObject row, String idField) {
        if (idField != null && row.getString(idField) == null) {
            row.put(idField, newId());
        }
        store(kind).add(row);
        return row;
    }

    /** The first row of a kind whose field equals value, or null. */
    public static synchronized JSONObject find(String kind, String field, Object value) {
        for (JSONObject row : store(kind)) {
            Object v = row.get(field);
            if (v != null && value != null && String.valueOf(v).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Removes the rows of a kind whose field equals value; returns how many went. */
    public static synchronized int remove(String kind, String field, Object value) {
        int n = 0;
        for (JSONObject row : new ArrayList<>(store(kind))) {
            if (value != null && String.valueOf(value).equals(String.valueOf(row.get(field)))) {
                store(kind).remove(row);
                n++;
            }
        }
        return n;
    }

    public static synchronized String newId() {
        return String.valueOf(System.currentTimeMillis() % 10000000L * 100 + (++ids % 100));
    }

    /** A non-list value of the seed (config, version, smsTemplates ...). */
    public static synchronized JSONObject setting(String key) {
        return settings.getJSONObject(key);
    }

    /** The next request of this api is refused with code and msg in its envelope's error shape. */
    public static synchronized void failNext(String api, String code, String msg) {
        FAIL_NEXT.put(normalize(api), new ApiError(code, msg));
    }

    /** Every request received since the last reset, oldest first. */
    public static List<Call> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** The latest request of an api (with or without the address short name), or null. */
    public static Call lastRequest(String api) {
        String key = normalize(api);
        List<Call> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            Call c = all.get(i);
            if (c.api.equals(key) || (c.prefix + "/" + c.api).equals(key)) {
                return c;
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port);
        System.out.println("stubserver listening on " + baseUrl());
        Thread.currentThread().join();
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        byte[] answer;
        int status = 200;
        String type = "text/plain;charset=UTF-8";
        try {
            String text = answer(ex);
            type = text.startsWith("<!DOCTYPE html>") ? "text/html;charset=UTF-8" : type;
            answer = text.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String answer(HttpExchange ex) throws Exception {
        String path = normalize(ex.getRequestURI().getPath());
        int slash = path.indexOf('/');
        String prefix = slash < 0 ? path : path.substring(0, slash);
        String api = slash < 0 ? "" : path.substring(slash + 1);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();

        String envelope = "ztc".equals(prefix) ? ENV_ZTC : ENV_FORM;
        boolean encrypted = false;
        JSONObject header = null;
        Object data;
        if (type.contains("json")) {
            JSONObject doc = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            envelope = ENV_V35;
            header = doc.getJSONObject("header");
            data = doc.containsKey("body") ? doc.get("body") : doc;
        } else {
            Map<String, String> fields = parseForm(ex.getRequestURI().getRawQuery());
            if (!type.contains("multipart") && !type.startsWith("image/") && !"oss".equals(prefix)) {
                fields.putAll(parseForm(body));
            }
            String d = fields.remove("data");
            if (d == null) {
                data = new JSONObject(new LinkedHashMap<String, Object>(fields));
            } else {
                String t = d.trim();
                if (!t.isEmpty() && !t.startsWith("{") && !t.startsWith("[")) {
                    t = EncryptionUtil.descrypt(t);
                    encrypted = true;
                }
                data = t.isEmpty() ? new JSONObject() : JSON.parse(t);
                if (data instanceof JSONObject && ((JSONObject) data).containsKey("header")
                        && ((JSONObject) data).containsKey("body")) {
                    envelope = ENV_V35;
                    header = ((JSONObject) data).getJSONObject("header");
                    data = ((JSONObject) data).get("body");
                }
            }
        }
        Call call = new Call(prefix, api, envelope, encrypted, header, data);
        REQUESTS.add(call);

        Object result;
        ApiError err = null;
        synchronized (StubServer.class) {
            err = FAIL_NEXT.remove(api);
            if (err == null) {
                err = FAIL_NEXT.remove(path);
            }
            result = null;
            if (err == null) {
                Handler h = HANDLERS.get(path);
                if (h == null) {
                    h = HANDLERS.get(api);
                }
                if (h == null) {
                    System.err.println("stubserver: no handler, empty ok answer for " + path);
                } else {
                    try {
                        result = h.handle(call);
                    } catch (ApiError e) {
                        err = e;
                    }
                }
            }
        }
        if (result instanceof Page) {
            return ((Page) result).html;
        }
        String text = JSON.toJSONString(wrap(envelope, result, err), SerializerFeature.DisableCircularReferenceDetect);
        return encrypted ? EncryptionUtil.encrypt(text) : text;
    }

    private static JSONObject wrap(String envelope, Object result, ApiError err) {
        JSONObject o = new JSONObject(true);
        if (ENV_V35.equals(envelope)) {
            JSONObject header = new JSONObject(true);
            header.put("code", err == null ? OK_CODE : err.code);
            header.put("msg", err == null ? "成功" : err.getMessage());
            o.put("header", header);
            o.put("body", err != null || result == null ? new JSONObject() : result);
        } else if (ENV_ZTC.equals(envelope)) {
            o.put("Result", err == null ? 0 : 1);
            o.put("ErrorCode", err == null ? "" : err.code);
            o.put("ErrorMsg", err == null ? "" : err.getMessage());
            o.put("Data", err == null ? result : null);
        } else {
            o.put("success", err == null);
            o.put("result", err == null);
            o.put("Result", err == null ? 0 : -1);
            o.put("code", err == null ? 10000 : codeNumber(err.code));
            o.put("msg", err == null ? "成功" : err.getMessage());
            o.put("msgcode", err == null ? "0" : err.code);
            o.put("ErrorCode", err == null ? "" : err.code);
            o.put("ErrorMsg", err == null ? "" : err.getMessage());
            if (result instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) result).entrySet()) {
                    o.put(String.valueOf(e.getKey()), e.getValue());
                }
            } else if (result != null) {
                o.put("data", result);
            }
        }
        return o;
    }

    private static int codeNumber(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
