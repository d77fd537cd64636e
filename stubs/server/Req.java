/*
 * Req wraps one HttpExchange. The constructor reads the whole body and parses the query string
 * first. It then parses the body by its Content-Type: multipart fields go to the parameters and
 * file parts to files, a JSON object's top-level keys replace query keys of the same name, and a
 * urlencoded or untyped POST body is merged through put, so a key repeated across query and body
 * becomes an array. Parse failures leave the parameters parsed so far. The accessors read from
 * these parameters: str trims, json re-parses text starting with "[" or "{", and list also splits
 * on commas. user resolves api_token, from the parameters or else the header, through Auth. msg,
 * exp and integral hold answer values that the server reads back. page slices items by pageNo and
 * perPage; for example, 25 items at 10 per page on page 3 give items 20–24 and last_page 3.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: its parameters (query string, urlencoded form, multipart fields, or the top-level
 * keys of a JSON body, merged), uploaded files, the logged-in user from api_token, and helpers for
 * the answer (message, exp/integral, paging).
 */
public final class Req {

    /** A multipart file part. */
    static final class Part {
        final String name;
        final String filename;
        final String type;
        final byte[] bytes;

        Part(String name, String filename, String type, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    final HttpExchange ex;
    final StubServer server;
    final byte[] body;
    private final JsonObject params = new JsonObject();
    final List<Part> files = new ArrayList<>();
    private String message = "成功";
    private String exp = "0";
    private String integral = "0";

    Req(HttpExchange ex, StubServer server) throws IOException {
        this.ex = ex;
        this.server = server;
        this.body = readAll(ex.getRequestBody());
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query);
        }
        String type = header("Content-Type").toLowerCase();
        try {
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"));
            } else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                        params.add(en.getKey(), en.getValue());
                    }
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")
                    || (type.isEmpty() && "POST".equals(ex.getRequestMethod()))) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        } catch (RuntimeException notParams) {
            // a raw upload whose bytes only look like a form or JSON: no parameters
        }
    }

    // ---- parameters ----

    JsonObject params() {
        return params;
    }

    public boolean has(String name) {
        return !str(name).isEmpty();
    }

    /** The parameter as text ("" when absent); arrays and objects as their JSON text. */
    public String str(String name) {
        JsonElement e = params.get(name);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    public String str(String name, String def) {
        String v = str(name);
        return v.isEmpty() ? def : v;
    }

    /** The parameter, or fails with MSG when it is empty. */
    public String need(String name, String msg) {
        String v = str(name);
        if (v.isEmpty()) {
            throw fail(msg);
        }
        return v;
    }

    public int integer(String name, int def) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The parameter as a JSON element: a JSON body value as is, a form value parsed when it is JSON. */
    public JsonElement json(String name) {
        JsonElement e = params.get(name);
        if (e != null && e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            if (s.startsWith("[") || s.startsWith("{")) {
                try {
                    return JsonParser.parseString(s);
                } catch (RuntimeException ignored) {
                    return e;
                }
            }
        }
        return e;
    }

    /** Values of a list parameter: a JSON array, a repeated form field (name or name[]), or "1,2,3". */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = json(name);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        } else {
            for (String s : e.getAsString().split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    public String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    public String method() {
        return ex.getRequestMethod();
    }

    /** The request path without the leading slash, e.g. "upload/a/b.png". */
    public String path() {
        return ex.getRequestURI().getPath().replaceFirst("^/+", "");
    }

    // ---- server, data, session ----

    public Store store() {
        return server.store();
    }

    public Auth auth() {
        return server.auth();
    }

    /** This server's URL as the client reached it, with a trailing slash. */
    public String base() {
        String host = header("Host");
        return host.isEmpty() ? server.getUrl() : "http://" + host + "/";
    }

    String withBase(String text) {
        return text.replace("{base}", base());
    }

    public String token() {
        String t = str("api_token");
        return t.isEmpty() ? header("api_token") : t;
    }

    /** The logged-in user, or null without a valid api_token. */
    public JsonObject user() {
        return auth().user(store(), token());
    }

    /** The logged-in user, or fails with state 401 (missing or expired token). */
    public JsonObject needUser() {
        JsonObject u = user();
        if (u == null) {
            throw new ApiException(StubServer.STATE_LOGIN, token().isEmpty() ? "请先登录" : "登录已过期，请重新登录", null);
        }
        return u;
    }

    /** The AREA-CODE header the app sends for the chosen city ("" when none). */
    public String areaCode() {
        return header("AREA-CODE");
    }

    // ---- answer ----

    public ApiException fail(String msg) {
        return new ApiException(StubServer.STATE_ERROR, msg, null);
    }

    public ApiException fail(String msg, Object data) {
        return new ApiException(StubServer.STATE_ERROR, msg, data);
    }

    /** The success message (the app toasts it on some screens). */
    public Req msg(String m) {
        message = m;
        return this;
    }

    String message() {
        return message;
    }

    public Req exp(int gained) {
        exp = String.valueOf(gained);
        return this;
    }

    public Req integral(int gained) {
        integral = String.valueOf(gained);
        return this;
    }

    String exp() {
        return exp;
    }

    String integral() {
        return integral;
    }

    public int pageNo() {
        return Math.max(1, integer("page", 1));
    }

    /** Page size: the request's per_page/limit/page_size/pageSize/size, else 10. */
    public int perPage() {
        for (String n : new String[]{"per_page", "limit", "page_size", "pageSize", "size"}) {
            int v = integer(n, 0);
            if (v > 0) {
                return v;
            }
        }
        return 10;
    }

    /** {"data":[page of items], "meta":{current_page,last_page,per_page,total}} by the page params. */
    public JsonObject page(List<JsonObject> items) {
        int per = perPage();
        int page = pageNo();
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(items.size(), page * per); i++) {
            data.add(items.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("last_page", Math.max(1, (items.size() + per - 1) / per));
        meta.addProperty("per_page", per);
        meta.addProperty("total", items.size());
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("meta", meta);
        return o;
    }

    public void send(int status, String type, byte[] bytes) throws IOException {
        StubServer.send(ex, status, type, bytes);
    }

    // ---- parsing ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void parseForm(String s) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            put(k, v);
        }
    }

    /** A repeated key (or key[]) becomes an array. */
    private void put(String k, String v) {
        boolean many = k.endsWith("[]");
        if (many) {
            k = k.substring(0, k.length() - 2);
        }
        JsonElement old = params.get(k);
        if (old == null && !many) {
            params.addProperty(k, v);
        } else {
            JsonArray a;
            if (old != null && old.isJsonArray()) {
                a = old.getAsJsonArray();
            } else {
                a = new JsonArray();
                if (old != null) {
                    a.add(old);
                }
                params.add(k, a);
            }
            a.add(new JsonPrimitive(v));
        }
    }

    private void parseMultipart(String contentType) {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4;
            int to = Math.max(from, next - 2); // CRLF before the next boundary
            byte[] content = new byte[to - from];
            System.arraycopy(body, from, content, 0, content.length);
            Map<String, String> h = new LinkedHashMap<>();
            for (String line : head.split("\r\n")) {
                int c = line.indexOf(':');
                if (c > 0) {
                    h.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
                }
            }
            String disp = h.containsKey("content-disposition") ? h.get("content-disposition") : "";
            String name = attr(disp, "name");
            String filename = attr(disp, "filename");
            if (filename != null) {
                files.add(new Part(name, filename, h.get("content-type"), content));
            } else if (name != null) {
                put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String disp, String key) {
        for (String p : disp.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
