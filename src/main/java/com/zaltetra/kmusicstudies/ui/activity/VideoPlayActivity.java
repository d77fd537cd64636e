/*
 * Full-screen video player screen. The two static start methods turn a local file, or a URL with a
 * title, into an Intent carrying "video" and "title" extras. initData reads those same keys back
 * into the PlayerView and starts playback. The player's onResume, onPause and onDestroy calls
 * follow the activity's lifecycle, and its go-back button is routed into normal back handling.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.action.SwipeAction;
import com.zaltetra.kmusicstudies.aop.DebugLog;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.widget.PlayerView;

import java.io.File;

public final class VideoPlayActivity extends MyActivity implements SwipeAction, PlayerView.onGoBackListener {

    private PlayerView mPlayerView;

    /**
     * Accepts only an existing regular file: null, missing paths and directories launch nothing.
     * The file's path becomes the video source and its name becomes the title.
     */
    public static void start(Context context, File file) {
        if (file == null || !file.isFile()) {
            return;
        }

        start(context, file.getPath(), file.getName());
    }

    // 方方便 AOP 可以拦截到所有 DebugLog 注解的方法切入点
    @DebugLog
    public static void start(Context context, String videoUrl, String title) {
        // An empty or null URL launches nothing, while a null or empty title is still passed
        // through.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // These extra keys must match the ones initData reads back.
        intent.putExtra("video", videoUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_play_activity;
    }

    @Override
    protected void initView() {
        mPlayerView = findViewById(R.id.pv_video_play_view);
        mPlayerView.setOnGoBackListener(this);
        mPlayerView.setGestureEnabled(true);
        mPlayerView.setKeepScreenOn(false);
    }

    @Override
    protected void initData() {
        // The title and source are set before start so that playback begins with the values passed
        // to start.
        mPlayerView.setVideoTitle(getString("title"));
        mPlayerView.setVideoSource(getString("video"));
        mPlayerView.start();
    }

    @Override
    public boolean isSwipeEnable() {
        // Returns false, so swipe-to-close is turned off for this screen.
        return false;
    }

    @Override
    public void onClickGoBack(PlayerView view) {
        // The player's back button goes through the same path as the system back key.
        onBackPressed();
    }

    @Override
    protected void onResume() {
        // The player is resumed, paused and destroyed in step with the activity, each time before
        // the superclass call.
        mPlayerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mPlayerView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPlayerView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Hides both the status bar and the navigation bar for full-screen viewing.
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }
}
