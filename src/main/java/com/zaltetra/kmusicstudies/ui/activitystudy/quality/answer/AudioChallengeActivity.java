/*
 * Shows one challenge task fetched by the intent's "id" extra, and lets the user record an answer
 * in a bottom dialog, play it back, and submit it. The details request fills two web views, the
 * header and, once the task is finished, a completed card with audio, stars and comment. Recording
 * and playback share state through fields: audioPath, mSecond (recorded seconds), mSeconds
 * (playback position), and the isAudio/isAudios flags that let the two once-a-second timers count.
 * Submitting is a chain of calls: upload signature, file upload, a server id lookup repeated until
 * it is not "0", then a JSON post to doPointTask, after which the details are reloaded.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.QCloudVideIdSignApi;
import com.zaltetra.kmusicstudies.http.request.clock.qCloudVideoSignApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonPointTaskDetailApi;
import com.zaltetra.kmusicstudies.http.request.growup.SharePointTaskApi;
import com.zaltetra.kmusicstudies.http.response.clock.ImageIdBean;
import com.zaltetra.kmusicstudies.http.response.clock.QCloudVideIdSignBean;
import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.SharePointTaskBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.widget.plays.utils.TCTimeUtil;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublish;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublishTypeDef;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.TitleOfBrocadeBagActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayView;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.MusicPlayHelperOne;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SoftHideKeyBoardUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;
import com.zaltetra.kmusicstudies.widget.roundness.RCRelativeLayout;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * The activity listens to the scroll view to fade the top bar, and is also a seek bar listener
 * whose callbacks act on the dialog's seek bar, player and time labels.
 */
