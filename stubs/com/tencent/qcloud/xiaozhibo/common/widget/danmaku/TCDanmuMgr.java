/*
 * Stand-in for TCDanmuMgr of the Tencent Xiaozhibo demo module (not served; the real one drives
 * DanmakuFlameMaster). Each danmaku ("name: text") is a text line that scrolls from right to
 * left across the danmaku view's area, drawn in that view's parent, on one of four rows. While
 * paused, new lines wait and run on resume; destroy removes them all. Only the IDanmakuView type
 * is used: the lines need the view to be a View inside a ViewGroup.
 */
package com.tencent.qcloud.xiaozhibo.common.widget.danmaku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

public class TCDanmuMgr {

    private static final int ROWS = 4;
    private static final long DURATION = 8000;

    private final Context mContext;
    private final List<String> mPending = new ArrayList<>();
    private final List<TextView> mShown = new ArrayList<>();
    private View mDanmakuView;
    private boolean mPaused;
    private int mNextRow;

    public TCDanmuMgr(Context context) {
        mContext = context;
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView instanceof View ? (View) danmakuView : null;
    }

    public void addDanmu(String avatar, String name, String text) {
        String line = (name == null || name.isEmpty()) ? text : name + ": " + text;
        if (mPaused) {
            mPending.add(line);
        } else {
            show(line);
        }
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        List<String> pending = new ArrayList<>(mPending);
        mPending.clear();
        for (String line : pending) {
            show(line);
        }
    }

    public void destroy() {
        mPending.clear();
        for (TextView view : new ArrayList<>(mShown)) {
            view.animate().cancel();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        mShown.clear();
        mDanmakuView = null;
    }

    private void show(String line) {
        if (mDanmakuView == null || !(mDanmakuView.getParent() instanceof ViewGroup)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) mDanmakuView.getParent();
        final TextView view = new TextView(mContext);
        view.setText(line);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setShadowLayer(3, 1, 1, Color.BLACK);
        view.setSingleLine(true);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mShown.add(view);
        float rowHeight = 28 * mContext.getResources().getDisplayMetrics().density;
        view.setTranslationY(mDanmakuView.getTop() + (mNextRow++ % ROWS) * rowHeight);
        float start = mDanmakuView.getRight() > 0 ? mDanmakuView.getRight() : parent.getWidth();
        view.setTranslationX(start);
        view.animate()
                .translationX(mDanmakuView.getLeft() - 600 * mContext.getResources().getDisplayMetrics().density)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        parent.removeView(view);
                        mShown.remove(view);
                    }
                })
                .start();
    }
}
