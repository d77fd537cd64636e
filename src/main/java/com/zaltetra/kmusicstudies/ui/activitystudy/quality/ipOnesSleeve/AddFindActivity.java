/*
 * Composes a note from text, grid images or a video, and an optional voice recording, then uploads
 * the media and submits the note to the server. Recording and playback each run their own
 * one-second Timer. These count seconds in mSecond and mSeconds and drive the time labels and the
 * seek bar. On submit, images go one by one to cloud object storage, then the video and the
 * recording go through TXUGCPublish, and getVideoID swaps their file ids for server ids.
 * getIamgeId measures each uploaded image with Glide, getImgID registers URLs and sizes to get
 * image ids, and setAllImg posts the note and finishes with result code 101. Each step starts the
 * next from a callback, and fields such as listImage, video_id, audio_id and longBean carry
 * results between them.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.bean.MediaSelectorResultBean;
import com.devil.library.media.common.ImageLoader;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.common.Contants;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClocktaskSelectApi;
import com.zaltetra.kmusicstudies.http.request.clock.QCloudVideIdSignApi;
import com.zaltetra.kmusicstudies.http.request.clock.qCloudVideoSignApi;
import com.zaltetra.kmusicstudies.http.request.discover.QCloudImgSignApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClocktaskSelectBean;
import com.zaltetra.kmusicstudies.http.response.clock.ImageIdBean;
import com.zaltetra.kmusicstudies.http.response.clock.QCloudVideIdSignBean;
import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.jig.Logger;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublish;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublishTypeDef;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.utils.DensityUtil;
import com.zaltetra.kmusicstudies.utils.FileUtils;
import com.zaltetra.kmusicstudies.utils.RandomUntil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainerCustomized;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridViewCustomized;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also the seek-bar listener for audio playback. Its own publish-listener methods are empty
 * because setVideo registers a separate listener for each publish.
 */
