/*
 * Stand-in for TCVideoView of the Tencent Xiaozhibo demo module (not served): one co-anchor
 * video window (a TXCloudVideoView with a loading indicator) and the user shown in it.
 */
package com.tencent.qcloud.xiaozhibo.common.widget.video;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TCVideoView {

    /**
     * Told when the anchor removes a co-anchor from a window.
     */
    public interface OnRoomViewListener {
        void onKickUser(String userID);
    }

    public String userID;
    public final TXCloudVideoView videoView;
    private final ProgressBar mLoading;
    private boolean mUsed;

    TCVideoView(TXCloudVideoView videoView) {
        this.videoView = videoView;
        mLoading = new ProgressBar(videoView.getContext());
        mLoading.setVisibility(View.GONE);
        videoView.addView(mLoading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setVisibility(View.GONE);
    }

    public boolean isUsed() {
        return mUsed;
    }

    /**
     * A used window is shown, an unused one hidden.
     */
    public void setUsed(boolean used) {
        mUsed = used;
        videoView.setVisibility(used ? View.VISIBLE : View.GONE);
        if (!used) {
            mLoading.setVisibility(View.GONE);
        }
    }

    public void startLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading indicator; showKickout (a button to remove the co-anchor) is not offered.
     */
    public void stopLoading(boolean showKickout) {
        mLoading.setVisibility(View.GONE);
    }
}
