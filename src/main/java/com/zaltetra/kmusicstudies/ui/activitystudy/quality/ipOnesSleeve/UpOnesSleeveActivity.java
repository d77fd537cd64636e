/*
 * Guide introduction screen. initView creates the EasyMediaPlayer manager and starts the GIF.
 * initData fetches the introduction text for the "id" extra and, when that text comes with an
 * audio URL, stops the MusicPlayService playback and plays the URL through the manager. The back,
 * GIF and audio buttons all go through onViewClicked. The audio button and the GIF tap both act on
 * the same manager, and isAudio carries the mute choice forward.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kalac.easymediaplayer.EasyMediaListener;
import cn.kalac.easymediaplayer.EasyMediaPlayer;
import cn.kalac.easymediaplayer.MediaManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.guideIntroduction.GuideIntroductionApi;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.http.response.guideIntroduction.GuideIntroductionBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.widget.FadeInTextView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Plays the guide introduction audio for the "id" extra. Tapping the GIF pauses it and opens
 * TitleOfBrocadeBagActivity, passing on the same "id" and "class_id", the "data" task and the
 * current mute state.
 */
public final class UpOnesSleeveActivity extends MyActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_up_ones)
    ImageView ivUpOnes;
    @BindView(R.id.ftv_comment)
    FadeInTextView ftvComment;
    @BindView(R.id.ftv_comment_hint)
    FadeInTextView ftvCommentHint;
    @BindView(R.id.gif_image_view)
    GifImageView gifImageView;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    /**
     * Mute flag: 0 means audio is meant to play and 1 means the audio button paused it. It starts
     * at 0 and changes only in the ll_audio branch of onViewClicked.
     */
    private int isAudio = 0;
    /**
     * Set by initMediaManager, which initView calls. initData's callback and onViewClicked
     * dereference it, so they rely on initView having run first.
     */
    private MediaManager mediaManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_ones_sleeve;
    }

    private void initMediaManager() {
        mediaManager = EasyMediaPlayer.with(getActivity());
        // The listener only logs player events; it changes neither the UI nor isAudio.
        mediaManager.listener(new EasyMediaListener() {
            @Override
            public void onComplete() {
                EasyLog.print("onComplete");
            }

            @Override
            public void onStart() {
                super.onStart();
                EasyLog.print("onStart");
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                EasyLog.print("onPrepare");
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                EasyLog.print("errorMessage");
            }
        });
    }

    @Override
    protected void initView() {
        initMediaManager();
        // The cast assumes the layout gives gif_image_view a GifDrawable; any other drawable type
        // throws ClassCastException here.
        GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
        gifDrawable.start();
        // Applied 200 ms after the GIF starts, and only when a status bar config exists.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                // 参数为状态栏字体是否为深色
                if (getStatusBarConfig() != null) {
                    getStatusBarConfig().statusBarDarkFont(false).init();
                }
            }
        }, 200);
    }

    @Override
    protected void initData() {

        EasyHttp.post(this)
                .api(new GuideIntroductionApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<GuideIntroductionBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GuideIntroductionBean> data) {
                        // Only state 0 counts as success; any other state leaves the text and
                        // audio untouched.
                        if (data.getState() == 0) {
                            tvComment.setText(data.getData().getGuide_introduction());
                            // An empty URL skips playback. equals is called on the URL itself, so
                            // a null URL would throw.
                            if (!data.getData().getGuide_introduction_audio().getUrl().equals("")) {
                                // The MusicPlayService playback is stopped before this audio
                                // starts, so the two do not overlap.
                                MusicPlayHelper.stopPlay(UpOnesSleeveActivity.this);
                                mediaManager.load(data.getData().getGuide_introduction_audio().getUrl()).start();
                            }
                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the @OnClick handler for this activity.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.gif_image_view, R.id.ll_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.gif_image_view:
                // Pausing here leaves isAudio as it is, so the next screen receives the user's
                // mute choice rather than whether audio happened to be playing.
                if (mediaManager.isPlaying()) {
                    mediaManager.pause();
                }
                // The "data" extra is read back as a TasksBean and forwarded as the same "data"
                // extra.
                LifeLessonPointDetailBean.DataBean.TasksBean tasksBean = (LifeLessonPointDetailBean.DataBean.TasksBean) getSerializable("data");
                startActivity(new Intent(UpOnesSleeveActivity.this, TitleOfBrocadeBagActivity.class)
                        .putExtra("isAudio", isAudio)
                        .putExtra("id", getString("id"))
                        .putExtra("class_id", getString("class_id"))
                        .putExtra("data", tasksBean));
                break;
            case R.id.ll_audio:
                // Toggle. When muted (1), it resumes the manager and shows the voice icon; when
                // unmuted (0), it pauses the manager and shows the silence icon. Example: the
                // first tap goes 0 → 1 and pauses, the second goes 1 → 0 and plays again.
                if (isAudio == 1) {
                    isAudio = 0;
                    mediaManager.start();
                    ivAudio.setBackgroundResource(R.drawable.silkbag_nav_icon_voice);
                } else {
                    isAudio = 1;
                    mediaManager.pause();
                    ivAudio.setBackgroundResource(R.drawable.silkbag_nav_icon_silence);

                }
                break;
        }
    }
}
