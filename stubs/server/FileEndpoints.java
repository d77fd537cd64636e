/*
 * Stands in, in memory, for the upload credentials and the object store. qCloudImgSign hands out
 * random hex values and remembers only the session token. A PUT or POST to upload/NAME keeps the
 * body, or the first multipart file, under that name. A GET of upload/NAME or download/NAME serves
 * it back. common/image and common/images only record the given URLs as image rows.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Files: the upload credentials (common/qCloudImgSign, QCloudImgSignBean), the file store that
 * stands in for the COS bucket (PUT or POST raw bytes or a multipart file to upload/NAME; GET
 * upload/NAME serves it back, download/NAME as an attachment), and the image records the app
 * makes from uploaded URLs (common/image -> SetImgBean {id, url}; common/images, also as the raw
 * JSON post with "data" = "[{url,width,height},...]" -> ImageIdBean data [{id, url, ...}]).
 * Seed images point at upload/seed/NAME.png: a missing .png/.jpg is drawn as a plain colour.
 */
final class FileEndpoints implements Endpoints {

    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(StubServer s) {
        s.api("common/qCloudImgSign", r -> {
            r.needUser();
            long now = System.currentTimeMillis() / 1000;
            JsonObject d = new JsonObject();
            d.addProperty("tmpSecretId", "stub-" + hex(8));
            // The secret key and the sign are random and nothing here ever checks them, so they
            // only satisfy clients that read these fields.
            d.addProperty("tmpSecretKey", hex(16));
            String token = hex(20);
            uploadTokens.add(token);
            d.addProperty("sessionToken", token);
            d.addProperty("startTime", String.valueOf(now));
            d.addProperty("expiredTime", String.valueOf(now + 1800));
            d.addProperty("sign", hex(20));
            return d;
        });
        s.api("common/image", r -> {
            JsonObject user = r.needUser();
            return image(r, user, r.need("url", "缺少图片地址"), r.str("width"), r.str("height"));
        });
        s.api("common/images", r -> {
            JsonObject user = r.needUser();
            JsonArray out = new JsonArray();
            JsonElement data = r.json("data");
            if (data != null && data.isJsonArray()) {
                for (JsonElement e : data.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    out.add(image(r, user, Store.s(o, "url"), Store.s(o, "width"), Store.s(o, "height")));
                }
            } else {
                List<String> urls = r.list("url");
                List<String> ws = r.list("width");
                List<String> hs = r.list("height");
                for (int i = 0; i < urls.size(); i++) {
                    out.add(image(r, user, urls.get(i), i < ws.size() ? ws.get(i) : "", i < hs.size() ? hs.get(i) : ""));
                }
            }
            if (out.size() == 0) {
                throw r.fail("请上传图片");
            }
            return out;
        });
        s.raw("/upload/", this::upload);
        s.raw("/download/", this::upload);
    }

    private static JsonObject image(Req r, JsonObject user, String url, String width, String height) {
        if (url.isEmpty()) {
            throw r.fail("缺少图片地址");
        }
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("width", width);
        o.addProperty("height", height);
        o.addProperty("_user_id", Store.s(user, "id"));
        return r.store().insert("images", o);
    }

    private void upload(Req r) throws IOException {
        String path = r.path();
        boolean download = path.startsWith("download/");
        String name = path.substring(path.indexOf('/') + 1);
        if ("PUT".equals(r.method()) || "POST".equals(r.method())) {
            String token = r.header("x-cos-security-token");
            // Only the security-token header is checked here: a request without it is accepted,
            // and no signature or Authorization header is verified.
            if (!token.isEmpty() && !uploadTokens.contains(token)) {
                r.send(403, "text/plain; charset=utf-8", "upload token not issued here".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] bytes = r.body;
            String type = r.header("Content-Type");
            if (!r.files.isEmpty()) {
                Req.Part p = r.files.get(0);
                bytes = p.bytes;
                type = p.type == null ? "" : p.type;
                if (name.isEmpty() || name.endsWith("/")) {
                    name += p.filename;
                }
            }
            if (name.isEmpty() || name.endsWith("/")) {
                name += System.currentTimeMillis() + "-" + hex(3);
            }
            files.put(name, bytes);
            types.put(name, type.isEmpty() ? guessType(name) : type);
            JsonObject d = new JsonObject();
            d.addProperty("url", r.base() + "upload/" + name);
            d.addProperty("size", bytes.length);
            JsonObject env = new JsonObject();
            env.addProperty("state", 0);
            env.addProperty("msg", "上传成功");
            env.add("data", d);
            r.send(200, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = files.get(name);
        String type = types.get(name);
        // Outside download/, an unknown name with an image extension gets a generated one-colour
        // PNG instead of a 404.
        if (bytes == null && !download && guessType(name).startsWith("image/")) {
            bytes = placeholderPng(name);
            type = "image/png";
        }
        if (bytes == null) {
            r.send(404, "text/plain; charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (download) {
            r.ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name.replaceAll(".*/", "") + "\"");
        }
        r.send(200, type, bytes);
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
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

    /** A 64x64 PNG in one colour taken from the name. */
    static byte[] placeholderPng(String name) throws IOException {
        int w = 64, h = 64;
        int rgb = name.hashCode() | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, k = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                raw[k++] = (byte) (rgb >> 16);
                raw[k++] = (byte) (rgb >> 8);
                raw[k++] = (byte) rgb;
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw);
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!def.finished()) {
            z.write(buf, 0, def.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
