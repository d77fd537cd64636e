/*
 * Uploads live only in this instance's in-memory maps, keyed by the stored name. Each stored name
 * is the file_id (current milliseconds plus eight hex characters), a hyphen, and the last path
 * segment of the given name. common/video needs a file_id from an earlier upload in those maps,
 * and it inserts the "media" record only the first time it sees that file_id. Durations come from
 * scanning the raw bytes; anything that is not a WAV with a data chunk and has no mvhd box counts
 * as 1 second.
 */
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Video and audio, where the app uses Tencent VOD: the upload signature (common/qCloudVideoSign,
 * QCloudImgSignBean with "sign"), the VOD store itself (PUT or POST the raw bytes to vod/NAME with
 * header x-vod-signature = a sign issued here; answers {file_id, url, duration}; GET vod/NAME
 * serves it back) and common/video (file_id, url -> QCloudVideIdSignBean {id}), which turns an
 * uploaded file into a media record with its length in seconds (read from a WAV or MP4 header).
 * Clock-ins and homework refer to these records by id (video_id, audio_id).
 */
final class MediaEndpoints implements Endpoints {

    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();
    private final Map<String, JsonObject> uploads = new HashMap<>();
    private final Set<String> signs = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(StubServer s) {
        s.api("common/qCloudVideoSign", r -> {
            r.needUser();
            long now = System.currentTimeMillis() / 1000;
            // The sign is 48 random hex characters kept in signs. vod accepts it for any number of
            // uploads and never checks expiredTime. Tencent VOD's own upload signature is instead
            // a Base64 HMAC-SHA1 over signed parameters that include an expiry, and the temporary
            // secrets answered here are empty strings.
            String sign = hex(24);
            signs.add(sign);
            JsonObject d = new JsonObject();
            d.addProperty("sign", sign);
            d.addProperty("tmpSecretId", "");
            d.addProperty("tmpSecretKey", "");
            d.addProperty("sessionToken", "");
            d.addProperty("startTime", String.valueOf(now));
            d.addProperty("expiredTime", String.valueOf(now + 1800));
            return d;
        });
        s.api("common/video", r -> {
            JsonObject user = r.needUser();
            String fileId = r.need("file_id", "缺少文件ID");
            JsonObject up = uploads.get(fileId);
            if (up == null) {
                throw r.fail("文件不存在");
            }
            List<JsonObject> known = r.store().where("media", "file_id", fileId);
            JsonObject m = known.isEmpty() ? null : known.get(0);
            if (m == null) {
                m = new JsonObject();
                m.addProperty("file_id", fileId);
                m.addProperty("url", Store.s(up, "url"));
                m.addProperty("name", Store.s(up, "name"));
                m.addProperty("duration", Store.s(up, "duration"));
                m.addProperty("type", Store.s(up, "type"));
                m.addProperty("_user_id", Store.s(user, "id"));
                r.store().insert("media", m);
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.s(m, "id"));
            return d;
        });
        s.raw("/vod/", this::vod);
    }

    /** The media record ID as {id, url, duration, name}, or null when there is none. */
    static JsonObject media(Req r, String id) {
        if (id == null || id.isEmpty() || "0".equals(id)) {
            return null;
        }
        return r.store().find("media", id);
    }

    private void vod(Req r) throws IOException {
        String name = r.path().substring("vod/".length());
        if ("PUT".equals(r.method()) || "POST".equals(r.method())) {
            if (!signs.contains(r.header("x-vod-signature"))) {
                r.send(403, "text/plain; charset=utf-8", "signature not issued here".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] bytes = r.body;
            String type = r.header("Content-Type");
            if (!r.files.isEmpty()) {
                bytes = r.files.get(0).bytes;
                type = r.files.get(0).type == null ? "" : r.files.get(0).type;
                if (name.isEmpty()) {
                    name = r.files.get(0).filename;
                }
            }
            if (bytes.length == 0) {
                r.send(400, "text/plain; charset=utf-8", "empty file".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String fileId = String.valueOf(System.currentTimeMillis()) + hex(4);
            name = fileId + "-" + (name.isEmpty() ? "media" : name.replaceAll(".*/", ""));
            files.put(name, bytes);
            types.put(name, type.isEmpty() ? guessType(name) : type);
            JsonObject up = new JsonObject();
            up.addProperty("file_id", fileId);
            up.addProperty("url", r.base() + "vod/" + name);
            up.addProperty("name", name.substring(fileId.length() + 1));
            up.addProperty("duration", String.valueOf(seconds(bytes)));
            up.addProperty("type", types.get(name).startsWith("audio/") ? "audio" : "video");
            uploads.put(fileId, up);
            JsonObject env = new JsonObject();
            env.addProperty("state", 0);
            env.addProperty("msg", "上传成功");
            env.add("data", up);
            r.send(200, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = files.get(name);
        if (bytes == null) {
            r.send(404, "text/plain; charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        r.send(200, types.get(name), bytes);
    }

    /** Length in whole seconds (at least 1) from a WAV or MP4 header; 1 for other data. */
    static long seconds(byte[] b) {
        ByteBuffer le = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        if (b.length > 44 && ascii(b, 0, 4).equals("RIFF") && ascii(b, 8, 4).equals("WAVE")) {
            int byteRate = le.getInt(28);
            int pos = 12;
            while (pos + 8 <= b.length && byteRate > 0) {
                int size = le.getInt(pos + 4);
                if (ascii(b, pos, 4).equals("data")) {
                    long len = Math.min(size & 0xffffffffL, b.length - pos - 8L);
                    return Math.max(1, Math.round((double) len / byteRate));
                }
                pos += 8 + Math.max(0, size) + (size & 1);
            }
        }
        ByteBuffer be = ByteBuffer.wrap(b);
        for (int i = 4; i + 28 < b.length; i++) {
            if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                int version = b[i + 4];
                long scale = version == 1 ? be.getInt(i + 24) & 0xffffffffL : be.getInt(i + 16) & 0xffffffffL;
                long dur = version == 1 ? be.getLong(i + 28) : be.getInt(i + 20) & 0xffffffffL;
                return scale > 0 ? Math.max(1, Math.round((double) dur / scale)) : 1;
            }
        }
        return 1;
    }

    private static String ascii(byte[] b, int off, int len) {
        return new String(b, off, Math.min(len, b.length - off), StandardCharsets.ISO_8859_1);
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".aac") || n.endsWith(".m4a")) return "audio/mp4";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
