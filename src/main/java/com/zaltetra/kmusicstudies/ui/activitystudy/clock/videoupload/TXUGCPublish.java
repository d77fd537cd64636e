package com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Publishes a video or audio file the way the Tencent VOD short-video SDK did, but to the app's own
 * server: PUT of the file's bytes to EasyConfig's host + "vod/" + file name, with the signature from
 * common/qCloudVideoSign in the x-vod-signature header. The server keeps the file and answers its
 * file id and URL, which the listener gets as videoId / videoURL (common/video then turns the file
 * id into the media id the app submits). Progress and the result come on the main thread.
 */
public class TXUGCPublish {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    private Call mCall;

    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /** Starts the upload; 0 when it started, else an error code (and no callback). */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        File file = param == null || param.videoPath == null ? null : new File(param.videoPath);
        if (file == null || !file.isFile()) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_FILE_NOT_EXIST;
        }
        String host = EasyConfig.getInstance().getServer().getHost();
        String url;
        try {
            url = host + (host.endsWith("/") ? "" : "/") + "vod/" + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED;
        }
        final long total = file.length();
        OkHttpClient client = EasyConfig.getInstance().getClient() != null ? EasyConfig.getInstance().getClient() : new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .header("x-vod-signature", param.signature == null ? "" : param.signature)
                .put(RequestBody.create(MediaType.parse(type(file.getName())), file))
                .build();
        mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, e.getMessage(), null, null, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    finish(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, response.code() + " " + body, null, null, 0);
                    return;
                }
                try {
                    JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
                    finish(0, "", data.get("file_id").getAsString(), data.get("url").getAsString(), total);
                } catch (RuntimeException e) {
                    finish(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, "bad answer: " + body, null, null, 0);
                }
            }
        });
        return 0;
    }

    public void canclePublish() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private void finish(int code, String msg, String fileId, String fileUrl, long total) {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = code;
        result.descMsg = msg;
        result.videoId = fileId == null ? "" : fileId;
        result.videoURL = fileUrl == null ? "" : fileUrl;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (code == 0) {
                    mListener.onPublishProgress(total, total);
                }
                mListener.onPublishComplete(result);
            }
        });
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".aac") || n.endsWith(".m4a")) return "audio/mp4";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
