package com.zaltetra.kmusicstudies.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltetra.kmusicstudies.helper.ActivityStackManager;

/**
 * Shares web pages and pictures to WeChat. scene 0 is a chat (session), 1 is Moments (timeline).
 * The result comes back to wxapi.WXEntryActivity.
 */
public final class WxShareUtils {

    private static final String TAG = "WxShareUtils";

    /** Size of the thumbnail WeChat shows, in px. */
    private static final int THUMB_SIZE = 150;

    private WxShareUtils() {
    }

    /** Shares a web page (url, title, description) with the cover image as thumbnail. */
    public static void shareWeb(Context context, String url, String title, String description, String cover, int scene) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The cover is fetched off the main thread; the page is shared without it if that fails.
        new Thread(() -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = title;
            message.description = description;
            Bitmap thumb = loadThumb(app, cover);
            if (thumb != null) {
                message.setThumbImage(thumb);
            }
            send(app, message, "webpage", scene);
        }, TAG).start();
    }

    /** Shares a web page to a chat, with no context at hand (uses the application). */
    public static void ShareNews(String image, String url, String title, String description) {
        shareWeb(ActivityStackManager.getInstance().getApplication(), url, title, description, image, 0);
    }

    /** Shares the picture file at path. */
    public static void imageShare(Context context, String path, int scene) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (context == null || bitmap == null) {
            Log.w(TAG, "no picture at " + path);
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        send(context, message, "img", scene);
    }

    private static Bitmap loadThumb(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            return Glide.with(context).asBitmap().load(url).submit(THUMB_SIZE, THUMB_SIZE).get();
        } catch (Exception e) {
            Log.w(TAG, "no thumbnail from " + url, e);
            return null;
        }
    }

    private static void send(Context context, WXMediaMessage message, String type, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            Log.w(TAG, "WeChat did not take the share (not installed?)");
        }
    }
}
