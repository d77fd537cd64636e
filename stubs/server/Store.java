package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The server's data: every top-level key of every data/*.json file, held in memory. A key is a
 * collection (an array of records, each with an "id") or a single object. Changes live until the
 * server stops. Callers hold the store's lock (StubServer serves one request at a time).
 */
public final class Store {

    private final Map<String, JsonElement> data = new LinkedHashMap<>();
    private final Map<String, String> origin = new LinkedHashMap<>();

    void load(File dir) throws IOException {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data directory: " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (data.containsKey(e.getKey())) {
                    throw new IllegalStateException("data key \"" + e.getKey() + "\" is in both " + origin.get(e.getKey()) + " and " + f.getName());
                }
                data.put(e.getKey(), e.getValue());
                origin.put(e.getKey(), f.getName());
            }
        }
    }

    /** The collection NAME (created empty when absent). */
    public JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null) {
            e = new JsonArray();
            data.put(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The single object NAME (created empty when absent). */
    public JsonObject object(String name) {
        JsonElement e = data.get(name);
        if (e == null) {
            e = new JsonObject();
            data.put(name, e);
        }
        return e.getAsJsonObject();
    }

    public List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    public List<JsonObject> filter(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(name)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Records whose FIELD equals VALUE (compared as text). */
    public List<JsonObject> where(String name, String field, Object value) {
        String v = String.valueOf(value);
        return filter(name, o -> s(o, field).equals(v));
    }

    public int count(String name, String field, Object value) {
        return where(name, field, value).size();
    }

    /** The record with this id, or null. */
    public JsonObject find(String name, Object id) {
        List<JsonObject> l = where(name, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The record with this id, or fails with "WHAT不存在". */
    public JsonObject get(String name, Object id, String what) {
        JsonObject o = find(name, id);
        if (o == null) {
            throw new ApiException(StubServer.STATE_ERROR, what + "不存在", null);
        }
        return o;
    }

    /** Adds REC with the next free id (unless it has one) and created_at; returns it. */
    public JsonObject insert(String name, JsonObject rec) {
        if (!rec.has("id")) {
            long max = 0;
            for (JsonObject o : all(name)) {
                try {
                    max = Math.max(max, Long.parseLong(s(o, "id")));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers take no part
                }
            }
            rec.addProperty("id", max + 1);
        }
        if (!rec.has("created_at")) {
            rec.addProperty("created_at", now());
        }
        list(name).add(rec);
        return rec;
    }

    public boolean remove(String name, Object id) {
        JsonObject o = find(name, id);
        return o != null && list(name).remove(o);
    }

    // ---- record helpers ----

    /** FIELD of O as text: "" when absent or null, JSON text for arrays/objects. */
    public static String s(JsonObject o, String field) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int i(JsonObject o, String field) {
        try {
            return (int) Double.parseDouble(s(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** Copies of the records, keeping only FIELDS (all when none given). */
    public static JsonArray pick(List<JsonObject> list, String... fields) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(pick(o, fields));
        }
        return a;
    }

    public static JsonObject pick(JsonObject o, String... fields) {
        if (fields.length == 0) {
            return o.deepCopy();
        }
        JsonObject c = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                c.add(f, o.get(f).deepCopy());
            }
        }
        return c;
    }

    public static JsonArray array(List<JsonObject> list) {
        return pick(list);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
