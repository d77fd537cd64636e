package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend server (the host behind http.server.ReleaseServer/TestServer and
 * EasyConfig's server). Plain JDK HTTP server + Gson, bound to 127.0.0.1.
 *
 * Run: java -cp gson.jar:classes server.StubServer PORT [DATA_DIR]   (DATA_DIR default stubs/server/data;
 * -Dstub.verbose=true logs every call). In-process: StubServer s = StubServer.start(0); s.getUrl();
 * s.lastSmsCode(phone); ... s.stop();
 *
 * Core: this class (routing, the HttpData envelope, lifecycle), Req (parameters of form, multipart
 * and JSON bodies, api_token session, paging), Store (the JSON records of data/*.json, in memory),
 * Auth (tokens, SMS codes), ApiException (an answer with state != 0).
 *
 * To add an area, e.g. homework:
 *  1. data/homework.json: an object whose keys are collections ("homeworks": [...]) shaped like the
 *     response beans the app parses; a key may appear in one file only. Keys starting with "_" are
 *     private (never sent), "{base}" in a string becomes this server's URL.
 *  2. HomeworkEndpoints implements Endpoints: in register(s) call s.api("task/list", r -> ...) per
 *     path. A handler reads r.str("id"), r.user()/r.needUser(), r.store(), returns the data (a
 *     JsonElement or any object; r.page(list) for paged lists) or throws r.fail("message").
 *  3. Add new HomeworkEndpoints() to groups() below. Its pages (dist/#/route) map with s.page().
 */
public final class StubServer {

    /** Every endpoint group, registered in this order. */
    private static Endpoints[] groups() {
        return new Endpoints[]{
                new StartEndpoints(),
                new LoginEndpoints(),
                new StudentEndpoints(),
                new DiscoverEndpoints(),
                new LifeEndpoints(),
                new GrowthEndpoints(), new ChallengeEndpoints(), new GuideEndpoints(),
                new MediaEndpoints(), new ClockEndpoints(), new HomeworkEndpoints(), new TimetableEndpoints(),
                new FileEndpoints(),
                new ActivityEndpoints(),
                new TravelEndpoints(),
                new BaseEndpoints(),
                new AlbumEndpoints(),
                new LessonGuideEndpoints(),
                new PageEndpoints(),
                new MineEndpoints(), new MessageEndpoints(), new StudyCardEndpoints(),
                new HomeEndpoints(),
                new LiveEndpoints(), new OrderEndpoints(), new SpreaderEndpoints(),
                new ShopEndpoints(), new ArchiveEndpoints(), new GrowthCourseEndpoints(),
                new TeacherEndpoints(),
        };
    }

    public static final int STATE_OK = 0;
    public static final int STATE_ERROR = 1;
    /** Missing, unknown or expired api_token on an endpoint that needs a login. */
    public static final int STATE_LOGIN = 401;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final boolean VERBOSE = Boolean.getBoolean("stub.verbose");

    private final Map<String, Handler> apis = new LinkedHashMap<>();
    private final Map<String, RawHandler> raws = new LinkedHashMap<>();
    private final Map<String, String> pages = new LinkedHashMap<>();
    private final Store store = new Store();
    private final Auth auth = new Auth();
    private HttpServer http;
    private ExecutorService pool;

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Answers the exchange itself (files, pages). */
    public interface RawHandler {
        void handle(Req r) throws Exception;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: server.StubServer PORT [DATA_DIR]");
            System.exit(2);
        }
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer s = start(Integer.parseInt(args[0]), dir);
        System.out.println("[stub-server] listening on " + s.getUrl() + " (data " + dir + ")");
    }

    /** Starts on PORT (0 = a free port) with the data in stubs/server/data of the working dir. */
    public static StubServer start(int port) throws IOException {
        return start(port, new File("stubs/server/data"));
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        StubServer s = new StubServer();
        s.store.load(dataDir);
        for (Endpoints g : groups()) {
            g.register(s);
        }
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:18080/ (the app appends "api/..."). */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    public Auth auth() {
        return auth;
    }

    /** The last SMS code made for this phone (also printed to stdout), for tests. */
    public String lastSmsCode(String telephone) {
        return auth.lastCode(telephone);
    }

    // ---- registration ----

    /** A form/JSON endpoint at api/PATH answering in the HttpData envelope. */
    public void api(String path, Handler h) {
        if (apis.put(path, h) != null) {
            throw new IllegalStateException("endpoint registered twice: api/" + path);
        }
    }

    /** A raw handler for every path under PREFIX (e.g. "/upload/"). */
    public void raw(String prefix, RawHandler h) {
        if (raws.put(prefix, h) != null) {
            throw new IllegalStateException("raw prefix registered twice: " + prefix);
        }
    }

    /** A web page route (dist/#/ROUTE?id=..) showing records of COLLECTION. */
    public void page(String route, String collection) {
        pages.put(route, collection);
    }

    String pageCollection(String route) {
        return pages.get(route);
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req(ex, this);
            synchronized (store) {
                if (path.startsWith("/api/")) {
                    answer(r, path.substring(5).replaceAll("/+$", ""));
                } else {
                    RawHandler best = null;
                    String bestPrefix = "";
                    for (Map.Entry<String, RawHandler> e : raws.entrySet()) {
                        if (path.startsWith(e.getKey()) && e.getKey().length() > bestPrefix.length()) {
                            best = e.getValue();
                            bestPrefix = e.getKey();
                        }
                    }
                    if (best == null) {
                        r.send(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                    } else {
                        best.handle(r);
                    }
                }
            }
        } catch (Throwable t) {
            System.out.println("[stub-server] error on " + ex.getRequestURI() + ": " + t);
            t.printStackTrace(System.out);
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    private void answer(Req r, String path) throws Exception {
        Handler h = apis.get(path);
        int state = STATE_OK;
        int status = 200;
        String msg;
        Object data;
        if (h == null) {
            System.out.println("[stub-server] no endpoint for api/" + path + " " + r.params());
            status = 404;
            state = 404;
            msg = "接口不存在: " + path;
            data = null;
        } else {
            try {
                data = h.handle(r);
                msg = r.message();
            } catch (ApiException e) {
                state = e.state;
                msg = e.getMessage();
                data = e.data;
            }
        }
        JsonObject env = new JsonObject();
        env.addProperty("state", state);
        env.addProperty("msg", msg);
        env.add("data", clean(data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data)));
        env.addProperty("exp", r.exp());
        env.addProperty("integral", r.integral());
        if (VERBOSE) {
            System.out.println("[stub-server] api/" + path + " " + r.params() + " -> " + state + " " + msg);
        }
        r.send(status, "application/json; charset=utf-8", r.withBase(GSON.toJson(env)).getBytes(StandardCharsets.UTF_8));
    }

    /** Deep copy without the private "_" keys. */
    static JsonElement clean(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().startsWith("_")) {
                    o.add(en.getKey(), clean(en.getValue()));
                }
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(clean(x));
            }
            return a;
        }
        return e;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
