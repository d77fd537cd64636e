package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Live classes. The sessions are "live_sessions" of data/discover.json (the Discover tab
 * shows the next one); bookings are "live_appoints" {_user_id, live_id}. A session has a date,
 * started_at / ended_at (HH:mm), an anchor (_anchor_user_id, a user), a description, a shown
 * viewer count (fake_online_count) and its views (_views). "_day_offset" dates a seed session
 * relative to the day the server starts (0 = today). Its state follows the clock: "1" before the
 * start, "4" on air, "5" after the end. data/live.json: the live-room app id and the key the room
 * signatures are made with ("live_im"), and what each session recommends ("live_recommends":
 * {_live_id, type "lesson" (a study tour of "travel_lessons") or "base" (a study base of "bases"),
 * ref_id}; the first one is the one being explained).
 *
 * live/index (on air and upcoming), live/histories (ended, paged, newest first), live/appoint
 * (book an upcoming session, once), live/detail (counts a view), live/getExplain, live/imSign
 * (the live-room login: viewers only while on air; the anchor for their own sessions),
 * live/my (the anchor's sessions), live/stat (after a live), live/recommends, share/live.
 */
final class LiveEndpoints implements Endpoints {

    static final String LIVING = "4";
    static final String ENDED = "5";
    static final String UPCOMING = "1";

    @Override
    public void register(StubServer s) {
        datesFromOffsets(s.store());
        s.api("live/index", r -> {
            JsonObject user = r.user();
            JsonArray livings = new JsonArray();
            JsonArray waits = new JsonArray();
            for (JsonObject l : sorted(r, false)) {
                String status = status(l);
                if (LIVING.equals(status)) {
                    livings.add(row(r, l, user));
                } else if (!ENDED.equals(status)) {
                    waits.add(row(r, l, user));
                }
            }
            JsonObject d = new JsonObject();
            d.add("livings", livings);
            d.add("wait_livings", waits);
            return d;
        });
        s.api("live/histories", r -> {
            JsonObject user = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : sorted(r, true)) {
                if (ENDED.equals(status(l))) {
                    out.add(row(r, l, user));
                }
            }
            return r.page(out);
        });
        s.api("live/appoint", r -> {
            JsonObject user = r.needUser();
            JsonObject l = r.store().get("live_sessions", r.need("id", "缺少直播id"), "直播");
            String status = status(l);
            if (ENDED.equals(status)) {
                throw r.fail("直播已结束");
            }
            if (LIVING.equals(status)) {
                throw r.fail("直播已开始，请直接进入直播间");
            }
            if (booked(r, l, user)) {
                throw r.fail("您已经预约过了");
            }
            JsonObject a = new JsonObject();
            a.addProperty("_user_id", Store.s(user, "id"));
            a.addProperty("live_id", Store.s(l, "id"));
            r.store().insert("live_appoints", a);
            r.msg("预约成功");
            return null;
        });
        s.api("live/detail", r -> {
            JsonObject l = r.store().get("live_sessions", r.need("id", "缺少直播id"), "直播");
            l.addProperty("_views", Store.i(l, "_views") + 1);
            JsonObject d = row(r, l, r.user());
            d.addProperty("started_at", Store.s(l, "started_at"));
            d.addProperty("ended_at", Store.s(l, "ended_at"));
            d.addProperty("desc", Store.s(l, "desc"));
            d.addProperty("views_count", String.valueOf(Store.i(l, "_views")));
            d.addProperty("appointments_count", String.valueOf(r.store().count("live_appoints", "live_id", Store.s(l, "id"))));
            d.addProperty("user_name", anchorName(r, l));
            d.add("avatar", anchorAvatar(r, l));
            JsonArray play = new JsonArray();
            play.add("{base}live/" + Store.s(l, "id") + ".flv");
            play.add("{base}live/" + Store.s(l, "id") + ".m3u8");
            d.add("play_url", play);
            JsonObject o = new JsonObject();
            o.add("data", d);
            return o;
        });
        s.api("live/getExplain", r -> {
            JsonObject l = r.store().get("live_sessions", r.need("live_id", "缺少直播id"), "直播");
            JsonArray a = new JsonArray();
            List<JsonObject> recs = r.store().where("live_recommends", "_live_id", Store.s(l, "id"));
            if (!recs.isEmpty()) {
                JsonObject e = new JsonObject();
                e.addProperty("id", Store.s(recs.get(0), "ref_id"));
                a.add(e);
            }
            JsonObject d = new JsonObject();
            d.add("data", a);
            return d;
        });
        s.api("live/imSign", r -> {
            JsonObject user = r.needUser();
            JsonObject l = r.store().get("live_sessions", r.need("id", "缺少直播id"), "直播");
            boolean anchor = Store.s(user, "id").equals(Store.s(l, "_anchor_user_id"));
            String status = status(l);
            if (ENDED.equals(status)) {
                throw r.fail("直播已结束");
            }
            if (!anchor && !LIVING.equals(status)) {
                throw r.fail("直播还未开始");
            }
            JsonObject im = r.store().object("live_im");
            String userId = "user_" + Store.s(user, "id");
            JsonObject d = new JsonObject();
            d.addProperty("appid", Store.s(im, "sdk_app_id"));
            d.addProperty("user_id", userId);
            d.addProperty("group_id", "live_" + Store.s(l, "id"));
            d.addProperty("sign", sign(Store.s(im, "_key"), Store.s(im, "sdk_app_id") + ":" + userId + ":" + (System.currentTimeMillis() / 1000)));
            return d;
        });
        s.api("live/my", r -> {
            JsonObject user = r.needUser();
            JsonArray a = new JsonArray();
            for (JsonObject l : sorted(r, false)) {
                if (!Store.s(user, "id").equals(Store.s(l, "_anchor_user_id"))) {
                    continue;
                }
                JsonObject d = Store.pick(l, "id", "title", "cover", "date", "started_at", "ended_at");
                d.addProperty("status", status(l));
                d.addProperty("fake_online_count", Store.s(l, "fake_online_count").isEmpty() ? "0" : Store.s(l, "fake_online_count"));
                d.addProperty("push_url", "{base}live/push/" + Store.s(l, "id"));
                d.addProperty("user_name", anchorName(r, l));
                d.add("avatar", anchorAvatar(r, l));
                a.add(d);
            }
            JsonObject d = new JsonObject();
            d.add("data", a);
            return d;
        });
        s.api("live/stat", r -> {
            JsonObject l = r.store().get("live_sessions", r.need("id", "缺少直播id"), "直播");
            long start = time(l, "started_at");
            long end = Math.min(System.currentTimeMillis(), time(l, "ended_at"));
            JsonObject d = new JsonObject();
            d.addProperty("user_name", anchorName(r, l));
            d.add("avatar", anchorAvatar(r, l));
            d.addProperty("users", String.valueOf(Store.i(l, "_views")));
            d.addProperty("time", String.valueOf(Math.max(0, (end - start) / 1000)));
            return d;
        });
        s.api("live/recommends", r -> {
            JsonObject l = r.store().get("live_sessions", r.need("id", "缺少直播id"), "直播");
            JsonArray a = new JsonArray();
            for (JsonObject rec : r.store().where("live_recommends", "_live_id", Store.s(l, "id"))) {
                boolean base = "base".equals(Store.s(rec, "type"));
                JsonObject ref = r.store().find(base ? "bases" : "travel_lessons", Store.s(rec, "ref_id"));
                if (ref == null) {
                    continue;
                }
                JsonObject d = new JsonObject();
                d.addProperty("id", Store.s(ref, "id"));
                d.addProperty("type", base ? "base" : "lesson");
                d.addProperty("name", Store.s(ref, "name"));
                d.addProperty("price", base ? "0" : Store.s(ref, "price"));
                d.add("cover", base ? ref.get("image") : ref.get("cover"));
                a.add(d);
            }
            JsonObject d = new JsonObject();
            d.add("data", a);
            return d;
        });
        s.api("share/live", r -> {
            JsonObject l = r.store().get("live_sessions", r.need("id", "缺少直播id"), "直播");
            JsonObject d = new JsonObject();
            d.addProperty("title", Store.s(l, "title"));
            d.addProperty("desc", Store.s(l, "date") + " " + Store.s(l, "started_at") + " 开播");
            d.addProperty("cover", Store.s(l.getAsJsonObject("cover"), "url"));
            d.addProperty("url", "{base}dist/#/im/live?id=" + Store.s(l, "id"));
            return d;
        });
    }

    /** Seed sessions with "_day_offset" get their date from the day the server starts. */
    static void datesFromOffsets(Store store) {
        for (JsonObject l : store.all("live_sessions")) {
            if (l.has("_day_offset")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, Store.i(l, "_day_offset"));
                l.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                l.remove("_day_offset");
            }
        }
    }

    /** "1" before the start, "4" on air, "5" after the end. */
    static String status(JsonObject l) {
        long now = System.currentTimeMillis();
        if (now < time(l, "started_at")) {
            return UPCOMING;
        }
        return now <= time(l, "ended_at") ? LIVING : ENDED;
    }

    static long time(JsonObject l, String field) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(Store.s(l, "date") + " " + Store.s(l, field));
            return d.getTime() + ("ended_at".equals(field) ? 59_999 : 0);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static List<JsonObject> sorted(Req r, boolean newestFirst) {
        List<JsonObject> all = new ArrayList<>(r.store().all("live_sessions"));
        Comparator<JsonObject> byStart = Comparator.comparing(o -> Store.s(o, "date") + " " + Store.s(o, "started_at"));
        all.sort(newestFirst ? byStart.reversed() : byStart);
        return all;
    }

    private static JsonObject row(Req r, JsonObject l, JsonObject user) {
        JsonObject d = Store.pick(l, "id", "title", "cover", "date");
        d.addProperty("time", Store.s(l, "started_at") + "-" + Store.s(l, "ended_at"));
        d.addProperty("status", status(l));
        d.addProperty("is_appoint", booked(r, l, user) ? "1" : "2");
        d.addProperty("fake_online_count", Store.s(l, "fake_online_count").isEmpty() ? "0" : Store.s(l, "fake_online_count"));
        return d;
    }

    private static boolean booked(Req r, JsonObject l, JsonObject user) {
        return user != null && !r.store().filter("live_appoints", o -> Store.s(o, "_user_id").equals(Store.s(user, "id"))
                && Store.s(o, "live_id").equals(Store.s(l, "id"))).isEmpty();
    }

    private static String anchorName(Req r, JsonObject l) {
        JsonObject u = r.store().find("users", Store.s(l, "_anchor_user_id"));
        return u != null ? Store.s(u, "name") : Store.s(l, "teacher_name");
    }

    private static JsonObject anchorAvatar(Req r, JsonObject l) {
        JsonObject u = r.store().find("users", Store.s(l, "_anchor_user_id"));
        JsonObject a = u != null && u.has("avatar") ? u.getAsJsonObject("avatar") : l.getAsJsonObject("cover");
        return a == null ? new JsonObject() : a.deepCopy();
    }

    /** The live-room signature: a SHA-256 of the key and the signed text, hex. */
    private static String sign(String key, String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] h = md.digest((key + "\n" + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
