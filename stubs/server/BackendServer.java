/*
 * Serves each request on a four-thread pool through handle: the last path segment names the
 * endpoint, parse gathers fields from the query string and from a multipart, JSON or urlencoded
 * body into a Req, and resolve merges them before Api.call answers. A null answer gives a small
 * HTML page for GET and a state-0 unknown-endpoint envelope otherwise. A raw result is sent bare,
 * any other result is wrapped in the envelope, and an exception becomes a state-0 error envelope.
 * The seed is read once in start, with "@..." relative dates turned into times counted from that
 * moment. Readers of the shared store synchronize on api.db, and the endpoint log is a
 * synchronized list that is copied when read.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had. A small HTTP server on 127.0.0.1
 * that answers the endpoints of HttpHelper with the envelope BaseApiResponse reads
 * ({"state", "desecption", "data"}), from data held in memory and seeded from seed.json in this
 * folder. What the app posts is applied to that data (see Api).
 *
 * The app builds every address as API_URL_New + endpoint name, so baseUrl() is what the setting
 * "fastpower.api" must hold; the plate recognition address of the setting "fastpower.ocr" is
 * ocrUrl(). The server only looks at the last part of the path, so any prefix works.
 */
public class BackendServer {

    public static final String API_PROPERTY = "fastpower.api";
    public static final String OCR_PROPERTY = "fastpower.ocr";
    public static final String SEED_PROPERTY = "fastpower.seed";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private BackendServer(HttpServer http, ExecutorService pool, Api api) {
        this.http = http;
        this.pool = pool;
        this.api = api;
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free port. The data comes from seed.json.
     */
    public static BackendServer start(int port) {
        return start(port, null);
    }

    /**
     * Starts the server with the data of the given seed file (null: the default seed).
     */
    public static BackendServer start(int port, String seedFile) {
        try {
            JSONObject data = loadSeed(seedFile);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4);
            final BackendServer server = new BackendServer(http, pool, new Api(data));
            http.createContext("/", exchange -> server.handle(exchange));
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for API_URL_New: every endpoint address is this plus the endpoint name. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The value for the plate recognition address (HttpHelper.getFixerQCR_API). */
    public String ocrUrl() {
        return baseUrl() + "OcrWeb/servlet/OcrServlet";
    }

    /** Points the app's two address settings at this server. */
    public BackendServer useAsAppBackend() {
        System.setProperty(API_PROPERTY, baseUrl());
        System.setProperty(OCR_PROPERTY, ocrUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code the server "sent" to this phone number, or null. */
    public String lastSmsCode(String phone) {
        return api.smsCodes.get(phone);
    }

    /** The live data store (shops, installers, orders, ...); lock on it while changing it. */
    public JSONObject data() {
        return api.db;
    }

    /** The stored order with this id, or null. */
    public JSONObject order(int id) {
        synchronized (api.db) {
            return api.byKey("orders", "id", String.valueOf(id));
        }
    }

    /** The shop or technician account with this account name or phone, or null. */
    public JSONObject account(String accountOrPhone) {
        synchronized (api.db) {
            for (String list : new String[]{"shops", "installers"}) {
                for (JSONObject o : api.objs(list)) {
                    if (accountOrPhone.equals(o.getString("admin_acc")) || accountOrPhone.equals(o.getString("phone"))
                            || accountOrPhone.equals(o.getString("install_phone"))) {
                        return o;
                    }
                }
            }
            return null;
        }
    }

    /** Endpoint names received so far, in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            String name = path.substring(path.lastIndexOf('/') + 1);
            Req req = parse(ex);
            calls.add(name);
            Api.Result result = api.call(name, req);
            if (result == null && "GET".equals(ex.getRequestMethod())) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                        + "</h3><p>本地后台替身页面</p></body></html>";
                write(ex, "text/html;charset=utf-8", html);
                return;
            }
            if (result == null) {
                result = new Api.Result(0, "未知接口: " + name, "");
            }
            Object body;
            if (result.raw) {
                body = Api.clean(result.data);
            } else {
                JSONObject env = new JSONObject(true);
                env.put("state", result.state);
                env.put("desecption", result.msg);
                env.put("data", Api.clean(result.data));
                body = env;
            }
            write(ex, "application/json;charset=utf-8", JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect));
        } catch (Exception e) {
            e.printStackTrace();
            write(ex, "application/json;charset=utf-8", "{\"state\":0,\"desecption\":\"服务器错误\",\"data\":\"\"}");
        }
    }

    private static void write(HttpExchange ex, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---------------------------------------------------------------- requests

    /** One uploaded file of a multipart request. */
    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /**
     * The fields of one request. The common ones (OkHttpParamsAppend: from feck_time or UUID to
     * dediips) come before or after the screen's own fields; a name sent twice takes the screen's
     * last value, and a common field only fills a name the screen did not send.
     */
    static final class Req {
        final List<String[]> parts = new ArrayList<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        final Map<String, String> p = new LinkedHashMap<>();

        void resolve() {
            int split = parts.size();
            for (int i = 0; i < parts.size(); i++) {
                String n = parts.get(i)[0];
                if ("feck_time".equals(n) || "UUID".equals(n)) {
                    split = i;
                    break;
                }
            }
            int end = split;
            while (end < parts.size() - 1 && !"dediips".equals(parts.get(end)[0])) end++;
            for (int i = 0; i < parts.size(); i++) {
                if (i < split || i > end) p.put(parts.get(i)[0], parts.get(i)[1]);
            }
            for (int i = split; i <= end && i < parts.size(); i++) p.putIfAbsent(parts.get(i)[0], parts.get(i)[1]);
        }

        String s(String k) {
            String v = p.get(k);
            if (v == null && files.containsKey(k)) v = files.get(k).filename;
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return p.containsKey(k) || files.containsKey(k);
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) urlencoded(query, req);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) type = "";
        if (type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) multipart(body, m.group(1), req);
        } else if (type.toLowerCase().contains("json") && body.length > 0) {
            JSONObject j = JSON.parseObject(new String(body, StandardCharsets.UTF_8), Feature.OrderedField);
            for (Map.Entry<String, Object> e : j.entrySet()) req.parts.add(new String[]{e.getKey(), String.valueOf(e.getValue())});
        } else if (body.length > 0) {
            urlencoded(new String(body, StandardCharsets.UTF_8), req);
        }
        req.resolve();
        return req;
    }

    private static void urlencoded(String text, Req req) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.parts.add(new String[]{URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8")});
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                pos = next;
                continue;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2;
            if (dataEnd < dataStart) dataEnd = dataStart;
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (name != null) {
                if (filename != null) req.files.put(name, new Upload(filename, data));
                else req.parts.add(new String[]{name, new String(data, StandardCharsets.UTF_8)});
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int skipLine(byte[] b, int from) {
        for (int i = from; i < b.length; i++) {
            if (b[i] == '\n') return i + 1;
        }
        return b.length;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- seed

    static JSONObject loadSeed(String seedFile) throws IOException {
        String text = null;
        if (seedFile == null) seedFile = System.getProperty(SEED_PROPERTY);
        if (seedFile != null) {
            text = new String(Files.readAllBytes(new File(seedFile).toPath()), StandardCharsets.UTF_8);
        } else {
            InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json");
            if (in != null) {
                try (InputStream s = in) {
                    text = new String(readAll(s), StandardCharsets.UTF_8);
                }
            } else {
                for (String f : new String[]{"stubs/server/seed.json", "../stubs/server/seed.json", "seed.json"}) {
                    if (new File(f).isFile()) {
                        text = new String(Files.readAllBytes(new File(f).toPath()), StandardCharsets.UTF_8);
                        break;
                    }
                }
            }
        }
        if (text == null) throw new IOException("seed.json not found (set -D" + SEED_PROPERTY + "=path)");
        JSONObject data = JSON.parseObject(text, Feature.OrderedField);
        resolveDates(data);
        return data;
    }

    private static final Pattern RELATIVE = Pattern.compile("^@([+-]?\\d+)([dhm])(?: (\\d\\d:\\d\\d:\\d\\d))?$");

    /** Replaces relative dates like "@-2d 10:00:00", "@-3h", "@0d" by dates counted from now. */
    private static Object resolveDates(Object o) {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            for (Map.Entry<String, Object> e : j.entrySet()) e.setValue(resolveDates(e.getValue()));
        } else if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (o instanceof String) {
            Matcher m = RELATIVE.matcher((String) o);
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                int n = Integer.parseInt(m.group(1).replace("+", ""));
                String unit = m.group(2);
                if ("d".equals(unit)) {
                    c.add(Calendar.DAY_OF_MONTH, n);
                    String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                    return m.group(3) == null ? day : day + " " + m.group(3);
                }
                c.add("h".equals(unit) ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, n);
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
            }
        }
        return o;
    }

    /**
     * Runs the server standalone: java -cp ... server.BackendServer [port] [seed.json]. It also
     * prints the -D settings that point the app at it.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer server = start(port, args.length > 1 ? args[1] : null);
        System.out.println("backend stand-in on " + server.baseUrl());
        System.out.println("-D" + API_PROPERTY + "=" + server.baseUrl() + " -D" + OCR_PROPERTY + "=" + server.ocrUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
