/*
 * Plays one video whose "url" and optional "title" come from the screen's extras in a
 * SuperPlayerView, with this activity receiving the player's callbacks. After playback starts,
 * process-wide player settings are applied. Lifecycle hooks pause, resume, release and reset the
 * player, treating float-window mode apart; full-screen changes reapply the status bar setup, and
 * the close and return buttons reset the player and leave.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.play.SuperPlayerGlobalConfig;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerModel;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerView;

/**
 * 视频课程
 */
public final class VideoDetailActivity extends MyActivity implements SuperPlayerView.OnSuperPlayerViewCallback {

    //播放器
    private SuperPlayerView mSuperPlayerView;
    @BindView(R.id.iv_imgs)
    ImageView iv_imgs;
    @BindView(R.id.LoadingView)
    LinearLayout LoadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Looked up here rather than bound, and it must exist before any lifecycle hook below uses
        // it.
        mSuperPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        mSuperPlayerView.setPlayerViewCallback(this);
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = getString("url");
        // Without a "title" extra the model keeps its own default title.
        if (getString("title") != null) {
            model.title = getString("title");
        }
        EasyLog.print(getString("title") + "11111111111");
        mSuperPlayerView.playWithModel(model);
        // Writes to the SuperPlayerGlobalConfig singleton, so these values are shared with every
        // player in the process.
        initSuperVodGlobalSetting();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In float mode the player is left running while the activity is paused.
        if (mSuperPlayerView.getPlayMode() != SuperPlayerView.PLAY_MODE_FLOAT) {
            mSuperPlayerView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a player that was playing is resumed; if it was floating, it is brought back into
        // the window.
        if (mSuperPlayerView.getPlayState() == SuperPlayerView.PLAY_STATE_PLAYING) {
            EasyLog.print("onResume state :" + mSuperPlayerView.getPlayState());
            mSuperPlayerView.onResume();
            // 悬浮窗播放时切换播放模式
            if (mSuperPlayerView.getPlayMode() == SuperPlayerView.PLAY_MODE_FLOAT) {
                mSuperPlayerView.requestPlayMode(SuperPlayerView.PLAY_MODE_WINDOW);
            }
        }

        createStatusBarConfig().init();
    }

    private void initSuperVodGlobalSetting() {
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // 关闭悬浮窗播放
        prefs.enableFloatWindow = false;
        // 设置悬浮窗的初始位置和宽高
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        rect.x = 0;
        rect.y = 0;
        rect.width = 810;
        rect.height = 540;
        prefs.floatViewRect = rect;

        // 设置缓存配置
        prefs.maxCacheItem = 5;

        // 开启硬件加速
        prefs.enableHWAcceleration = true;

        // 渲染View的填充模式
        prefs.renderMode = 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released first; the reset is skipped when the player is in float mode.
        mSuperPlayerView.release();
        if (mSuperPlayerView.getPlayMode() != SuperPlayerView.PLAY_MODE_FLOAT) {
            mSuperPlayerView.resetPlayer();
        }
    }

    @Override
    public void onStartFullScreenPlay() {
        createStatusBarConfig().init();
    }

    @Override
    public void onStopFullScreenPlay() {
        createStatusBarConfig().init();
    }

    /**
     * Both the float close button and the small return button reset the player and end the screen.
     */
    @Override
    public void onClickFloatCloseBtn() {
        mSuperPlayerView.resetPlayer();
        finish();
    }

    @Override
    public void onClickSmallReturnBtn() {
        mSuperPlayerView.resetPlayer();
        finish();
    }

    @Override
    public void onStartFloatWindowPlay() {
    }

    @Override
    public void onStart(int ender) {
    }

}
