/*
 * Stand-in for TCVideoViewMgr of the Tencent Xiaozhibo demo module (not served): hands out the
 * three small co-anchor video windows of the live screen. The windows are added to the bottom
 * right of the activity's content, stacked upwards, and shown while in use.
 */
package com.tencent.qcloud.xiaozhibo.common.widget.video;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TCVideoViewMgr {

    private static final int WINDOWS = 3;

    private final List<TCVideoView> mViews = new ArrayList<>();
    private final TCVideoView.OnRoomViewListener mListener;
    private boolean mShowLog;

    public TCVideoViewMgr(Activity activity, TCVideoView.OnRoomViewListener listener) {
        mListener = listener;
        ViewGroup content = activity.findViewById(android.R.id.content);
        float density = activity.getResources().getDisplayMetrics().density;
        int width = (int) (100 * density);
        int height = (int) (150 * density);
        int margin = (int) (8 * density);
        for (int i = 0; i < WINDOWS; i++) {
            TXCloudVideoView window = new TXCloudVideoView(activity);
            window.setBackgroundColor(Color.BLACK);
            if (content != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.END);
                params.setMargins(margin, margin, margin, (int) (56 * density) + i * (height + margin));
                content.addView(window, params);
            }
            mViews.add(new TCVideoView(window));
        }
    }

    /**
     * The first window (the viewer's own camera while co-anchoring).
     */
    public TCVideoView getFirstRoomView() {
        return mViews.get(0);
    }

    /**
     * The window of userId: the one it already has, else a free one (null when all are in use).
     */
    public TCVideoView applyVideoView(String userId) {
        for (TCVideoView view : mViews) {
            if (view.isUsed() && userId != null && userId.equals(view.userID)) {
                return view;
            }
        }
        for (TCVideoView view : mViews) {
            if (!view.isUsed()) {
                view.setUsed(true);
                view.userID = userId;
                return view;
            }
        }
        return null;
    }

    public void recycleVideoView(String userId) {
        for (TCVideoView view : mViews) {
            if (userId != null && userId.equals(view.userID)) {
                view.setUsed(false);
                view.userID = null;
            }
        }
    }

    public void recycleVideoView() {
        for (TCVideoView view : mViews) {
            view.setUsed(false);
            view.userID = null;
        }
    }

    /**
     * Whether stream logs are shown in the windows (no stream runs here, so there are none).
     */
    public void showLog(boolean show) {
        mShowLog = show;
    }
}
