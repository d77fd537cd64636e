package com.zaltetra.kmusicstudies.widget.drawlongpicture;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;

import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderPosterBean;

/**
 * The promotion poster of a study site: its picture, name and hours, the class it is for
 * (area, school, class), the company and a QR code of the sign-up page. startDraw works in the
 * background and hands the saved PNG's path to the listener (onFail when it cannot be made); the
 * listener is called on that background thread.
 */
public class ExtensionPictureUtil {

    public interface Listener {
        void onSuccess(String path);

        void onFail();
    }

    private final Context mContext;
    private LifeSpreaderPosterBean mData;
    private Listener mListener;

    public ExtensionPictureUtil(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setData(LifeSpreaderPosterBean data) {
        mData = data;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void startDraw() {
        final LifeSpreaderPosterBean data = mData;
        new Thread(() -> {
            String path = data == null ? null : draw(data);
            if (mListener != null) {
                if (path != null) {
                    mListener.onSuccess(path);
                } else {
                    mListener.onFail();
                }
            }
        }, "ExtensionPicture").start();
    }

    private String draw(LifeSpreaderPosterBean data) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        LongPictureCanvas canvas = new LongPictureCanvas(mContext, width > 0 ? width : 720);
        float unit = canvas.getPadding();
        canvas.picture(canvas.load(data.getPoint_image() == null ? null : data.getPoint_image().getUrl()), null);
        canvas.text(data.getPoint_name(), unit * 1.1f, 0xFF333333, true, Layout.Alignment.ALIGN_NORMAL);
        if (!TextUtils.isEmpty(data.getPoint_hours())) {
            canvas.text("课时：" + data.getPoint_hours(), unit * 0.8f, 0xFF666666, false, Layout.Alignment.ALIGN_NORMAL);
        }
        StringBuilder target = new StringBuilder();
        for (String part : new String[]{data.getArea_name(), data.getSchool_name(), data.getClass_name()}) {
            if (!TextUtils.isEmpty(part)) {
                target.append(target.length() > 0 ? " " : "").append(part);
            }
        }
        canvas.text(target, unit * 0.8f, 0xFF666666, false, Layout.Alignment.ALIGN_NORMAL);
        canvas.text(data.getCompany_name(), unit * 0.75f, 0xFF999999, false, Layout.Alignment.ALIGN_NORMAL);
        canvas.qrCode(data.getUrl(), "长按识别二维码报名");
        return canvas.save("poster");
    }
}
