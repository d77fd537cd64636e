package com.zaltetra.kmusicstudies.widget.drawlongpicture;

import android.content.Context;
import android.text.Layout;

import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;

/**
 * The long share picture of a clock-in post: who posted it and when, the text, every picture
 * (and the video cover, marked as video; an audio note when the post has audio), and a QR code
 * of the post. startDraw works in the background and hands the saved PNG's path to the listener
 * (onFail when it cannot be made); the listener is called on that background thread.
 */
public class DrawLongPictureUtil {

    public interface Listener {
        void onSuccess(String path);

        void onFail();
    }

    private final Context mContext;
    private final boolean mHasVideo;
    private final boolean mHasAudio;
    private ClockposterBean mData;
    private Listener mListener;

    public DrawLongPictureUtil(Context context, boolean hasVideo, boolean hasAudio) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mHasVideo = hasVideo;
        mHasAudio = hasAudio;
    }

    public void setData(ClockposterBean data) {
        mData = data;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void startDraw() {
        final ClockposterBean data = mData;
        new Thread(() -> {
            String path = data == null ? null : draw(data);
            if (mListener != null) {
                if (path != null) {
                    mListener.onSuccess(path);
                } else {
                    mListener.onFail();
                }
            }
        }, "DrawLongPicture").start();
    }

    private String draw(ClockposterBean data) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        LongPictureCanvas canvas = new LongPictureCanvas(mContext, width > 0 ? width : 720);
        float unit = canvas.getPadding();
        canvas.person(canvas.load(data.getStudent_avatar() == null ? null : data.getStudent_avatar().getUrl()),
                data.getStudent_name(), data.getCreated_at());
        canvas.text(data.getContent(), unit * 0.85f, 0xFF333333, false, Layout.Alignment.ALIGN_NORMAL);
        if (mHasVideo && data.getVideo_cover() != null) {
            canvas.picture(canvas.load(data.getVideo_cover().getUrl()), "视频");
        }
        if (data.getImages() != null) {
            for (ClockposterBean.ImagesBean image : data.getImages()) {
                canvas.picture(canvas.load(image.getUrl()), null);
            }
        }
        if (mHasAudio) {
            canvas.text("♪ 语音打卡", unit * 0.75f, 0xFF6CD893, false, Layout.Alignment.ALIGN_NORMAL);
        }
        canvas.text(data.getUser_clock_last(), unit * 0.7f, 0xFF999999, false, Layout.Alignment.ALIGN_NORMAL);
        canvas.qrCode(data.getUrl(), "长按识别二维码查看");
        return canvas.save("clock");
    }
}