public final class AddFindActivity extends MyActivity implements TCPointSeekBar.OnSeekBarChangeListener, TXUGCPublishTypeDef.ITXVideoPublishListener {
    /**
     * Message code that handler turns into getIamgeId(0). The storage callback sends it after the
     * last grid item uploads when there is neither a video nor a recording left to publish.
     */
    private static final int UPLOAD_PIC = 102;
    @BindView(R.id.ninegridview)
    NineGridViewCustomized ninegridview;
    @BindView(R.id.seekbar_progress)
    TCPointSeekBar seekbarProgress;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.ll_audio_stop)
    RelativeLayout llAudioStop;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R.id.iv_task_collect)
    ImageView ivTaskCollect;
    @BindView(R.id.ll_task_collect)
    LinearLayout llTaskCollect;
    @BindView(R.id.tv_sel_members_can_see)
    TextView tvSelMembersCanSee;
    @BindView(R.id.ll_sel_members_can_see)
    LinearLayout llSelMembersCanSee;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_sel_task)
    LinearLayout llSelTask;
    @BindView(R.id.scrollable)
    ScrollView scrollable;
    @BindView(R.id.mBrowserView)
    BrowserView mBrowserView;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.ll_sel_tasks)
    LinearLayout llSelTasks;
    @BindView(R.id.tv_replace)
    TextView tvReplace;
    @BindView(R.id.iv_del_audio)
    ImageView ivDelAudio;
    @BindView(R.id.ll_del_sound)
    LinearLayout llDelSound;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    /**
     * Tallest height seen for the task web view; it is raised only in onPageFinished. It decides
     * whether the collapse toggle appears and is the base for the expanded height.
     */
    int webViewHeights;
    /**
     * 录音戳
     */
    protected long mSecond = 0;
    /**
     * Recording clock. BroadcastTimerTask adds one to mSecond each second while isAudio is true,
     * so mSecond ends as the recorded length in seconds, which playback then uses as its total.
     */
    private Timer mBroadcastTimer;
    /**
     * Playback clock, separate from the recording one. startTimers creates it only when this is
     * null, so paths that end playback set it back to null to allow a later restart.
     */
    private Timer mBroadcastTimers;
    private BroadcastTimerTask mBroadcastTimerTask;
    private BroadcastTimerTasks mBroadcastTimerTasks;
    /**
     * Set from the media picker when the picked item has mime type 2 and cleared at the start of
     * setVideo; the submit payload carries video_id, not this.
     */
    private String videoId = "";
    /**
     * Task sent as point_id. The value "0" means no task and matches the id of the extra entry put
     * at the top of the first task page.
     */
    private String task_id = "0";
    /**
     * Holds the uploader's file id after the audio publish, then the server id from getVideoID.
     * Empty means no audio, which also sets the audio flag in the result intent to false.
     */
    private String audio_id = "";
    /**
     * Same two-stage value for the video: publish result first, then the server id from
     * getVideoID. Emptied when the grid reports the video item deleted.
     */
    private String video_id = "";
    private String permission = "1";
    /**
     * When true, the comment, grid list, video index, chosen task and visibility text are mirrored
     * into SpUtils as a draft; it starts false here.
     */
    boolean isTheClockAdd = false;
    /**
     * Absolute path of the recording, set by the record result listener; playback and the audio
     * publish both read it.
     */
    private String audioPath = "";
    /**
     * Gates the recording counter: the timer keeps firing while recording is paused, but mSecond
     * grows only while this is true.
     */
    private boolean isAudio = true;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private long mStartPushPts;
    /**
     * A new uploader is built for each setVideo call and kept here while it runs.
     */
    private TXUGCPublish mVideoPublish;
    /**
     * Playback state read by iv_play: 1 while the player runs, 2 when paused or stopped.
     */
    private int isPlay = 2;
    /**
     * Page of the task list to fetch; reset to 1 when the picker opens and raised by each
     * load-more.
     */
    int pageTask = 1;
    /**
     * 1 when the task web view shows its full measured height, 0 when it is clamped to 300 px.
     */
    private int task_collect = 0;
    /**
     * Index of the visibility option, 0 or 1. It is sent as permission Member + 1, so 0 becomes 1
     * and 1 becomes 2.
     */
    private int Member = 0;
    /**
     * Gates the playback counter the way isAudio gates the recording one; pausing sets it false so
     * mSeconds stops.
     */
    private boolean isAudios = true;
    /**
     * Playback position in seconds, advanced by BroadcastTimerTasks. A value of 0 also tells
     * iv_play to build a new MediaPlayer before starting.
     */
    long mSeconds = 0;
    /**
     * Local file handed to the uploader: the grid's video item for pos 1, the recording for pos 2.
     */
    private String getPath = "";
    String file_id = "";
    /**
     * Storage URLs of uploaded images in grid order, with the video item left out. listWidth and
     * listHeight are appended in the same order, so index i in all three lists describes one
     * image.
     */
    private List<String> listImage = new ArrayList<>();
    private String photoUrl;
    private RecordManager recordManager;
    private String imgPatchs;
    private SmartRefreshLayout srl_pageTask;
    BaseDialog baseDialogTask;
    private AddSelTaskAdapter openReportAdapter;
    private MediaPlayer playerVideo;
    List<String> listUrl = new ArrayList<>();
    List<String> listWidth = new ArrayList<>();
    List<String> listHeight = new ArrayList<>();
    /**
     * Created during field setup, so its messages run on the thread that built the activity. The
     * storage success callback uses it to start getIamgeId(0) there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_PIC:
                    getIamgeId(0);
                    break;
                default:
                    break;
            }
        }

    };
    List<String> listImgID = new ArrayList<>();
    /**
     * Reply from the image-registration call in getImgID. setAllImg reads its ids into image_ids
     * and sends an empty array while this is null.
     */
    private ImageIdBean longBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homeworks;
    }

    /**
     * 进度
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        EasyLog.print(progress + "tttttttttttt");
        // Maps the 0 to 100 progress onto the recording length: progress 50 with mSecond 40 shows
        // 20 seconds.
        tvCurrent.setText(TCUtils.formattedTimes((long) (progress / 100d * mSecond)));
    }

    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {
        EasyLog.print("onStartTrackingTouch" + seekBar.getProgress());
    }

    /**
     * 停止拖动
     *
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        // A player that is not running may have been stopped at the end of a run, so it is rebuilt
        // from audioPath and timed anew before the seek. A running player keeps going and only
        // jumps.
        if (!playerVideo.isPlaying()) {
            stopTimers();
            // Clearing the reference lets startTimers below create a fresh timer instead of
            // returning early.
            mBroadcastTimers = null;
            playerVideo.release();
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
        ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
        isAudios = true;
        // Seeks in milliseconds and moves the counter to match: progress 25 of a 40 second
        // recording seeks to 10000 ms and sets mSeconds to 10.
        playerVideo.seekTo((int) (seekBar.getProgress() / 100d * mSecond * 1000));
        mSeconds = (long) (seekBar.getProgress() / 100d * mSecond);
        EasyLog.print("onStopTrackingTouch" + seekBar.getProgress());
    }

    @Override
    protected void initView() {
        setTitle("写作业");
        tvTaskName.setVisibility(View.GONE);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit saves the draft comment, but only in the isTheClockAdd case.
                if (isTheClockAdd) {
                    SpUtils.putString(AddFindActivity.this, "addClockCommnnt", s.toString());
                }
            }
        });
        // Task id arrives under the key "id"; the task picker can overwrite it later.
        task_id = getString("id");
        seekbarProgress.setProgress(0);
        llSelTasks.setVisibility(View.GONE);
        etComment.setHint("留下我的美好发现吧。。。");
        setTitle("添加发现");
        mStartPushPts = System.currentTimeMillis();
        // The media picker draws its thumbnails through Glide.
        MediaSelectorManager.getInstance().initImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        setNineGrid(ninegridview);
        // 初始化
        recordManager = RecordManager.getInstance();
        // Recorder state changes and errors are only logged; the switch has no cases.
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                EasyLog.print("onStateChange %s", state.name());
                switch (state.ordinal()) {

                }
            }

            @Override
            public void onError(String error) {
                EasyLog.print("onError %s", error);
            }
        });

        // 录音文件保存地址
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // audioPath changes only here, when the recorder reports its file.
                audioPath = result.getAbsolutePath();
            }
        });
        seekbarProgress.setProgress(0);
        seekbarProgress.setOnSeekBarChangeListener(AddFindActivity.this);
        // The web view shows task detail pages with scripts on, zoom off and a 16 px default font;
        // MyWebViewClient sizes it after each load.
        mBrowserView.setBrowserViewClient(new MyWebViewClient());
        mBrowserView.getSettings().setDefaultFontSize(16);
        mBrowserView.getSettings().setJavaScriptEnabled(true);
        mBrowserView.getSettings().setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            mBrowserView.getSettings().setBuiltInZoomControls(false);
        }
    }

    /**
     * After each page load this client measures the page to decide on the collapse toggle and
     * makes images fit the width.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Waits one second so layout has run, then records the taller height. Pages over 300
            // px show the expand toggle and are clamped to 300; shorter pages hide the toggle.
            new Thread(new Runnable() {
                public void run() {
                    postDelayed(() -> {
                        if (mBrowserView.getHeight() > webViewHeights) {
                            webViewHeights = mBrowserView.getHeight();
                        }
                        mBrowserView.setVisibility(View.VISIBLE);
                        // Example: a 900 px page keeps 900 in webViewHeights but shows at 300
                        // until the toggle expands it.
                        if (webViewHeights > 300) {
                            llTaskCollect.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) mBrowserView.getLayoutParams();
                            linearParams2.height = 300;
                            mBrowserView.setLayoutParams(linearParams2);
                        } else {
                            llTaskCollect.setVisibility(View.GONE);
                        }
                        EasyLog.print(mBrowserView.getHeight() + ".getHeight()" + (webViewHeights > 300));
                    }, 1000);
                }
            }).start();
            // A short delay gives the page time to settle before the image script runs.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgReset(view);
                }
            }, 100);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url); //在当前的webview中跳转到新的url
            // Returning true tells the WebView the load was handled here.
            return true;
        }
    }

    /**
     * Injects a script that caps each img at the page width and sets its height to auto, so images
     * keep their aspect ratio.
     */
    private void imgReset(WebView webView) {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An active recording is paused when the screen leaves the foreground. isAudio false
        // freezes mSecond while the timer still ticks, and the icon goes back to the pre-recording
        // state so iv_start resumes it.
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            ivStart.setBackgroundResource(R.drawable.add_content_botton_stop);
            RecordManager.getInstance().pause();
            isAudio = false;
        }
        // Playback is paused only when the player panel is showing; isPlay keeps its value.
        if (llAudioStop.getVisibility() == View.VISIBLE) {
            if (playerVideo != null) {
                playerVideo.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any recording that is not idle is stopped, then the player is stopped and released and
        // both clocks are cancelled.
        if (RecordManager.getInstance().getState() != RecordHelper.RecordState.IDLE) {
            isAudio = false;
            RecordManager.getInstance().stop();
        }
        if (llAudioStop.getVisibility() == View.VISIBLE) {
            if (playerVideo != null) {
                playerVideo.stop();
            }
        }
        if (playerVideo != null) {
            playerVideo.release();
        }
        if (mBroadcastTimer != null) {
            mBroadcastTimer.cancel();
        }
        stopTimers();
    }

    @Override
    protected void initData() {
    }

    /**
     * 单击事件
     */
    @SingleClick
    @OnClick({R.id.ll_sel_task, R.id.tv_replace, R.id.ll_sel_members_can_see, R.id.iv_start, R.id.tv_ok, R.id.iv_play, R.id.iv_del_audio, R.id.ll_del_sound, R.id.ll_task_collect, R.id.tv_submit, R.id.ll_edit_area})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Both the first-time task row and the replace link reload the task list from page 1.
            case R.id.ll_sel_task:
            case R.id.tv_replace:
                pageTask = 1;
                getTaskData();
                break;
            case R.id.ll_task_collect:
                // Toggles the web view between the 300 px preview and its measured height minus 45
                // dp; task_collect records which one is showing.
                if (task_collect == 1) {
                    task_collect = 0;
                    ivTaskCollect.setBackgroundResource(R.drawable.add_content_icon_details);
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) mBrowserView.getLayoutParams();
                    linearParams2.height = 300;
                    mBrowserView.setLayoutParams(linearParams2);
                } else {
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) mBrowserView.getLayoutParams();
                    linearParams2.height = webViewHeights - DensityUtil.dip2px(getActivity(), 45);
                    mBrowserView.setLayoutParams(linearParams2);
                    task_collect = 1;
                    ivTaskCollect.setBackgroundResource(R.drawable.add_content_botton_retract);
                }
                break;
            case R.id.ll_sel_members_can_see:
                getMembeScope();
                break;
            case R.id.iv_del_audio:
                // Tears down playback first. mSeconds is reset to 0 below, so the next iv_play
                // builds a new player from audioPath.
                stopTimers();
                playerVideo.release();
                // deleting from the player also clears the recording below
            case R.id.ll_del_sound:
                // Hides both the recording and player panels, drops the audio id and turns the
                // grid's audio flag back on, the reverse of setStartAudio. The grid's current list
                // is then passed back through setDataListAudio.
                llAudio.setVisibility(View.GONE);
                audio_id = "";
                llAudioStop.setVisibility(View.GONE);
                ninegridview.setAudio(true);
                List<NineGridBean> list1 = new ArrayList<>();
                list1 = ninegridview.getDataList();
                ninegridview.setDataListAudio(list1);
                // Stops the recorder and the recording timer and zeroes both counters. tv_ok then
                // refuses to finish until a new recording counts at least one second.
                recordManager.stop();
                if (mBroadcastTimer != null) {
                    mBroadcastTimer.cancel();
                }
                mBroadcastTimer = null;
                mSeconds = 0;
                mSecond = 0;
                break;
            case R.id.iv_start:

                // One button drives the recorder: idle starts it and its clock, paused resumes it,
                // and any other state pauses it. isAudio follows each step, so mSecond counts only
                // recorded time.
                if (recordManager.getState() == RecordHelper.RecordState.IDLE) {
                    recordManager.start();
                    // startTimer does nothing while a recording timer already exists.
                    startTimer();

                    ivStart.setBackgroundResource(R.drawable.add_content_botton_ing);
                } else if (recordManager.getState() == RecordHelper.RecordState.PAUSE) {
                    recordManager.resume();
                    isAudio = true;
                    ivStart.setBackgroundResource(R.drawable.add_content_botton_ing);
                } else {
                    isAudio = false;
                    ivStart.setBackgroundResource(R.drawable.add_content_botton_stop);
                    recordManager.pause();
                }
                break;
            case R.id.tv_ok:
                // mSecond counts recorded seconds, so 0 means nothing was recorded and finishing
                // is refused.
                if (mSecond == 0) {
                    toast("还未开始录制哦");
                } else {
                    // Finishing prepares a fresh player on audioPath, stops the clock task and the
                    // recorder, and switches to the player panel with mSecond as the total length.
                    if (playerVideo != null) {
                        playerVideo.release();
                    }
                    playerVideo = new MediaPlayer();
                    try {
                        playerVideo.setDataSource(audioPath);
                        playerVideo.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    stopTimer();
                    llAudio.setVisibility(View.GONE);

                    recordManager.stop();
                    llAudioStop.setVisibility(View.VISIBLE);
                    tvDuration.setText(TCUtils.formattedTimes(mSecond));
                    ivPlay.setBackgroundResource(R.drawable.play);
                    // Playback starts from zero: the counter, the timer reference and the seek bar
                    // are reset, so iv_play builds and times a new run.
                    mSeconds = 0;
                    mBroadcastTimers = null;
                    seekbarProgress.setProgress(0);
                    tvCurrent.setText("00:00");
                }
                break;
            case R.id.iv_play:
                // isPlay 1 means playing, so this pauses the player and freezes the counter.
                if (isPlay == 1) {
                    isPlay = 2;
                    playerVideo.pause();
                    isAudios = false;
                    ivPlay.setBackgroundResource(R.drawable.play);
                } else {
                    // Matching labels mean the last run reached the end, so the display is rewound
                    // before starting.
                    if (tvCurrent.getText().toString().equals(tvDuration.getText().toString())) {
                        seekbarProgress.setProgress(0);
                        tvCurrent.setText("00:00");
                    }
                    // mSeconds of 0 means no run is in progress, so a new prepared player is
                    // built. A paused run keeps mSeconds, and the existing player simply resumes.
                    if (mSeconds == 0) {
                        if (playerVideo != null) {
                            playerVideo.release();
                        }
                        playerVideo = new MediaPlayer();
                        try {
                            playerVideo.setDataSource(audioPath);
                            playerVideo.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    isPlay = 1;
                    startTimers();
                    isAudios = true;
                    ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
                    playerVideo.start();
                }
                break;
            case R.id.tv_submit:
                // Checks run in order: text is required, an open recording panel blocks, then the
                // media present decides where the upload chain starts.
                if (etComment.getText().toString().trim().length() == 0) {
                    toast("请添加内容后再提交哦.");
                } else if (llAudio.getVisibility() == View.VISIBLE) {
                    toast("请录制音频完成后在提交哦");
                } else if (ninegridview.getDataList().size() == 1 && ninegridview.getIsmIsEditModePos() != -1) {
                    showDialog();
                    setVideoCloud(1);
                } else if (ninegridview.getDataList().size() == 0) {
                    if (llAudioStop.getVisibility() == View.VISIBLE) {
                        showDialog();
                        setVideoCloud(2);
                    } else {
                        setAllImg();
                    }
                } else {
                    // Otherwise the grid goes to storage first, from index 0; tencentSetting then
                    // hands over to the video and audio publishes.
                    setImageCloud(0);
                }
                break;
        }
    }

    private void getDetailCar() {
    }

    public void setNineGrid(NineGridViewCustomized nineGridView) {
        //九宫格
        nineGridView.setImageLoader(new GlideImageLoader());
        // Edit mode with up to nine entries, 2 px spacing and a delete icon at 0.3 of the cell. A
        // single image is drawn at size 150 with ratio 0.8.
        nineGridView.setIsEditMode(true);
        nineGridView.setSingleImageSize(150);
        nineGridView.setSingleImageRatio(0.8f);
        nineGridView.setMaxNum(9);
        nineGridView.setSpcaeSize(2);
        nineGridView.setIcDeleteResId(R.drawable.add_content_icon_close1);
        nineGridView.setRatioOfDeleteIcon(0.3f);
        List<String> listImage = new ArrayList<>();
        nineGridView.setOnItemClickListener(new NineGridViewCustomized.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int cha) {
                // The audio add button opens the recording panel. Any other add code opens the
                // picker, in video mode only for ADD_VIDEO.
                if (cha != NineGridViewCustomized.ADD_AUDIO) {
                    nineGridView.isImageVideo(cha == NineGridViewCustomized.ADD_VIDEO);
                    getPoto(cha);
                } else {
                    setStartAudio();
                }
            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainerCustomized imageContainer) {
            }

            @Override
            public void onNineGirdItemDeleted(int positions, NineGridBean gridBean, NineGirdImageContainerCustomized imageContainer) {
                // An edit-mode position of -1 after a deletion means the video item is gone, so
                // its id is dropped.
                if (ninegridview.getIsmIsEditModePos() == -1) {
                    video_id = "";
                }
                // Mirrors the grid list as JSON and the video index into SpUtils for the draft; an
                // empty grid stores null.
                if (isTheClockAdd) {
                    Gson gson = new Gson();
                    String json = gson.toJson(ninegridview.getDataList());
                    SpUtils.putString(AddFindActivity.this, "listImageStr", ninegridview.getDataList().size() == 0 ? null : json);
                    SpUtils.putInt(AddFindActivity.this, "videoPos", ninegridview.getIsmIsEditModePos());
                }
            }
        });
    }

    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"})
    private void setStartAudio() {
        mSecond = 0;
        llAudio.setVisibility(View.VISIBLE);
        ninegridview.setAudio(false);
        List<NineGridBean> list1 = new ArrayList<>();
        list1 = ninegridview.getDataList();
        ninegridview.setDataListAudio(list1);
        isAudio = true;
        ivStart.setBackgroundResource(R.drawable.add_content_botton_stop);
        tvTime.setText(TCUtils.formattedTimes(0));

    }

    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void getPoto(int post) {
        List<String> list = new ArrayList<>();
        list.add(post == -1 ? "拍摄" : "拍照");
        list.add("从手机相册选择");
        new MenuDialog.Builder(this, true)
                .setList(list)
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {
                        switch (position) {
                            case 0:
                                MediaSelectorManager.getInstance().setMediaPakerType(MediaSelectorManager.ALL).openTakePhoto(post, AddFindActivity.this, new MediaSelectorManager.OnSelectResultListener() {
                                    @Override
                                    public void onResult(MediaSelectorResultBean bean) {
                                        File file = new File(bean.getMPath());
                                        // Mime type 2 carries a picture id that is kept in
                                        // videoId; any other type clears it.
                                        if (bean.getMimeType() == 2) {
                                            videoId = bean.getTakePicId();
                                        } else {
                                            videoId = "";
                                        }
                                        if (post == -1) {
                                            ninegridview.setmIsEditModePos(0);
                                        }
                                        // Each item gets a key from the current date text with its
                                        // spaces removed, plus its path and mime type.
                                        ninegridview.addData(new NineGridBean(new Date().toString().replace(" ", ""), file.getPath(), bean.getMimeType()), post);
                                        if (isTheClockAdd) {
                                            Gson gson = new Gson();
                                            String json = gson.toJson(ninegridview.getDataList());
                                            SpUtils.putString(AddFindActivity.this, "listImageStr", ninegridview.getDataList().size() == 0 ? null : json);
                                            SpUtils.putInt(AddFindActivity.this, "videoPos", ninegridview.getIsmIsEditModePos());
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                break;
                            case 1:
                                MediaSelectorManager.getInstance().setMediaPakerType(MediaSelectorManager.ALL).openPicture(post, AddFindActivity.this, new MediaSelectorManager.OnSelectResultListener() {
                                    @Override
                                    public void onResult(MediaSelectorResultBean bean) {
                                        File file = new File(bean.getMPath());
                                        // Same handling as the camera branch, for an item picked
                                        // from the gallery.
                                        if (bean.getMimeType() == 2) {
                                            videoId = bean.getTakePicId();
                                        } else {
                                            videoId = "";
                                        }
                                        if (post == -1) {
                                            ninegridview.setmIsEditModePos(0);
                                        }
                                        ninegridview.addData(new NineGridBean(new Date().toString().replace(" ", ""), file.getPath(), bean.getMimeType()), post);
                                        if (isTheClockAdd) {
                                            Gson gson = new Gson();
                                            String json = gson.toJson(ninegridview.getDataList());
                                            SpUtils.putString(AddFindActivity.this, "listImageStr", ninegridview.getDataList().size() == 0 ? null : json);
                                            SpUtils.putInt(AddFindActivity.this, "videoPos", ninegridview.getIsmIsEditModePos());
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                break;
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    @SuppressLint("NotifyDataSetChanged")
    final void getTaskData() {
        // Fetches one page of tasks for the picker dialog; failures other than state 0 only show
        // the server message.
        EasyHttp.post(getActivity())
                .api(new ClocktaskSelectApi().setPage(pageTask + ""))
                .request(new HttpCallback<HttpData<ClocktaskSelectBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClocktaskSelectBean> data) {
                        if (data.getState() == 0) {
                            // The first page gets an entry with id "0" at the top for choosing no
                            // task, matching task_id's no-task value.
                            if (pageTask == 1) {
                                ClocktaskSelectBean.DataBean dataBean = new ClocktaskSelectBean.DataBean();
                                dataBean.setId("0");
                                dataBean.setTitle("不选任务");
                                data.getData().getData().add(0, dataBean);
                                selTask(data.getData());
                            } else {
                                selTask(data.getData());
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    private void selTask(ClocktaskSelectBean data) {
        // A dialog already showing means this page came from load-more, so it is appended and the
        // loading indicator closed. Otherwise a new dialog is built and filled in its show
        // listener.
        if (baseDialogTask != null && baseDialogTask.isShowing()) {
            srl_pageTask.finishLoadMore();
            openReportAdapter.addData(data.getData());
        } else {
            baseDialogTask = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.dialog_sel_task_layout)
                    .setHeight(1000)
                    .setGravity(Gravity.BOTTOM)
                    .setOnClickListener(R.id.iv_close_ttt, (dialog, view) -> dialog.dismiss())
                    .addOnShowListener(dialog -> {
                        // Views are looked up once the dialog is shown. The refresh layout is kept
                        // in a field so later pages can finish its load-more.
                        srl_pageTask = dialog.findViewById(R.id.srl_page);
                        RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
                        rey_report_list.setLayoutManager(new LinearLayoutManager(this));
                        openReportAdapter = new AddSelTaskAdapter();
                        rey_report_list.setAdapter(openReportAdapter);
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            strings.add("");
                        }
                        openReportAdapter.setList(data.getData());
                        srl_pageTask.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                // Each pull loads the next page, which comes back through selTask
                                // to be appended.
                                pageTask++;
                                getTaskData();
                            }
                        });
                    })
                    .setOnKeyListener((dialog, event) -> false)
                    .show();
        }
    }

    private void getMembeScope() {
        // Bottom dialog for choosing who can see the note; MemberAdapter shows the two options and
        // tracks the choice in Member.
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.diag_member_scope)
                .setHeight(1000)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.tv_Return, (dialog1, view) -> dialog1.dismiss())
                .setOnClickListener(R.id.tv_quality, (dialog1, view) -> {
                    // Member already changed when an option was tapped; this button only copies it
                    // into the label and closes.
                    List<String> strings = new ArrayList<>();
                    strings.add("公开 其他成员可见");
                    strings.add("仅导师可见");
                    tvSelMembersCanSee.setText(strings.get(Member));
                    dialog1.dismiss();
                })
                .addOnShowListener(dialog1 -> {
                    // A new adapter per opening; it reads Member to highlight the current choice.
                    RecyclerView rey_list = dialog1.findViewById(R.id.rcy_list);
                    rey_list.setLayoutManager(new LinearLayoutManager(this));
                    AddFindActivity.MemberAdapter openReportAdapter = new AddFindActivity.MemberAdapter();
                    rey_list.setAdapter(openReportAdapter);
                    List<String> strings = new ArrayList<>();
                    strings.add("公开 其他成员可见");
                    strings.add("仅导师可见");
                    openReportAdapter.setList(strings);
                })
                .setOnKeyListener((dialog1, event) -> false)
                .show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler to this activity.
        ButterKnife.bind(this);
    }

    /**
     * Not used for uploads; setVideo gives the uploader its own listener.
     */
    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {

    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {

    }

    /**
     * Creates a daemon timer that first fires after one second and then every second. Nothing is
     * created while the field is non-null.
     */
    private void startTimer() {
        if (mBroadcastTimer == null) {
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    /**
     * Cancels the recording task; the timer field keeps its value.
     */
    private void stopTimer() {
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
        }
    }

    /**
     * Called on the UI thread with the recorded seconds so far.
     */
    protected void onBroadcasterTimeUpdate(long second) {
        tvTime.setText(TCUtils.formattedTimes(second));
    }

    private class BroadcastTimerTask extends TimerTask {
        @Override
        public void run() {
            if (isAudio) {
                mSecond++;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdate(mSecond);
                }
            });
        }
    }

    /**
     * Same pattern as startTimer, for the playback counter.
     */
    private void startTimers() {
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }

    /**
     * Cancels both task and timer. Callers set the field to null themselves when a new timer must
     * be made later.
     */
    private void stopTimers() {
        if (mBroadcastTimers != null) {
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }

    protected void onBroadcasterTimeUpdates(long second) {
        // Once the counter passes the recording length, playback is over. The counter, timer and
        // player are reset so the next iv_play starts a new player.
        if (second > mSecond) {
            mSeconds = 0;
            stopTimers();
            isPlay = 2;
            mBroadcastTimers = null;
            if (playerVideo != null) {
                playerVideo.stop();
            }
            isAudios = false;
            ivPlay.setBackgroundResource(R.drawable.play);
        } else {
            // Progress is the share played: 10 of 40 seconds gives 25.
            seekbarProgress.setProgress((int) ((double) second / mSecond * 100));

            tvCurrent.setText(TCUtils.formattedTimes(second));
        }
    }

    private class BroadcastTimerTasks extends TimerTask {
        @Override
        public void run() {
            // Paused playback keeps the timer firing without advancing the position.
            if (isAudios) {
                mSeconds++;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdates(mSeconds);
                }
            });
        }
    }

    /**
     * Fetches an upload signature and then publishes: pos 1 publishes the grid's video, pos 2 the
     * recording. A failed request closes the progress dialog.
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
                        hideDialog();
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

    private void setVideo(int pos, QCloudImgSignBean qCloudImgSignBean) {
        videoId = "";
        // pos picks the file: 1 takes the grid item at the edit-mode position, 2 takes audioPath.
        if (pos == 1) {
            int ism = ninegridview.getIsmIsEditModePos();
            getPath = ninegridview.getDataList().get(ism).getOriginUrl();
        }
        if (pos == 2) {
            getPath = audioPath;
        }
        mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");

        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Logs the percent uploaded: 300 of 1200 bytes logs 25.
                EasyLog.print((int) ((uploadBytes * 100) / totalBytes) + "");
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                EasyLog.print(result.retCode + " Msg:" + (result.retCode == 0 ? (result.videoURL) : result.descMsg));
                // Any non-zero code ends the chain with the dialog closed and the message shown.
                if (result.retCode != 0) {
                    hideDialog();
                    toast(result.descMsg);
                    return;
                }
                // After the video: a finished recording without an id is published next with the
                // same signature. Otherwise the server id for the video is fetched.
                if (pos == 1) {
                    video_id = result.videoId;
                    if (audio_id.equals("") && llAudioStop.getVisibility() == View.VISIBLE) {
                        setVideo(2, qCloudImgSignBean);
                    } else {
                        audio_id = "";
                        getVideoID(1);
                    }
                } else {
                    // After the audio, ids are resolved starting with the video when one exists;
                    // getVideoID then moves on to the audio.
                    audio_id = result.videoId;
                    getVideoID(video_id.equals("") ? 2 : 1);
                }
            }
        });

        TXUGCPublishTypeDef.TXPublishParam mTogParams = new TXUGCPublishTypeDef.TXPublishParam();
        // The signature from setVideoCloud authorizes the publish. publishVideo's return code is
        // only logged, and the result arrives in the listener above.
        mTogParams.signature = qCloudImgSignBean.getSign();
        mTogParams.videoPath = getPath;

        int mPublishCode = mVideoPublish.publishVideo(mTogParams);
        EasyLog.print(mPublishCode + "publishCode");
    }

    /**
     * Clears URLs and sizes collected by an earlier submit, fetches COS credentials, then uploads starting
     * from imgPathPos.
     */
    private void setImageCloud(int imgPathPos) {
        listImage.clear();
        listWidth.clear();
        listHeight.clear();
        EasyHttp.post(this).api(new QCloudImgSignApi()).request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {
            @Override
            public void onSucceed(HttpData<QCloudImgSignBean> data) {
                if (data.getState() == 0) {
                    // The progress dialog opens only after credentials arrive; a refused sign
                    // request shows its message and nothing is uploaded.
                    showDialog("提交中");
                    tencentSetting(imgPathPos, data.getData());
                } else {
                    toast(data.getMessage());
                }
            }
        });
    }

    /**
     * Exchanges the uploader's file id for the server's id: type 1 uses video_id, type 2 uses
     * audio_id.
     */
    private void getVideoID(int type) {
        file_id = type == 1 ? video_id : audio_id;
        EasyHttp.post(this).api(new QCloudVideIdSignApi().setFile_id(file_id)).request(new HttpCallback<HttpData<QCloudVideIdSignBean>>(this) {
            @Override
            public void onSucceed(HttpData<QCloudVideIdSignBean> data) {
                if (data.getState() == 0) {
                    // An id of "0" is treated as not ready, and the same request is sent again at
                    // once. This repeats until another id comes back.
                    if (data.getData().getId().equals("0")) {
                        getVideoID(type);
                    } else {
                        // With the video's server id stored, the audio id is resolved next if
                        // there is one; otherwise images are measured from index 0.
                        if (type == 1 && !video_id.equals("")) {
                            video_id = data.getData().getId();
                            if (!audio_id.equals("")) {
                                getVideoID(2);
                            } else {
                                getIamgeId(0);
                            }
                        }
                        // When audio_id is set, the audio step ends with image measurement.
                        if (type == 2 && !audio_id.equals("")) {
                            audio_id = data.getData().getId();
                            getIamgeId(0);
                        }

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
     * Builds session credentials for the storage client from the temporary key, token and time
     * window in the sign response. The start and expiry strings go through Long.parseLong, which
     * throws NumberFormatException on non-numeric text.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        private QCloudImgSignBean qCloudImgSignBean;

        MyCredentialProvider(QCloudImgSignBean qCloudImgSignBean) {
            this.qCloudImgSignBean = qCloudImgSignBean;
        }

        @SuppressLint("RestrictedApi")
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            return new SessionQCloudCredentials(qCloudImgSignBean.getTmpSecretId(), qCloudImgSignBean.getTmpSecretKey(),
                    qCloudImgSignBean.getSessionToken(), Long.parseLong(qCloudImgSignBean.getStartTime()), Long.parseLong(qCloudImgSignBean.getExpiredTime()));
        }
    }

    /**
     * Uploads the grid item at imgPathPos and, on success, moves to the next item or to the next
     * stage of the chain. Each call builds its own client and transfer manager from the same
     * signed credentials.
     */
    private void tencentSetting(int imgPathPos, QCloudImgSignBean qCloudImgSignBean) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(Contants.tecentApp_id, Contants.tecent_Region)
                .setDebuggable(true)
                .builder();
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        FileUtils.getFileName(ninegridview.getDataList().get(imgPathPos).getOriginUrl());

        QCloudCredentialProvider credentialProvider = new MyCredentialProvider(qCloudImgSignBean);

        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        String bucket = Contants.BUCKET; //存储桶，格式：BucketName-APPID
        // The object key joins /d, the current time in milliseconds and
        // RandomUntil.getSmallLetter(2).
        String cosPath = "/d" + System.currentTimeMillis() + RandomUntil.getSmallLetter(2); //对象在存储桶中的位置，即称作键
        String srcPath = ninegridview.getDataList().get(imgPathPos).getOriginUrl();//本地文件的绝对路径
        String uploadId = null; //若存在初始化分块上传的 UploadId，则赋值对应的 uploadId 值用于续传，否则，赋值 null
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, uploadId);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // complete over target as a percent: 512 of 2048 bytes logs 25.
                float progress = 1.0f * complete / target * 100;
                Logger.i("图片上传进度", String.format("progress = %d%%", (int) progress));
                EasyLog.print("图片上传进度" + String.format("progress = %d%%", (int) progress));
            }
        });
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = result.accessUrl;
                int httpCode = result.httpCode;//http的返回状态码
                String httpMessage = result.httpMessage;//Http返回码描述

                Logger.d("setCosXmlResultListener", "图片上传成功：Success: " + result.printResult() + ":" + accessUrl + ":" + httpCode + ":" + httpMessage);
                // Only HTTP 200 continues the chain; any other code just closes the dialog.
                if (httpCode == 200) {
                    // A URL is recorded only for non-video positions, so listImage lines up with
                    // the items getIamgeId measures.
                    if (imgPathPos != ninegridview.getIsmIsEditModePos()) {
                        listImage.add(result.accessUrl);
                    }
                    // Last item: continue with the video publish when there is a video, else with
                    // the recording, else with image measurement through the handler.
                    if (imgPathPos == ninegridview.getDataList().size() - 1) {
                        if (ninegridview.getIsmIsEditModePos() != -1) {
                            setVideoCloud(1);
                        } else if (llAudioStop.getVisibility() == View.VISIBLE) {
                            setVideoCloud(2);
                        } else {
                            handler.sendEmptyMessage(UPLOAD_PIC);
                        }
                        EasyLog.print("list" + listImage.size());
                    } else if (ninegridview.getIsmIsEditModePos() == imgPathPos + 1) {
                        if (imgPathPos + 1 == ninegridview.getDataList().size() - 1) {
                            if (ninegridview.getIsmIsEditModePos() != -1) {
                                setVideoCloud(1);
                            } else {
                                getIamgeId(0);
                            }
                            EasyLog.print("list" + listImage.size());
                        } else {
                            tencentSetting(imgPathPos + 2, qCloudImgSignBean);
                        }
                    } else {
                        // Plain next item.
                        photoUrl = result.accessUrl;
                        tencentSetting(imgPathPos + 1, qCloudImgSignBean);
                    }
                } else {
                    hideDialog();
                }

            }

            // cosXmlClientException 和 cosXmlServiceException 只有一个非空即可
            // 如果 cosXmlClientException 非空，意味着 Android SDK 请求 COS 服务遇到端侧错误，具体原因详见异常信息，例如服务端返回的结果解析异常等
            // 如果 cosXmlServiceException 非空，意味着 Android SDK 正确收到了 COS 服务端的错误返回，例如 404 等
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // Any failure ends the chain with a toast and the dialog closed; whichever
                // exception is present is logged.
                toast("上传失败");
                hideDialog();
                Logger.i("图片上传失败", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));

            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });
        cosxmlUploadTask.resume();
    }

    /**
     * Walks the grid from pos, skipping the video index. It loads each other item with Glide to
     * read its pixel size into listWidth and listHeight, and calls getImgID once there are as many
     * sizes as uploaded URLs.
     */
    private void getIamgeId(int pos) {
        EasyLog.print("width111111111");
        // A grid holding only the video has no images, so the note is posted directly.
        if(ninegridview.getIsmIsEditModePos() != -1 && ninegridview.getDataList().size() == 1){
            setAllImg();
        }else {
            // Skips the video's index; when the video is the last item, collection is over.
            if(ninegridview.getIsmIsEditModePos() == pos){
                if(ninegridview.getIsmIsEditModePos() == ninegridview.getDataList().size() - 1){
                    getImgID();
                }else {
                    getIamgeId(pos +1);
                }
            }else {
                // This branch runs only when the video is not at pos, so a equals pos here.
                int a = ninegridview.getIsmIsEditModePos() == pos ? pos + 1 : pos;
                if (a > ninegridview.getDataList().size()) {
                    getImgID();
                } else {
                    // An empty grid with a recording is the audio-only case: submit published the
                    // audio, getVideoID led here, and the note is posted without images.
                    if (ninegridview.getDataList().size() == 0 && !audioPath.equals("")) {
                        setAllImg();
                    } else {
                        Glide.with(this)
                                .asBitmap()
                                .load(ninegridview.getDataList().get(a).getOriginUrl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        int width = resource.getWidth();
                                        int height = resource.getHeight();
                                        EasyLog.print("width" + width);
                                        listWidth.add(width + "");
                                        listHeight.add(height + "");
                                        EasyLog.print(listHeight.size() + "===" + listImage.size());
                                        // Sizes and URLs pair by index, so equal counts mean every
                                        // uploaded image is measured. Example: three items with
                                        // the video at 1 measure index 0, skip 1, measure 2, then
                                        // call getImgID with two of each.
                                        if (listHeight.size() == listImage.size()) {
                                            getImgID();
                                        } else {
                                            // Again pos + 1, since this load was for a non-video
                                            // pos.
                                            int a = ninegridview.getIsmIsEditModePos() == pos ? pos + 2 : pos + 1;
                                            if (a > ninegridview.getDataList().size()) {
                                                getImgID();
                                            } else {
                                                getIamgeId(pos + 1);
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Posts the finished note to api/taskNote/add as JSON through OkHttp. The body holds the task,
     * audio and video ids, visibility, text and registered image ids, plus api_token from SpUtils
     * and the JPush registration id.
     */
    private void setAllImg() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            JSONArray jsonArrayImageIds = new JSONArray();
            if (longBean != null) {
                for (int i = 0; i < longBean.getData().size(); i++) {
                    jsonArrayImageIds.put(longBean.getData().get(i).getId());
                }
            }
            jsonObject.put("point_id", task_id);
            jsonObject.put("audio_id", audio_id);
            jsonObject.put("video_id", video_id);
            // Visibility index 0 is sent as 1 and index 1 as 2.
            jsonObject.put("permission", (Member + 1));
            jsonObject.put("content", etComment.getText().toString());
            jsonObject.put("image_ids", jsonArrayImageIds);
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));

            String data = jsonObject.toString();
            String url;
            // The base URL follows the debug flag. Both direct requests in this class add the same
            // device and version headers.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
            Request myRequest = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/taskNote/add")
                    .post(body)
                    .build();

            OkHttpClient okHttpClient = new OkHttpClient();
            // The reply arrives on OkHttp's callback thread, not the thread that called enqueue.
            okHttpClient.newCall(myRequest).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull okhttp3.Response response) throws IOException {
                    String tempResponse = response.body().string();
                    // This local shadows the longBean field, so the field keeps the image-id
                    // reply.
                    TaskCheckBean longBean = new Gson().fromJson(tempResponse, TaskCheckBean.class);
                    // State "0" returns result code 101 with the task id, the new note id and
                    // whether a video and audio were attached, then closes the screen. The dialog
                    // is hidden and the message shown in either case.
                    if (longBean.getState().equals("0")) {
                        setResult(101, new Intent().putExtra("task_id", task_id)
                                .putExtra("id", longBean.getData().getId())
                                .putExtra("video", !video_id.equals(""))
                                .putExtra("audio", !audio_id.equals("")));
                        finish();
                    }
                    EasyLog.print(tempResponse);

                    hideDialog();
                    toast(longBean.getMsg());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers the uploaded images with api/common/images. URLs, widths and heights go both as
     * three parallel arrays and as one string of objects.
     */
    private void getImgID() {
        listImgID.clear();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            JSONArray jsonArrayUrl = new JSONArray();
            JSONArray jsonArrayWidth = new JSONArray();
            JSONArray jsonArrayHeight = new JSONArray();
            JSONArray array4 = new JSONArray();
            String datas = "";

            for (int i = 0; i < listImage.size(); i++) {
                jsonArrayUrl.put(listImage.get(i));
                jsonArrayWidth.put(listWidth.get(i));
                jsonArrayHeight.put(listHeight.get(i));
                // Each image adds an object with every value quoted as a string, then a comma that
                // is cut below. Two images give [{...},{...}] with url, width and height keys.
                datas = datas + "{\"url\":\"" + listImage.get(i) + "\",\"width\":\"" + listWidth.get(i) + "\",\"height\":\"" + listHeight.get(i) + "\"}" + ",";
            }
            EasyLog.print("datas" + datas);
            jsonObject.put("url", jsonArrayUrl);
            jsonObject.put("width", jsonArrayWidth);
            jsonObject.put("height", jsonArrayHeight);
            // The data value is a string holding that JSON text, not a nested array.
            jsonObject.put("data", "[" + datas.substring(0, datas.length() - 1) + "]");
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));

            String data = jsonObject.toString();
            String url;
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
            Request myRequest = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/common/images")
                    .post(body)
                    .build();

            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(myRequest).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull okhttp3.Response response) throws IOException {
                    String tempResponse = response.body().string();
                    EasyLog.print(tempResponse);
                    // Kept in the field so setAllImg can read the returned ids.
                    longBean = new Gson().fromJson(tempResponse, ImageIdBean.class);
                    if (longBean.getState().equals("0")) {
                        setAllImg();
                    } else {
                        hideDialog();
                        toast(longBean.getMsg());
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rows of the task picker. A tap selects that task, stores its id, closes the dialog and
     * switches the header between the no-task row and the chosen task's name.
     */
    class AddSelTaskAdapter extends BaseQuickAdapter<ClocktaskSelectBean.DataBean, BaseViewHolder> {

        AddSelTaskAdapter() {
            super(R.layout.adapter_add_sel_task);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, ClocktaskSelectBean.DataBean s) {
            baseViewHolder.setText(R.id.tv_name, s.getTitle())
                    .getView(R.id.rcr_bg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears every selection flag and sets it on the tapped row, whose id
                            // is also saved under addClockID.
                            for (int i = 0; i < getData().size(); i++) {
                                getData().get(i).setIsSel(false);
                                if (i == baseViewHolder.getPosition()) {
                                    getData().get(i).setIsSel(true);
                                    task_id = getData().get(i).getId();
                                    SpUtils.putString(AddFindActivity.this, "addClockID", task_id);
                                }
                                notifyDataSetChanged();
                                baseDialogTask.dismiss();
                                // Id "0" is the no-task entry, so the picker row returns and the
                                // web view and its collapse icon are reset.
                                if (task_id.equals("0")) {
                                    llSelTasks.setVisibility(View.GONE);
                                    llSelTask.setVisibility(View.VISIBLE);
                                    mBrowserView.setVisibility(View.GONE);
                                    ivTaskCollect.setBackgroundResource(R.drawable.add_content_icon_details);
                                    LinearLayout.LayoutParams paramses = (LinearLayout.LayoutParams) llSelTasks.getLayoutParams();
                                    paramses.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                    llSelTasks.setLayoutParams(paramses);
                                } else {
                                    llSelTask.setVisibility(View.GONE);
                                    llSelTasks.setVisibility(View.VISIBLE);
                                    tvTaskName.setText(s.getTitle());
                                    if (mBrowserView.getVisibility() == View.VISIBLE) {
                                        getDetailCar();
                                    }

                                }
                            }
                        }
                    });
            // The row whose id equals task_id is drawn as selected.
            if (s.getId().equals(task_id)) {
                baseViewHolder.setVisible(R.id.iv_choose_content_icon_choose, true)
                        .setBackgroundResource(R.id.rcr_bg, R.drawable.bg_lin_893_3);
            } else {
                baseViewHolder.setVisible(R.id.iv_choose_content_icon_choose, false)
                        .setBackgroundResource(R.id.rcr_bg, R.color.text_F7F7FA);
            }
        }
    }

    /**
     * Rows of the visibility dialog. The row at index Member is drawn larger and darker with its
     * markers, and a tap makes that row the choice and redraws the list.
     */
    class MemberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        MemberAdapter() {
            super(R.layout.adapter_member);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
            if (Member == baseViewHolder.getPosition()) {
                baseViewHolder.setVisible(R.id.ll_lift, true);
                baseViewHolder.setVisible(R.id.ll_bg, true);
                baseViewHolder.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_222));
                TextView textView = baseViewHolder.getView(R.id.tv_name);
                textView.setTextSize(20);
            } else {
                baseViewHolder.setVisible(R.id.ll_lift, false);
                baseViewHolder.setVisible(R.id.ll_bg, false);
                baseViewHolder.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_666666));
                TextView textView = baseViewHolder.getView(R.id.tv_name);
                textView.setTextSize(16);
            }
            baseViewHolder.setText(R.id.tv_name, s).getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View v) {
                    if (isTheClockAdd) {
                        // The draft stores the option text, not its index.
                        SpUtils.putString(AddFindActivity.this, "Member", s);
                    }
                    Member = baseViewHolder.getPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }

}
