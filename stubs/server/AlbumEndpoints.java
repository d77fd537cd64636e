package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Albums (data/album.json): the course albums of the user's students ("albums" {_student_id,
 * lesson_id, term_name, class_name, term_type, start, end, school_started_at}) with their photos and videos
 * ("album_photos" {album_id, type "3" photo / "4" video, image, video {url, duration},
 * video_cover, created_at}); favourites ("album_favorites" {_user_id, photo_id, fav_type "1"
 * course photo / "2" personal}); each student's personal album ("personal_photos" {_student_id,
 * type, image, video, video_cover, size, created_at}, space "personal_space_bytes").
 *
 * v2/album/index, detail, photos and photoAll (practice_type "1" photos, "2" videos), delete;
 * album/favorite (type "1" add, "2" remove), favorites (by day) and favoriteAll;
 * v2/personalAlbum/index (the students who have a personal album: those with a course album),
 * photos (by day), photoAll, spaceInfo, delete, and add (the raw JSON post of FileUpLoadService:
 * image_id from common/images or video_id from common/video, student_id; "" = the current
 * student).
 */
final class AlbumEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("v2/album/index", r -> {
            JsonObject user = r.needUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : albums(r, user)) {
                JsonObject c = Store.pick(a, "id", "class_name", "term_type");
                List<JsonObject> photos = r.store().where("album_photos", "album_id", Store.s(a, "id"));
                c.addProperty("count", String.valueOf(photos.size()));
                c.addProperty("student_name", Store.s(r.store().find("students", Store.s(a, "_student_id")), "name"));
                JsonObject last = new JsonObject();
                photos.sort(StudentEndpoints.newestFirst());
                last.addProperty("url", photos.isEmpty() ? "" : Store.s(cover(photos.get(0)), "url"));
                c.add("last_image", last);
                out.add(c);
            }
            return r.page(out);
        });
        s.api("v2/album/detail", r -> {
            JsonObject a = album(r, r.user());
            JsonObject d = Store.pick(a, "term_name", "class_name", "term_type", "start", "end", "school_started_at");
            d.addProperty("count", String.valueOf(r.store().count("album_photos", "album_id", Store.s(a, "id"))));
            JsonObject o = new JsonObject();
            o.add("data", d);
            return o;
        });
        s.api("v2/album/photos", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : photos(r, album(r, r.user()))) {
                out.add(Store.pick(p, "image", "type", "video", "video_cover"));
            }
            return r.page(out);
        });
        s.api("v2/album/photoAll", r -> {
            JsonObject user = r.user();
            JsonArray a = new JsonArray();
            for (JsonObject p : photos(r, album(r, user))) {
                a.add(withFav(r, user, p, "1"));
            }
            JsonObject d = new JsonObject();
            d.add("data", a);
            return d;
        });
        s.api("v2/album/delete", r -> {
            JsonObject user = r.needUser();
            JsonObject a = album(r, user);
            JsonObject p = r.store().get("album_photos", r.need("photo_id", "缺少照片id"), "照片");
            if (!Store.s(p, "album_id").equals(Store.s(a, "id"))) {
                throw r.fail("照片不在该相册中");
            }
            r.store().remove("album_photos", Store.s(p, "id"));
            dropFavorites(r, Store.s(p, "id"), "1");
            r.msg("删除成功");
            return null;
        });
        s.api("album/favorite", r -> {
            JsonObject user = r.needUser();
            String favType = r.str("fav_type", "1");
            String id = r.need("id", "缺少照片id");
            r.store().get("2".equals(favType) ? "personal_photos" : "album_photos", id, "照片");
            JsonObject fav = favorite(r, user, id, favType);
            if ("1".equals(r.str("type"))) {
                if (fav == null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("_user_id", Store.s(user, "id"));
                    f.addProperty("photo_id", id);
                    f.addProperty("fav_type", favType);
                    r.store().insert("album_favorites", f);
                }
                r.msg("收藏成功");
            } else {
                if (fav != null) {
                    r.store().list("album_favorites").remove(fav);
                }
                r.msg("已取消收藏");
            }
            return null;
        });
        s.api("album/favorites", r -> {
            JsonObject user = r.needUser();
            return r.page(byDay(favorites(r, user)));
        });
        s.api("album/favoriteAll", r -> {
            JsonObject user = r.needUser();
            JsonArray a = new JsonArray();
            for (JsonObject p : favorites(r, user)) {
                a.add(p);
            }
            JsonObject d = new JsonObject();
            d.add("data", a);
            return d;
        });
        s.api("v2/personalAlbum/index", r -> {
            JsonObject user = r.needUser();
            JsonArray a = new JsonArray();
            for (JsonObject st : StudentEndpoints.students(r, user)) {
                if (r.store().count("albums", "_student_id", Store.s(st, "id")) > 0) {
                    a.add(Store.pick(st, "id", "name"));
                }
            }
            JsonObject d = new JsonObject();
            d.add("data", a);
            return d;
        });
        s.api("v2/personalAlbum/photos", r -> {
            JsonObject user = r.needUser();
            return r.page(byDay(personal(r, user, student(r, user))));
        });
        s.api("v2/personalAlbum/photoAll", r -> {
            JsonObject user = r.needUser();
            JsonArray a = new JsonArray();
            for (JsonObject p : personal(r, user, student(r, user))) {
                a.add(p);
            }
            JsonObject d = new JsonObject();
            d.add("data", a);
            return d;
        });
        s.api("v2/personalAlbum/spaceInfo", r -> {
            JsonObject user = r.needUser();
            JsonObject st = student(r, user);
            long used = 0;
            List<JsonObject> mine = r.store().where("personal_photos", "_student_id", Store.s(st, "id"));
            for (JsonObject p : mine) {
                used += Long.parseLong(Store.s(p, "size").isEmpty() ? "0" : Store.s(p, "size"));
            }
            JsonObject d = new JsonObject();
            d.addProperty("name", Store.s(st, "name") + "的个人空间");
            d.addProperty("count", String.valueOf(mine.size()));
            d.addProperty("used_space", String.valueOf(used));
            d.addProperty("all_space", Store.s(r.store().object("personal_space"), "bytes"));
            return d;
        });
        s.api("v2/personalAlbum/delete", r -> {
            JsonObject user = r.needUser();
            JsonObject p = r.store().get("personal_photos", r.need("id", "缺少照片id"), "照片");
            if (!StudentEndpoints.studentIds(r, user).contains(Store.s(p, "_student_id"))) {
                throw r.fail("照片不存在");
            }
            r.store().remove("personal_photos", Store.s(p, "id"));
            dropFavorites(r, Store.s(p, "id"), "2");
            r.msg("删除成功");
            return null;
        });
        s.api("v2/personalAlbum/add", r -> {
            JsonObject user = r.needUser();
            JsonObject st = student(r, user);
            JsonObject p = new JsonObject();
            p.addProperty("_student_id", Store.s(st, "id"));
            if (r.has("image_id")) {
                JsonObject img = r.store().get("images", r.str("image_id"), "图片");
                p.addProperty("type", "3");
                JsonObject i = new JsonObject();
                i.addProperty("url", Store.s(img, "url"));
                p.add("image", i);
                // the seed records' shape: no video, its fields empty
                JsonObject v = ClockEndpoints.url("");
                v.addProperty("duration", "0");
                p.add("video", v);
                p.add("video_cover", ClockEndpoints.url(""));
                p.addProperty("size", String.valueOf(Math.max(1, Store.i(img, "width") * Store.i(img, "height") / 4)));
            } else if (r.has("video_id")) {
                JsonObject m = r.store().get("media", r.str("video_id"), "视频");
                p.addProperty("type", "4");
                p.add("image", ClockEndpoints.url(""));
                JsonObject v = new JsonObject();
                v.addProperty("url", Store.s(m, "url"));
                v.addProperty("duration", Store.s(m, "duration"));
                p.add("video", v);
                JsonObject c = new JsonObject();
                c.addProperty("url", Store.s(m, "url").replaceAll("\\.[A-Za-z0-9]+$", "") + "-cover.png");
                p.add("video_cover", c);
                p.addProperty("size", "1048576");
            } else {
                throw r.fail("请选择要上传的照片或视频");
            }
            r.store().insert("personal_photos", p);
            r.msg("上传成功");
            return null;
        });
    }

    private static List<JsonObject> albums(Req r, JsonObject user) {
        List<String> mine = StudentEndpoints.studentIds(r, user);
        return r.store().filter("albums", a -> mine.contains(Store.s(a, "_student_id")));
    }

    /** The album "id" of the request, which must belong to one of the user's students. */
    private static JsonObject album(Req r, JsonObject user) {
        JsonObject a = r.store().get("albums", r.need("id", "缺少相册id"), "相册");
        if (user == null || !StudentEndpoints.studentIds(r, user).contains(Store.s(a, "_student_id"))) {
            throw r.fail("相册不存在");
        }
        return a;
    }

    private static JsonObject student(Req r, JsonObject user) {
        return StudentEndpoints.student(r, user, r.str("student_id"));
    }

    private static JsonObject cover(JsonObject p) {
        return "4".equals(Store.s(p, "type")) ? p.getAsJsonObject("video_cover") : p.getAsJsonObject("image");
    }

    /** The album's photos of the practice type, oldest first. */
    private static List<JsonObject> photos(Req r, JsonObject a) {
        String pt = r.str("practice_type");
        List<JsonObject> l = r.store().filter("album_photos", p -> Store.s(p, "album_id").equals(Store.s(a, "id"))
                && (pt.isEmpty() || ("1".equals(pt) ? "3" : "4").equals(Store.s(p, "type"))));
        l.sort((x, y) -> Store.s(x, "created_at").compareTo(Store.s(y, "created_at")));
        return l;
    }

    private static JsonObject favorite(Req r, JsonObject user, String photoId, String favType) {
        for (JsonObject f : r.store().where("album_favorites", "photo_id", photoId)) {
            if (Store.s(f, "_user_id").equals(Store.s(user, "id")) && Store.s(f, "fav_type").equals(favType)) {
                return f;
            }
        }
        return null;
    }

    private static void dropFavorites(Req r, String photoId, String favType) {
        for (JsonObject f : r.store().where("album_favorites", "photo_id", photoId)) {
            if (Store.s(f, "fav_type").equals(favType)) {
                r.store().list("album_favorites").remove(f);
            }
        }
    }

    /** AlbumPhotoAllotosBean.DataBean: the photo with the user's favourite flag. */
    private static JsonObject withFav(Req r, JsonObject user, JsonObject p, String favType) {
        JsonObject c = Store.pick(p, "id", "type", "image", "video", "video_cover", "created_at");
        c.addProperty("fav", user != null && favorite(r, user, Store.s(p, "id"), favType) != null ? "1" : "2");
        c.addProperty("fav_type", favType);
        return c;
    }

    /** The user's favourites, newest favourite first. */
    private static List<JsonObject> favorites(Req r, JsonObject user) {
        List<JsonObject> favs = r.store().where("album_favorites", "_user_id", Store.s(user, "id"));
        favs.sort(StudentEndpoints.newestFirst().thenComparing((a, b) -> Store.i(b, "id") - Store.i(a, "id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : favs) {
            String type = Store.s(f, "fav_type");
            JsonObject p = r.store().find("2".equals(type) ? "personal_photos" : "album_photos", Store.s(f, "photo_id"));
            if (p != null) {
                JsonObject c = withFav(r, user, p, type);
                c.addProperty("created_at", Store.s(f, "created_at"));
                out.add(c);
            }
        }
        return out;
    }

    /** A student's personal photos, newest first, with the favourite flag. */
    private static List<JsonObject> personal(Req r, JsonObject user, JsonObject st) {
        List<JsonObject> l = r.store().where("personal_photos", "_student_id", Store.s(st, "id"));
        l.sort(StudentEndpoints.newestFirst().thenComparing((a, b) -> Store.i(b, "id") - Store.i(a, "id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : l) {
            out.add(withFav(r, user, p, "2"));
        }
        return out;
    }

    /** AlbumFavoritesBean rows: {date, list} per day of created_at, in the given order. */
    private static List<JsonObject> byDay(List<JsonObject> items) {
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject p : items) {
            String day = Store.s(p, "created_at").length() >= 10 ? Store.s(p, "created_at").substring(0, 10) : "";
            JsonObject d = days.get(day);
            if (d == null) {
                d = new JsonObject();
                d.addProperty("date", day);
                d.add("list", new JsonArray());
                days.put(day, d);
            }
            d.getAsJsonArray("list").add(p);
        }
        return new ArrayList<>(days.values());
    }
}
