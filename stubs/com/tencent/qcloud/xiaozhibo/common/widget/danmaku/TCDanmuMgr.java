/*
 * Stand-in for TCDanmuMgr of the Tencent Xiaozhibo demo module (com.tencent.qcloud.xiaozhibo, not
 * served): feeds the live chat's danmaku ("name: text") to the danmaku view (the
 * DanmakuFlameMaster stand-in's IDanmakuView) and pauses, resumes and releases it with the live
 * screen.
 */
package com.tencent.qcloud.xiaozhibo.common.widget.danmaku;

import android.content.Context;

import master.flame.danmaku.controller.IDanmakuView;

public class TCDanmuMgr {

    private final Context mContext;
    private IDanmakuView mDanmakuView;

    public TCDanmuMgr(Context context) {
        mContext = context;
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView;
    }

    /**
     * Shows one danmaku; the avatar is not drawn.
     */
    public void addDanmu(String avatar, String name, String text) {
        if (mDanmakuView == null || text == null) {
            return;
        }
        mDanmakuView.addDanmaku(name == null || name.isEmpty() ? text : name + ": " + text);
    }

    public void pause() {
        if (mDanmakuView != null) {
            mDanmakuView.pause();
        }
    }

    public void resume() {
        if (mDanmakuView != null) {
            mDanmakuView.resume();
        }
    }

    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