public final class AudioChallengeActivity extends MyActivity implements ObservableScrollView.OnObservableScrollViewScrollChanged, TCPointSeekBar.OnSeekBarChangeListener {
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.webview_rule)
    BrowserView webviewRule;
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_audo_name)
    TextView tvAudoName;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_clock_detail)
    TextView tvClockDetail;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.seekbar_progress)
    TCPointSeekBar seekbarProgress;
    @BindView(R.id.muscvidco)
    MusicPlayView muscvidco;
    @BindView(R.id.rb_normal)
    RatingBar rbNormal;
    @BindView(R.id.tv_thumb_count)
    TextView tvThumbCount;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.cardview_complete)
    CardView cardviewComplete;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rl_audio)
    RelativeLayout rlAudio;
    @BindView(R.id.rlv_comment)
    RCRelativeLayout rlvComment;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_type_str)
    TextView tvTypeStr;
    @BindView(R.id.webview)
    BrowserView webview;
    @BindView(R.id.tv_nums1)
    TextView tvNums1;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_ui_confirm)
    TextView tvUiConfirm;
    /**
     * These dialog views are assigned only in the record dialog's show listener, so they stay null
     * until addAudio has shown the dialog once.
     */
    private TextView tvDurationLog;
    /**
     * When false, the next details load skips the finished view once; the else branch of initData
     * sets it back to true.
     */
    private boolean again=true;
    /**
     * Player for the just-recorded file; it is released and set to null on re-record, on discard
     * and in onDestroy.
     */
    private MediaPlayer playerVideo;
    private LinearLayout llBar;
    private TextView audioHint;
    private TextView audioLift;
    private TextView audioRight;
    private TextView tvCurrentLog;
    private ImageView ivAudio;
    /**
     * Dialog mode: 0 before recording, 1 once setStartAudio runs, 3 after the right button
     * finishes the recording, which turns the centre icon into a play button.
     */
    private int audioType = 0;//0 初始化
    /**
     * Filled by the RecordResultListener with the path of the finished recording file; playback
     * and upload both read it.
     */
    private String audioPath = "";
    private RecordManager recordManager;
    private TCPointSeekBar seekbarProgressLog;

    private Timer mBroadcastTimer;
    private BroadcastTimerTask mBroadcastTimerTask;
    /**
     * Recorded length in seconds, counted by BroadcastTimerTask; it is also the 100% mark for the
     * playback seek bar.
     */
    protected long mSecond = 0;
    /**
     * While false the recording timer keeps firing but leaves mSecond unchanged, which is how a
     * recording pause freezes the shown time.
     */
    private boolean isAudio = true;
    private Timer mBroadcastTimers;
    /**
     * 1 while the recording is playing, 2 otherwise; the centre icon click uses it to choose
     * between pause and play.
     */
    private int isPlay = 2;
    private BroadcastTimerTasks mBroadcastTimerTasks;
    /**
     * Same role as isAudio, but for the playback position counter mSeconds.
     */
    private boolean isAudios = true;
    /**
     * Playback position in seconds; 0 tells the play button to build a fresh player before
     * starting.
     */
    long mSeconds = 0;
    /**
     * Id of the user's finished answer; initData treats "0" as not finished, and share sends it to
     * the server.
     */
    private String finished_id;
    /**
     * Null until the first successful details load, which is why addStudyPerfect returns early
     * when it is null.
     */
    private LifeLessonPointTaskDetailBean lifeLessonPointTaskDetailBean;
    private LinearLayout llResult;
    private TXUGCPublish mVideoPublish;
    private String getPath;
    /**
     * Result of the image upload in getImgID; setAllImg reads image ids from it and sends an empty
     * id list when it is null.
     */
    private ImageIdBean longBean;
    /**
     * First holds the upload's video id, then getVideoID replaces it with the id the server maps
     * it to, which setAllImg sends as audio_id.
     */
    private String video_id;

    @Override protected int getLayoutId() {
        return R.layout.activity_audio_challenge;
    }


    /**
     * Tidies up everything the page may have started: the other player helper, the recorder
     * singleton, both timers and the local player.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        MusicPlayHelperOne.stopPlay(this);
        RecordManager.getInstance().stop();
        if (mBroadcastTimer != null) mBroadcastTimer.cancel();
        if (mBroadcastTimers != null) mBroadcastTimers.cancel();
        if (playerVideo != null) playerVideo.release();
        playerVideo = null;
    }

    /**
     * Only the MusicPlayHelperOne playback is paused here; a recording or the dialog's player
     * keeps going.
     */
    @Override protected void onPause() {
        super.onPause();
        MusicPlayHelperOne.pausePlay(this);
    }

    /**
     * Both web views get the same client and settings, so loaded HTML has its images fitted to the
     * width by imgReset.
     */
    @Override protected void initView() {
        llComment.setVisibility(View.GONE);
        ivGuide.setVisibility(View.GONE);
        webview.setBrowserViewClient(new MyWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultFontSize(16);
        webviewRule.setBrowserViewClient(new MyWebViewClient());
        webviewRule.getSettings().setJavaScriptEnabled(true);
        webviewRule.getSettings().setDefaultFontSize(16);
        SoftHideKeyBoardUtil.assistActivity(this);
        initSro();
        setLeftIcon(R.drawable.task_content_nav_icon_back);
        // RecordManager is a singleton, so these listeners replace any set earlier and the dialog
        // handlers reach the same recorder through getInstance().
        recordManager = RecordManager.getInstance();
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // State changes are only logged; the dialog's UI is driven by the click handlers,
                // not by these states.
                EasyLog.print("onStateChange %s", state.name());
                switch (state) {
                    case RECORDING:
                        break;

                    case PAUSE:
                        break;

                    case IDLE:
                        break;

                    default:
                        break;
                }
            }


            @Override
            public void onError(String error) {
                EasyLog.print("onError %s", error);
            }
        });
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // Runs when the recorder stops, so audioPath points at the newest recording only
                // after a stop.
                audioPath = result.getAbsolutePath();
            }
        });


    }


    /**
     * Loads the task by the "id" extra; a response with a state other than 0 is ignored and leaves
     * the page as it was.
     */
    @Override protected void initData() {
        EasyHttp.post(this)
                .api(new LifeLessonPointTaskDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<LifeLessonPointTaskDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonPointTaskDetailBean> data) {
                        if (data.getState()==0){
                            lifeLessonPointTaskDetailBean = data.getData();
                            if (data.getState() == 0) {
                                // The guide image is shown only when open_guide is "1"; any other
                                // value leaves it hidden as set in initView.
                                if (data.getData().getData().getOpen_guide().equals("1")) {
                                    ivGuide.setVisibility(View.VISIBLE);
                                }
                                ImageLoaderUtil.loadImg(ivBg, lifeLessonPointTaskDetailBean.getData().getImage().getUrl());
                                tvTypeName.setText(lifeLessonPointTaskDetailBean.getData().getType_str());
                                tvTypeStr.setText(lifeLessonPointTaskDetailBean.getData().getType_str());
                                // Description and reward rule are HTML; they pass through
                                // getNewData and are loaded with no base URL.
                                webview.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getDesc()), "text/html", "utf-8", null);
                                webviewRule.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getReward_rule()), "text/html", "utf-8", null);
                                tvNums1.setText(String.format("已有%s人完成挑战", lifeLessonPointTaskDetailBean.getData().getFinished_count()));
                                tvNums.setText(String.format("已有%s人完成挑战", lifeLessonPointTaskDetailBean.getData().getFinished_count()));
                                finished_id=data.getData().getData().getFinished_id();
                                // The finished view appears only when again is true and
                                // finished_id is not "0"; otherwise the submit button is shown
                                // instead.
                                if (again&&!data.getData().getData().getFinished_id().equals("0")) {
                                    llBottom.setVisibility(View.VISIBLE);
                                    tvSubmit.setVisibility(View.GONE);
                                    if (!data.getData().getData().getTutor_comment().equals("")) {
                                        llComment.setVisibility(View.VISIBLE);
                                        tvConnect.setText(data.getData().getData().getTutor_comment());
                                    }
                                    muscvidco.setData(data.getData().getData().getTask_audio());
                                    tvComment.setText(data.getData().getData().getTask_content());
                                    // The star count arrives as a string; Float.parseFloat throws
                                    // NumberFormatException if it is not a number.
                                    rbNormal.setRating(Float.parseFloat(data.getData().getData().getGain_stars()));
                                    tvThumbCount.setText(String.format( "获赞%s个", data.getData().getData().getThumb_count()));
                                    cardviewComplete.setVisibility(View.VISIBLE);
                                    tvAudoName.setText(data.getData().getData().getTask_audio().getNameX());
                                    tvDuration.setText(TCTimeUtil.formattedTime(Long.parseLong(data.getData().getData().getTask_audio().getDuration())));
                                    // An empty audio URL makes the page ask for the details again;
                                    // again is left unchanged, so this repeats until the URL is
                                    // filled.
                                    if (data.getData().getData().getTask_audio().getUrl().equals("")){
                                        initData();
                                    }
                                } else {
                                    // Restoring again here means a confirm click suppresses the
                                    // finished view for one load only.
                                    again=true;
                                    llBottom.setVisibility(View.GONE);
                                    tvSubmit.setVisibility(View.VISIBLE);
                                    cardviewComplete.setVisibility(View.GONE);

                                }
                            }
                        }
                    }
                });
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens in onCreate after super.onCreate; the @BindView fields are used by
        // initView and initData.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_guide, R.id.tv_share, R.id.tv_hint, R.id.tv_submit, R.id.tv_ui_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_guide:
                // The guide hands the serialized task from the "data" extra and the same id to the
                // next screen.
                LifeLessonPointDetailBean.DataBean.TasksBean s = (LifeLessonPointDetailBean.DataBean.TasksBean) getSerializable("data");
                startActivity(new Intent(this, TitleOfBrocadeBagActivity.class).putExtra("data", s).putExtra("id",getString("id")));
                break;
            case R.id.tv_share:
                share();
                break;
            case R.id.tv_hint:
                addStudyPerfect();
                break;
            case R.id.tv_submit:
                // Playback from MusicPlayHelper is stopped before the record dialog opens, so it
                // does not play over the recording.
                MusicPlayHelper.stopPlay(this);
                addAudio();
                break;
            case R.id.tv_ui_confirm:
                // Clearing again before reloading makes initData show the submit state even for a
                // finished task.
                again=false;
                initData();
                break;
        }
    }

    private void share() {
        // Asks the server for share data for the finished answer; the dialog appears only when
        // state is 0.
        EasyHttp.post(this)
                .api(new SharePointTaskApi().setId(finished_id))
                .request(new HttpCallback<HttpData<SharePointTaskBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SharePointTaskBean> datas) {
                        if (datas.getState() == 0) {
                            new ShareDialog.Builder(getActivity())
                                    // 分享标题
                                    .setShareTitle("Github")
                                    // 分享描述
                                    .setShareDescription("AndroidProject")
                                    .setShareLogo("https://avatars1.githubusercontent.com/u/28616817?s=460&v=4")
                                    // 跳转地址
                                    .setShareUrl("https://github.com/getActivity/AndroidProject")
                                    .setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                        @Override
                                        public void onSucceed(int shareCopy) {
                                            // The web share takes its link, title, description and
                                            // cover from the server response, plus the item chosen
                                            // in the dialog.
                                            WxShareUtils.shareWeb(getActivity(),
                                                    datas.getData().getUrl(), datas.getData().getTitle(), datas.getData().getDesc(), datas.getData().getCover(),shareCopy);
                                        }
                                    })
                                    .show();
                        }
                    }
                });


    }

    /**
     * 挑战说明
     */
    private void addStudyPerfect() {
        // Without loaded details there is no statement to show, so the click does nothing.
        if (lifeLessonPointTaskDetailBean == null) {
            return;
        }
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "挑战说明")
                .setText(R.id.tv_ui_confirm, "我知道了")
                .setVisibility(R.id.br_webview, View.VISIBLE)
                .setVisibility(R.id.tv_comment_name, View.GONE)
                .setText(R.id.tv_comment_name, lifeLessonPointTaskDetailBean.getData().getChallenge_statement())
                .setOnClickListener(R.id.tv_ui_confirm, (BaseDialog.OnClickListener<TextView>) (dialog, button) -> {
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    // The web view is set up in the show listener because its view is only found
                    // after the dialog is shown.
                    BrowserView browserView = dialog.findViewById(R.id.br_webview);
                    browserView.setVisibility(View.VISIBLE);
                    browserView.setBrowserViewClient(new MyWebViewClient());
                    browserView.getSettings().setJavaScriptEnabled(true);
                    browserView.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getChallenge_statement()), "text/html", "utf-8", null);
                    browserView.getSettings().setDefaultFontSize(16);
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }


    private void initSro() {
        // The bar starts fully transparent; onObservableScrollViewScrollChanged raises its alpha
        // as the page scrolls.
        llTopBar.setAlpha(0);
        scrollView.setOnObservableScrollViewScrollChanged(this);
        scrollView.smoothScrollTo(0, 0);
        // The second scroll to the top is posted so it runs after the current message, once the
        // content has been laid out.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0);
    }

    /**
     * Opens the recording dialog; counters and flags are reset first so every opening starts from
     * a fresh zero count.
     */
    private void addAudio() {
        audioType = 0;
        mSecond = 0;
        mSeconds = 0;
        isAudio = true;
        isAudios = true;
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_add_audio)
                .setAnimStyle(AnimAction.BOTTOM)
                .setCancelable(false)
                .setOnClickListener(R.id.tv_again, (BaseDialog.OnClickListener<TextView>) (dialog, button) -> {//重录
                    // Re-record puts the dialog back into its first state: result row and progress
                    // bar hidden, counters zeroed, recorder stopped, both timers cancelled and the
                    // player released.
                    llResult.setVisibility(View.GONE);
                    audioHint.setVisibility(View.VISIBLE);
                    audioHint.setText("开始录音");
                    audioType = 0;
                    mSecond = 0;
                    mSeconds = 0;
                    isAudio = true;
                    isAudios = true;
                    audioRight.setText("取消");
                    audioRight.setTextColor(getResources().getColor(R.color.text_404046));
                    audioLift.setVisibility(View.GONE);
                    ivAudio.setBackgroundResource(R.drawable.luyin_content_botton_luyin);
                    stopTimer();
                    RecordManager.getInstance().stop();
                    llBar.setVisibility(View.GONE);
                    tvDurationLog.setText(TCUtils.formattedTimes(mSecond));
                    mSeconds = 0;
                    // stopTimer only cancels the task, so the recording Timer itself is cancelled
                    // here as well.
                    if (mBroadcastTimer != null) {
                        mBroadcastTimer.cancel();
                    }

                    stopTimers();
                    if (playerVideo != null) playerVideo.release();
                    playerVideo = null;
                    // Both timers are nulled because startTimer and startTimers only build a new
                    // timer when their field is null.
                    mBroadcastTimers = null;
                    mBroadcastTimer = null;
                    seekbarProgressLog.setProgress(0);
                    tvCurrentLog.setText("00:00");


                })
                .setOnClickListener(R.id.tv_submit, (BaseDialog.OnClickListener<TextView>) (dialog, button) -> {//提交
                    dialog.dismiss();
                    // Starts the upload chain: signature, then file upload, then id lookup, then
                    // the final submit.
                    setVideoCloud(0);
                })
                .setOnClickListener(R.id.tv_right, (BaseDialog.OnClickListener<TextView>) (dialog, button) -> {//完成

                    // The right button's label serves as the mode: it reads "完成" only after
                    // setStartAudio, so this branch finishes a recording.
                    if (audioRight.getText().toString().equals("完成")) {
                        llResult.setVisibility(View.VISIBLE);
                        audioType = 3;
                        // A prepared player is made at once so the first play click can start
                        // straight away; an IOException is only printed.
                        playerVideo = new MediaPlayer();
                        try {
                            playerVideo.setDataSource(audioPath);
                            playerVideo.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        audioHint.setVisibility(View.GONE);
                        audioRight.setText("取消");
                        audioRight.setTextColor(getResources().getColor(R.color.text_404046));
                        audioLift.setVisibility(View.GONE);
                        stopTimer();
                        ivAudio.setBackgroundResource(R.drawable.luyin_content_botton_play);
                        RecordManager.getInstance().stop();
                        llBar.setVisibility(View.VISIBLE);
                        // The duration label shows the recorded length, which is also the string
                        // the play branch compares against to detect the end.
                        tvDurationLog.setText(TCUtils.formattedTimes(mSecond));
                        mSeconds = 0;
                        mBroadcastTimers = null;
                        mBroadcastTimer = null;
                        seekbarProgressLog.setProgress(0);
                        tvCurrentLog.setText("00:00");
                    } else {
                        // When the progress bar is visible a recording already exists, so closing
                        // asks for confirmation through disAudio; otherwise the dialog just
                        // closes.
                        if (llBar.getVisibility() == View.VISIBLE) {
                            disAudio(dialog);
                        } else {
                            dialog.dismiss();
                        }

                    }


                })
                .setOnClickListener(R.id.iv_audio, (BaseDialog.OnClickListener<ImageView>) (dialog, button) -> {


                    // In mode 3 the icon toggles playback; in any other mode it drives the
                    // recorder.
                    if (audioType == 3) {//播放
                        if (isPlay == 1) {
                            isPlay = 2;
                            playerVideo.pause();
                            // The playback timer keeps firing while paused; clearing isAudios
                            // stops it from moving the position.
                            isAudios = false;
                            ivAudio.setBackgroundResource(R.drawable.luyin_content_botton_play);

                        } else {
                            // Equal current and duration labels mean the last play ran to the end,
                            // so the bar and label start again from zero.
                            if (tvCurrentLog.getText().toString().equals(tvDurationLog.getText().toString())) {
                                seekbarProgressLog.setProgress(0);
                                tvCurrentLog.setText("00:00");
                            }
                            // A position of 0 comes after a finished or fresh playback, where the
                            // old player was stopped; a new one is built and prepared before
                            // start.
                            if (mSeconds == 0) {
                                if (playerVideo != null) playerVideo.release();
                                playerVideo = new MediaPlayer();
                                try {
                                    playerVideo.setDataSource(audioPath);
                                    playerVideo.prepare();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            isPlay = 1;
                            // startTimers does nothing if the timer is already running, so
                            // resuming after a pause keeps the same timer.
                            startTimers();
                            isAudios = true;
                            ivAudio.setBackgroundResource(R.drawable.luyin_content_botton_stop);
                            playerVideo.start();
                        }
                    } else {
                        // IDLE starts a new recording, PAUSE resumes it, and any other state
                        // (recording) pauses it.
                        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.IDLE) {
                            setStartAudio();
                            RecordManager.getInstance().start();
                            startTimer();
                        } else if (RecordManager.getInstance().getState() == RecordHelper.RecordState.PAUSE) {
                            RecordManager.getInstance().resume();
                            ivAudio.setBackgroundResource(R.drawable.luyin_content_botton_stop);
                            isAudio = true;
                        } else {
                            // isAudio false freezes mSecond while the recorder is paused; the
                            // continue icon shows the paused state.
                            isAudio = false;
                            ivAudio.setBackgroundResource(R.drawable.luyin_content_botton_jixu);
                            RecordManager.getInstance().pause();
                        }
                    }

                })
                .setOnClickListener(R.id.tv_lift, (BaseDialog.OnClickListener<TextView>) (dialog, button) -> {//取消
                    disAudio(dialog);
                })
                .addOnShowListener(dialog -> {
                    // These views are kept in fields because the timers, the seek bar callbacks
                    // and disAudio update them from outside the dialog's listeners.
                    audioHint = dialog.findViewById(R.id.tv_hint);
                    audioRight = dialog.findViewById(R.id.tv_right);
                    audioLift = dialog.findViewById(R.id.tv_lift);
                    tvCurrentLog = dialog.findViewById(R.id.tv_current);
                    tvDurationLog = dialog.findViewById(R.id.tv_duration);
                    ivAudio = dialog.findViewById(R.id.iv_audio);
                    llBar = dialog.findViewById(R.id.ll_bar);
                    seekbarProgressLog = dialog.findViewById(R.id.seekbar_progress);
                    llResult = dialog.findViewById(R.id.ll_result);

                })

                .setOnKeyListener((dialog, event) -> {
                    return false;
                })
                .show();
    }

    /**
     * Asks before throwing away a recording; on confirm it stops everything and closes both the
     * message dialog and the record dialog.
     */
    private void disAudio(BaseDialog baseDialog) {
        new MessageDialog.Builder(this)
                .setMessage("还没有录制完成，确定要放弃当前录音嘛")
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The reset mirrors the re-record branch but leaves the progress bar
                        // visible and does not change audioType; addAudio resets that on the next
                        // opening.
                        audioHint.setVisibility(View.GONE);
                        audioRight.setText("取消");
                        audioRight.setTextColor(getResources().getColor(R.color.text_404046));
                        audioLift.setVisibility(View.GONE);
                        stopTimer();
                        ivAudio.setBackgroundResource(R.drawable.luyin_content_botton_play);
                        RecordManager.getInstance().stop();
                        llBar.setVisibility(View.VISIBLE);
                        tvDurationLog.setText(TCUtils.formattedTimes(mSecond));
                        mSeconds = 0;
                        mSecond = 0;
                        stopTimers();
                        mBroadcastTimers = null;
                        mBroadcastTimer = null;
                        seekbarProgressLog.setProgress(0);
                        tvCurrentLog.setText("00:00");
                        stopTimers();
                        if (playerVideo != null) playerVideo.release();
                        playerVideo = null;
                        baseDialog.dismiss();
                        dialog.dismiss();

                    }


                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                })
                .show();


    }

    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    private void setStartAudio() {
        audioLift.setVisibility(View.VISIBLE);
        audioRight.setTextColor(getResources().getColor(R.color.text_6CD893));
        audioHint.setTextColor(getResources().getColor(R.color.text_FD7659));
        audioRight.setText("完成");
        audioType = 1;
        ivAudio.setBackgroundResource(R.drawable.luyin_content_botton_stop);
        isAudio = true;

        // The hint starts at zero; onBroadcasterTimeUpdate rewrites it every second while the
        // recording timer runs.
        audioHint.setText(String.format("录制中：%s", TCUtils.formattedTimes(0)));

    }

    /**
     * A daemon Timer ticks first after one second and then once a second; the null check keeps a
     * second call from adding another timer.
     */
    private void startTimer() {
        if (mBroadcastTimer == null) {
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    /**
     * Only the task is cancelled; the field must be set to null for startTimer to build a new
     * timer.
     */
    private void stopTimer() {
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
        }
    }


    /**
     * Runs on the Timer's thread, so the label update is posted to the UI thread; the mSecond
     * counter is shared with that update. Example: three ticks recording, two paused, two more
     * recording gives mSecond 5.
     */
    private class BroadcastTimerTask extends TimerTask {
        @Override
        public void run() {
            if (isAudio) {
                mSecond += 1;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdate(mSecond);
                }
            });
        }
    }

    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        // Progress is a 0 to 100 percentage of the recorded length: progress 50 with mSecond 30
        // shows 15 seconds.
        tvCurrentLog.setText(TCUtils.formattedTimes((long) (progress / 100.0 * mSecond)));
    }

    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        // If nothing is playing, a new prepared player is made and the playback timer recreated,
        // since mBroadcastTimers was set to null first.
        if (!playerVideo.isPlaying()) {
            mBroadcastTimers = null;
            playerVideo = new MediaPlayer();
            try {
                playerVideo.setDataSource(audioPath);
                playerVideo.prepare();
                startTimers();
                isPlay = 1;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        playerVideo.start();

        ivAudio.setBackgroundResource(R.drawable.luyin_content_botton_stop);
        isAudios = true;
        playerVideo.seekTo((int) ((double) seekBar.getProgress() / (double) (mSecond) * 100.0));
        // The position counter jumps to the dragged point: progress 50 with mSecond 20 gives
        // mSeconds 10, and the next tick continues from there.
        mSeconds = (long) ((double) (seekBar.getProgress()) / 100.0 * (double) (mSecond));
        EasyLog.print("onStopTrackingTouch" + seekBar.getProgress());

    }

    /**
     * Playback counterpart of BroadcastTimerTask: adds one second to mSeconds per tick while
     * isAudios is true, then posts the UI update.
     */
    private class BroadcastTimerTasks extends TimerTask {
        @Override
        public void run() {
            if (isAudios) {
                mSeconds += 1;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdates(mSeconds);
                }
            });
        }
    }

    private void startTimers() {
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }

    /**
     * Unlike stopTimer, both the task and the Timer are cancelled here.
     */
    private void stopTimers() {
        if (mBroadcastTimers != null) {
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }


    /**
     * 更新播放时间
     */
    protected void onBroadcasterTimeUpdates(long second) {
        // Once the position passes the recorded length, playback is treated as finished: timer
        // stopped, player stopped, play icon shown, and mSeconds 0 so the next play builds a new
        // player.
        if (second > mSecond) {
            mSeconds = 0;
            stopTimers();
            isPlay = 2;
            mBroadcastTimers = null;
            if (playerVideo != null)
                playerVideo.stop();
            isAudios = false;
            ivAudio.setBackgroundResource(R.drawable.luyin_content_botton_play);
        } else {
            // Position as a percentage of the length: second 15 of mSecond 30 sets the bar to 50.
            seekbarProgressLog.setProgress((int) ((double) second / (double) (mSecond) * 100));
            tvCurrentLog.setText(TCUtils.formattedTimes(second));
        }
    }

    /**
     * 更新录制时间
     */
    protected void onBroadcasterTimeUpdate(long second) {
        audioHint.setText(String.format("录制中：%s", TCUtils.formattedTimes(second)));
    }


    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // Scroll offset is scaled by 180 pixels: t = 90 gives alpha 0.5, and anything past 0.85 (t
        // above 153) shows the title, the dark back icon and an opaque bar.
        float percent = (float) Math.abs(t) / Math.abs(180);
        if ((percent > 0.85)) {
            setTitle("录音挑战");
            setLeftIcon(R.drawable.bar_icon_back_black);
            llTopBar.setAlpha(1F);
        } else {
            setTitle("");
            setLeftIcon(R.drawable.task_content_nav_icon_back);
            llTopBar.setAlpha(percent < 0 ? 0 : percent);
        }
    }


    /**
     * Shared by every web view on this page to show content once loaded and to keep link clicks
     * inside the same view.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The 100 ms delay lets the page render before imgReset; it always makes the
            // description view visible, whichever view finished.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    webview.setVisibility(View.VISIBLE);
                    imgReset(view);
                }

            }, 100);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here means the view handles the link itself
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Injects JavaScript that caps every image at the page width and scales its height to match.
     */
    private void imgReset(WebView view) {
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }


    /**
     * Parallel lists: getImgID reads the width and height at the same index as each image URL, so
     * all three must have the same length.
     */
    List<String> listWidth = new ArrayList<>();
    List<String> listHeight = new ArrayList<>();
    private List<String> listImage = new ArrayList<>();


    /**
     * Fetches the upload signature; state 0 goes on to setVideo, anything else shows the server
     * message. The other overrides only call super.
     */
    private void setVideoCloud(int pos) {
        EasyHttp.post(this)
                .api(new qCloudVideoSignApi())
                .request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QCloudImgSignBean> data) {
                        if (data.getState() == 0) {
                            setVideo(pos, data.getData());
                        } else {
                            toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }

    /**
     * Uploads the recorded file with the signature; the result arrives through the listener, not
     * through publishVideo's return code, which is only logged.
     */
    private void setVideo(final int pos, QCloudImgSignBean qCloudImgSignBean) {
        getPath = audioPath;
        mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {

                // Logs upload progress as a whole percent: 512 of 2048 bytes prints 25.
                EasyLog.print(100 * uploadBytes / totalBytes + "");

            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                EasyLog.print(result.retCode + " Msg:" + (result.retCode == 0 ? result.videoURL : result.descMsg));
                // A failed upload hides the loading dialog and shows the upload's message; the
                // chain stops here.
                if (result.retCode != 0) {
                    hideDialog();
                    toast(result.descMsg);
                    return;
                }
                // The upload's own id is kept only long enough for getVideoID to exchange it for
                // the server's id.
                video_id = result.videoId;
                getVideoID(1);
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = qCloudImgSignBean.getSign();

        param.videoPath = getPath;

        int publishCode = mVideoPublish.publishVideo(param);
        EasyLog.print(publishCode + "publishCode");
    }

    /**
     * Asks the server for the id it assigned to the uploaded file; while the answer is "0" it asks
     * again at once, with no delay or limit.
     */
    private void getVideoID(final int type) {
        EasyHttp.post(this)
                .api(new QCloudVideIdSignApi().setFile_id(video_id))
                .request(new HttpCallback<HttpData<QCloudVideIdSignBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QCloudVideIdSignBean> data) {
                        if (data.getState() == 0) {
                            if (data.getData().getId().equals("0")) {
                                getVideoID(type);
                            } else {
                                video_id = data.getData().getId();
                                // Once the id is known, the answer is submitted; setAllImg reads
                                // video_id, so it must be set first.
                                setAllImg();
                            }

                        } else {
                            toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }


                });
    }

    /**
     * Builds a JSON body with the image URLs, widths and heights as three arrays plus a "data"
     * string of objects; two images give "[{...},{...}]" after the last comma is cut.
     */
    private void getImgID() {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONArray jsonArrayWidth = new JSONArray();
            JSONArray jsonArrayHeight = new JSONArray();
            String datas = "";
            JSONArray jsonArray3 = new JSONArray();
            for (int i = 0; i < listImage.size(); i++) {
                jsonArray.put(listImage.get(i));
                jsonArrayWidth.put(listWidth.get(i));
                jsonArrayHeight.put(listHeight.get(i));
                datas += String.format("{\"url\":\"%s\",\"width\":\"%s\",\"height\":\"%s\"}", listImage.get(i), listWidth.get(i), listHeight.get(i)) + ",";
            }

            EasyLog.print("datas" + datas);
            jsonObject.put("url", jsonArray);
            jsonObject.put("width", jsonArrayWidth);
            jsonObject.put("height", jsonArrayHeight);
            jsonObject.put("data", "[" + datas.substring(0, datas.length() - 1) + "]");
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String data = jsonObject.toString();
            String url = "";
            // Debug builds post to the test server, others to the release server; both requests in
            // this file pick the server this way.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            // The body is sent as raw JSON with OkHttp directly, adding the device and version
            // headers by hand.
            RequestBody plainBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);

            Request request = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/common/images")
                    .post(plainBody)
                    .build();

            OkHttpClient okHttpClient = new OkHttpClient();

            // OkHttp runs these callbacks on its own worker thread, not on the UI thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String tempResponse = response.body().string();
                    EasyLog.print(tempResponse);
                    longBean = new Gson().fromJson(tempResponse, ImageIdBean.class);
                    // The state is compared as a string; "0" continues to the final submit with
                    // the returned image ids.
                    if (longBean.getState().equals("0")) { //成功
                        setAllImg();
                    } else {
                        hideDialog();
                        toast(longBean.getMsg());


                    }


                }
            });


        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the final answer: the task id from the intent, image ids from longBean (an empty array
     * when null), the audio id, the stored api_token and the push registration id.
     */
    private void setAllImg() {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            JSONArray jsonArray = new JSONArray();
            if (longBean != null) {
                for (int i = 0; i < longBean.getData().size(); i++) {
                    jsonArray.put(longBean.getData().get(i).getId());
                }
            }

            jsonObject.put("id", getString("id"));
            jsonObject.put("image_ids", jsonArray);
            jsonObject.put("audio_id", video_id);
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));

            String data = jsonObject.toString();

            String url = "";
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody plainBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);

            Request request = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/lifeLesson/doPointTask")
                    .post(plainBody)
                    .build();

            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String tempResponse = response.body().string();
                    EasyLog.print(tempResponse);
                    // This local longBean is the submit result and shadows the field, so the image
                    // ids held in the field stay unchanged.
                    TaskCheckBean longBean = new Gson().fromJson(tempResponse, TaskCheckBean.class);
                    // Success and failure replies are treated alike here: the loading dialog is
                    // hidden and the server's message is shown.
                    hideDialog();
                    toast(longBean.getMsg());

                    // Reloads the details after submitting so a completed task switches the page
                    // to its finished view; OkHttp answers on its worker, so this runs on the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    });
                }
            });


        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }


    }
}
