package server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The message centre: the user's notices in "notifications" (users.json), each of a kind
 * "_type" (system, lesson, comment, thumb) with its sender, text and link (where a tap leads:
 * MessageListBean.LinkBean); unread while "is_read" is "2" (message/redDot counts those).
 * message/index (MessageIndexBean: per kind the unread count and the latest notice),
 * message/list (paged, newest first), message/check (the notice is the user's), message/read,
 * message/readAll (one kind). Other endpoints add notices with notify(...).
 */
final class MessageEndpoints implements Endpoints {

    static final String[] KINDS = {"system", "lesson", "comment", "thumb"};

    @Override
    public void register(StubServer s) {
        s.api("message/index", r -> {
            JsonObject user = r.needUser();
            JsonObject d = new JsonObject();
            for (String kind : KINDS) {
                List<JsonObject> all = notices(r, user, kind);
                JsonObject latest = all.isEmpty() ? null : all.get(0);
                JsonObject k = new JsonObject();
                k.addProperty("count", String.valueOf(all.stream().filter(o -> !read(o)).count()));
                k.addProperty("content", latest == null ? "" : Store.s(latest, "content"));
                k.addProperty("from_member_name", latest == null ? "" : Store.s(latest, "from_name"));
                k.addProperty("last_time_str", latest == null ? "" : Store.s(latest, "created_at"));
                d.add(kind, k);
            }
            return d;
        });
        s.api("message/list", r -> {
            JsonObject user = r.needUser();
            String kind = r.need("type", "缺少消息类型");
            JsonObject page = r.page(notices(r, user, kind));
            for (com.google.gson.JsonElement e : page.getAsJsonArray("data")) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("read_at", read(o) ? Store.s(o, "read_at") : "");
            }
            return page;
        });
        s.api("message/check", r -> {
            notice(r, r.needUser());
            return null;
        });
        s.api("message/read", r -> {
            markRead(notice(r, r.needUser()));
            return null;
        });
        s.api("message/readAll", r -> {
            JsonObject user = r.needUser();
            for (JsonObject o : notices(r, user, r.need("type", "缺少消息类型"))) {
                markRead(o);
            }
            r.msg("已全部标为已读");
            return null;
        });
    }

    /** The user's notices of KIND, newest first. */
    static List<JsonObject> notices(Req r, JsonObject user, String kind) {
        List<JsonObject> l = r.store().filter("notifications", o -> Store.s(o, "_user_id").equals(Store.s(user, "id"))
                && Store.s(o, "_type").equals(kind));
        l.sort(StudentEndpoints.newestFirst());
        return l;
    }

    private static JsonObject notice(Req r, JsonObject user) {
        JsonObject o = r.store().find("notifications", r.need("id", "缺少消息"));
        if (o == null || !Store.s(o, "_user_id").equals(Store.s(user, "id"))) {
            throw r.fail("消息不存在");
        }
        return o;
    }

    private static boolean read(JsonObject o) {
        return "1".equals(Store.s(o, "is_read"));
    }

    private static void markRead(JsonObject o) {
        if (!read(o)) {
            o.addProperty("is_read", "1");
            o.addProperty("read_at", Store.now());
        }
    }

    /** Adds an unread notice of KIND for the user USER_ID. */
    static JsonObject notify(Req r, String userId, String kind, String from, String content, JsonObject link) {
        JsonObject o = new JsonObject();
        o.addProperty("_user_id", userId);
        o.addProperty("_type", kind);
        o.addProperty("title", content.length() > 12 ? content.substring(0, 12) : content);
        o.addProperty("content", content);
        o.addProperty("from_name", from);
        o.addProperty("from_avatar", "");
        o.add("link", link);
        o.addProperty("is_read", "2");
        o.addProperty("read_at", "");
        return r.store().insert("notifications", o);
    }
}
