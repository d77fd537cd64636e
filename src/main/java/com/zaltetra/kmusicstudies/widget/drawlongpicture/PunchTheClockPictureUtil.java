package com.zaltetra.kmusicstudies.widget.drawlongpicture;

import android.content.Context;
import android.text.Layout;

import com.zaltetra.kmusicstudies.http.response.clock.ShareClockBean;

/**
 * The clock-in share card: the background picture, the student, how many days were clocked and
 * how many classmates that beats, the copy text and a QR code of the download page. startDraw
 * works in the background and hands the saved PNG's path to the listener (onFail when it cannot
 * be made); the listener is called on that background thread.
 */
public class PunchTheClockPictureUtil {

    public interface Listener {
        void onSuccess(String path);

        void onFail();
    }

    private final Context mContext;
    private ShareClockBean mData;
    private Listener mListener;

    public PunchTheClockPictureUtil(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setData(ShareClockBean data) {
        mData = data;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void startDraw() {
        final ShareClockBean data = mData;
        new Thread(() -> {
            String path = data == null ? null : draw(data);
            if (mListener != null) {
                if (path != null) {
                    mListener.onSuccess(path);
                } else {
                    mListener.onFail();
                }
            }
        }, "PunchTheClockPicture").start();
    }

    private String draw(ShareClockBean data) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        LongPictureCanvas canvas = new LongPictureCanvas(mContext, width > 0 ? width : 720);
        float unit = canvas.getPadding();
        canvas.picture(canvas.load(data.getImage() == null ? null : data.getImage().getUrl()), null);
        canvas.person(canvas.load(data.getStudent_avatar() == null ? null : data.getStudent_avatar().getUrl()),
                data.getStudent_name(), data.getUser_name());
        canvas.text("累计打卡 " + nonNull(data.getClock_total()) + " 天", unit * 1.1f, 0xFF333333, true,
                Layout.Alignment.ALIGN_CENTER);
        canvas.text("超过了 " + nonNull(data.getOver_percent()) + "% 的同学", unit * 0.8f, 0xFF6CD893, false,
                Layout.Alignment.ALIGN_CENTER);
        canvas.text(data.getCopywriting(), unit * 0.8f, 0xFF666666, false, Layout.Alignment.ALIGN_NORMAL);
        canvas.qrCode(data.getDownload_url(), "长按识别二维码下载");
        return canvas.save("punch");
    }

    private static String nonNull(String value) {
        return value == null ? "0" : value;
    }
}
