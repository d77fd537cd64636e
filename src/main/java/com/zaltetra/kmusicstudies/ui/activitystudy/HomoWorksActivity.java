/*
 * Lets a student write a homework entry for an optional task, with text, images and a video in a
 * nine-slot grid, and one voice recording, then uploads the media and submits the entry, returning
 * the new entry id to the caller. Submission is a chain of asynchronous callbacks. Grid images go
 * to COS one index at a time, then the video and the recording go through TXUGCPublish, and
 * getVideoID swaps each returned file id for a server id. Glide then reads each image's size,
 * getImgID registers the images, and setAllImg posts the entry. The fields video_id, audio_id,
 * listImage, listWidth, listHeight and longBean carry results between these steps, so each step
 * relies on the earlier ones having filled them. Two daemon Timers tick once a second, one
 * counting recorded seconds into mSecond and one counting played seconds into mSeconds; the seek
 * bar and the time labels are driven from those counters, not from the MediaPlayer.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.Manifest;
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

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.common.ImageLoader;
import com.devil.library.media.common.RouterActivityPath;
import com.devil.library.media.config.MediaSelectorConfig;
import com.devil.library.media.ui.activity.MediaSelectorActivity;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the seek bar listener for the playback bar and the publish listener interface; the
 * publish callbacks that drive the upload chain are installed on each TXUGCPublish inside
 * setVideo, not these.
 */
public final class HomoWorksActivity extends MyActivity implements TCPointSeekBar.OnSeekBarChangeListener, TXUGCPublishTypeDef.ITXVideoPublishListener {


    @BindView(R.id.tv_replace)
    TextView tvReplace;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_sel_task)
    LinearLayout llSelTask;
    @BindView(R.id.iv_task_collect)
    ImageView ivTaskCollect;
    @BindView(R.id.ll_task_collect)
    LinearLayout llTaskCollect;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.ll_sel_tasks)
    LinearLayout llSelTasks;
    @BindView(R.id.ll_del_sound)
    LinearLayout llDelSound;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ninegridview)
    NineGridViewCustomized ninegridview;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R.id.seekbar_progress)
    TCPointSeekBar seekbarProgress;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_del_audio)
    ImageView ivDelAudio;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.ll_audio_stop)
    RelativeLayout llAudioStop;
    @BindView(R.id.scrollable)
    ScrollView scrollable;
    @BindView(R.id.ll_sel_members_can_see)
    LinearLayout llSelMembersCanSee;
    @BindView(R.id.tv_sel_members_can_see)
    TextView tvSelMembersCanSee;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.brow_webview)
    BrowserView mBrowserView;
    /**
     * Length of the current recording in whole seconds, counted by BroadcastTimerTask while
     * isAudio is true; it is the 100% end of the playback seek bar and must be above zero before
     * tv_ok accepts a recording.
     */
    protected long mSecond = 0;
    private String videoId = "";
    /**
     * Selected task id; "0" is the 'no task' choice that getTaskData prepends to the picker, and
     * initView replaces the default with the "id" value passed in.
     */
    private String task_id = "0";
    /**
     * After publishing, audio_id and video_id hold the file id returned by TXUGCPublish, and
     * getVideoID then replaces each with the server's id; an empty string means that media is not
     * part of the submission.
     */
    private String audio_id = "";
    private String video_id = "";
    private String permission = "1";
    private TXUGCPublish mVideoPublish;
    /**
     * The task picker dialog; while it is showing, later pages from getTaskData are appended to it
     * instead of opening a new one.
     */
    BaseDialog baseDialogTask;
    /**
     * Gates every SpUtils draft write (comment text, image list, video position, task id,
     * visibility label); while it is false nothing is saved.
     */
    boolean isTheClockAdd = false;

    private RecordManager recordManager;
    /**
     * Path of the last finished recording, set by the RecordResultListener; playback and the audio
     * publish both read it.
     */
    private String audioPath = "";
    /**
     * True while the recording counter should advance; pausing the recorder and onPause set it
     * false so mSecond freezes.
     */
    private boolean isAudio = true;
    /**
     * Set to 1 by iv_play and by a seek made while stopped, and back to 2 by pausing, by onPause
     * and by the end-of-playback check in onBroadcasterTimeUpdates.
     */
    private int isPlay = 2;
    /**
     * Page number for task list requests; reset to 1 whenever the picker is opened and raised by
     * one on each load-more.
     */
    int pageTask = 1;
    /**
     * 1 while the task description is expanded to its full measured height, 0 while it is clamped
     * to 300px.
     */
    private int task_collect = 0;
    /**
     * Index of the chosen visibility row in getMembeScope; 0 is public, 1 tutor-only, and
     * setAllImg sends it as Member + 1.
     */
    private int Member = 0;
    /**
     * True while the playback counter mSeconds should advance; pausing and reaching the end set it
     * false.
     */
    private boolean isAudios = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homeworks;
    }


    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        EasyLog.print(progress + "tttttttttttt");
        // Maps the 0–100 progress to seconds of the recording: progress 50 with mSecond 30 shows
        // 15 seconds. It only updates the label; the real seek happens when the touch ends.
        tvCurrent.setText(TCUtils.formattedTimes((long) (progress / 100.0 * mSecond)));
    }

    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {
        EasyLog.print("onStartTrackingTouch" + seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        // When the player is not running (paused, stopped at the end, or never prepared) it is
        // released and rebuilt from audioPath, because a stopped MediaPlayer cannot start again
        // without being prepared.
        if (!playerVideo.isPlaying()) {
            stopTimers();
            // stopTimers leaves the field set, and startTimers only schedules when it is null, so
            // clearing it here lets a fresh playback timer start.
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
        // MediaPlayer.seekTo 以毫秒为单位，mSecond 以秒为单位
        playerVideo.seekTo((int) (seekBar.getProgress() / 100.0 * mSecond * 1000));
        // Keeps the playback counter in step with the seek: progress 40 of a 25-second clip seeks
        // to 10000 ms and sets mSeconds to 10, so the next tick continues from 10.
        mSeconds = (long) (seekBar.getProgress() / 100.0 * mSecond);
        EasyLog.print("onStopTrackingTouch" + seekBar.getProgress());

    }


    @Override
    protected void initView() {
        setTitle("写作业");
        tvTaskName.setVisibility(View.GONE);
        // Copies every edit of the comment into the "addClockCommnnt" preference, but only when
        // isTheClockAdd is set, so the text can be restored as a draft.
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isTheClockAdd) {
                    SpUtils.putString(HomoWorksActivity.this, "addClockCommnnt", s.toString());
                }

            }
        });
        // The task id and the HTML description both come from values passed in when the activity
        // is opened, read through getString.
        task_id = getString("id");
        seekbarProgress.setProgress(0);
        mStartPushPts = System.currentTimeMillis();
        // The media selector library loads its thumbnails through this Glide-backed loader.
        MediaSelectorManager.getInstance().initImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });


        setNineGrid(ninegridview);
        recordManager = RecordManager.getInstance();
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordState state) {
                EasyLog.print("onStateChange %s", state.name());
                switch (state) {
                    case PAUSE:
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
        // When a recording is stopped the recorder delivers its file here; tv_ok, iv_play, seeking
        // and the audio publish all read audioPath.
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                audioPath = result.getAbsolutePath();
            }
        });
        seekbarProgress.setProgress(0);
        // The activity receives the seek events itself; see onProgressChanged and
        // onStopTrackingTouch.
        seekbarProgress.setOnSeekBarChangeListener(this);
        // MyWebViewClient clamps a tall description to 300px once it has loaded and fits its
        // images to the view width.
        mBrowserView.setBrowserViewClient(new MyWebViewClient());
        mBrowserView.getSettings().setDefaultFontSize(16);
        //支持js脚本
        mBrowserView.getSettings().setJavaScriptEnabled(true);

        //不支持webview自带的缩放
        mBrowserView.getSettings().setSupportZoom(false);
        //隐藏原生的缩放控件
        if (Build.VERSION.SDK_INT >= 3) {
            mBrowserView.getSettings().setBuiltInZoomControls(false);
        }
        // The description is loaded as an HTML string built by getNewData from the "desc" value,
        // with no base URL.
        mBrowserView.loadDataWithBaseURL(null, getNewData(getString("desc")), "text/html", "utf-8", null);
    }

    /**
     * Injects a script that caps every img at the page width and keeps its aspect ratio, so large
     * pictures in the description don't force horizontal scrolling.
     */
    private void imgReset(WebView webView) {
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++) "
                + "{"
                + "var img = objs[i];  "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" + "})()");
    }

    /**
     * Adjusts the description view after each page load and keeps link navigation inside the same
     * WebView.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The thread only schedules work: the runnable passed to postDelayed makes the view
            // changes one second later, once the WebView has had time to lay out its content.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    postDelayed(() -> {
                        // webViewHeights keeps the tallest height seen, which is the full content
                        // height used when expanding; anything over 300px is clamped to 300 and
                        // the expand toggle appears, otherwise the toggle stays hidden.
                        if (mBrowserView.getHeight() > webViewHeights) {
                            webViewHeights = mBrowserView.getHeight();
                        }
                        mBrowserView.setVisibility(View.VISIBLE);
                        if (webViewHeights > 300) {
                            llTaskCollect.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mBrowserView.getLayoutParams();
                            linearParams.height = 300;
                            mBrowserView.setLayoutParams(linearParams);
                        } else {
                            llTaskCollect.setVisibility(View.GONE);
                        }
                        EasyLog.print(mBrowserView.getHeight() + ".getHeight()" + ((webViewHeights > 300) ? true : false));

                    }, 1000);
                }
            }).start();
            // Resizing images waits 100 ms after the load finishes before injecting the script.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgReset(view);
                }
            }, 100);


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every link is loaded in this same WebView, and returning true stops the system from
            // handling the URL elsewhere.
            webView.loadUrl(url);
            return true;
        }


    }

    /**
     * Tallest measured height of the description in pixels; 0 until the first page load has been
     * measured.
     */
    int webViewHeights;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses an active recording, shows the paused icon and clears isAudio
        // so the counter stops. If the playback panel is visible, playback is paused the same way
        // a tap on iv_play pauses it.
        if (RecordManager.getInstance().getState() == RecordState.RECORDING) {
            ivStart.setBackgroundResource(R.drawable.add_content_botton_stop);
            RecordManager.getInstance().pause();
            isAudio = false;
        }
        if (llAudioStop.getVisibility() == View.VISIBLE) {
            if (playerVideo != null) {
                playerVideo.pause();
                isPlay = 2;
                isAudios = false;
                ivPlay.setBackgroundResource(R.drawable.play);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the recorder unless it is idle, cancels both timers and frees the MediaPlayer, so
        // no tick or player outlives the activity.
        if (RecordManager.getInstance().getState() != RecordState.IDLE) {
            isAudio = false;
            RecordManager.getInstance().stop();
        }
        if (mBroadcastTimer != null) mBroadcastTimer.cancel();
        if (mBroadcastTimers != null) mBroadcastTimers.cancel();
        if (llAudioStop.getVisibility() == View.VISIBLE) {
            if (playerVideo != null) {
                playerVideo.stop();
            }
        }
        if (playerVideo != null) {
            playerVideo.release();
        }
    }

    @Override
    protected void initData() {


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pickers started in getPoto hand back the chosen files' paths; they join the grid.
        if (resultCode == RESULT_OK) {
            // requestCode is not checked, so camera and gallery results are handled alike; each
            // returned path becomes one NineGridBean appended to the grid.
            List<NineGridBean> list = new ArrayList<>();
            for (String path : data.getStringArrayListExtra(MediaSelectorActivity.SELECT_RESULT)) {
                list.add(new NineGridBean(path));
            }
            ninegridview.addDataList(list);
        }
    }

    /**
     * Configures the editable grid: up to nine items, a 150px single image at ratio 0.8, 2px
     * spacing and a delete badge at 0.3 of the cell. Taps on the add slot either open the
     * recording panel or the capture/gallery menu, and deletions update video_id and the saved
     * draft.
     */
    public void setNineGrid(NineGridViewCustomized mNineGridView) {
        mNineGridView.setImageLoader(new GlideImageLoader());
        mNineGridView.setIsEditMode(true);
        mNineGridView.setSingleImageSize(150);
        mNineGridView.setSingleImageRatio(0.8f);
        mNineGridView.setMaxNum(9);
        mNineGridView.setSpcaeSize(2);
        mNineGridView.setIcDeleteResId(R.drawable.add_content_icon_close1);
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        List<NineGridBean> nineGridBeanList = new ArrayList<>();
        mNineGridView.setOnItemClickListener(new NineGridViewCustomized.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int cha) {
                if (cha == NineGridViewCustomized.ADD_AUDIO) {
                    setStartAudio();
                } else {
                    // The grid is told whether the coming additions are video before the menu
                    // opens.
                    mNineGridView.isImageVideo(cha == NineGridViewCustomized.ADD_VIDEO ? true : false);
                    getPoto(cha);
                }
            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainerCustomized imageView) {

            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainerCustomized imageView) {
                // A video position of -1 means no video is left in the grid, so the id of any
                // video published earlier is dropped.
                if (ninegridview.getIsmIsEditModePos() == -1) {
                    video_id = "";
                }

                if (isTheClockAdd) {
                    Gson gson = new Gson();
                    String t = gson.toJson(ninegridview.getDataList());
                    // An emptied grid is saved as null rather than as an empty JSON array, next to
                    // the video's index under "videoPos".
                    SpUtils.putString(HomoWorksActivity.this, "listImageStr", ninegridview.getDataList().size() == 0 ? null : t);
                    SpUtils.putInt(HomoWorksActivity.this, "videoPos", ninegridview.getIsmIsEditModePos());

                }
            }
        });
    }

    /**
     * Opens the recording panel: resets the recorded length to zero, turns the grid's audio flag
     * off and re-applies the grid's own list through setDataListAudio, and shows the start button
     * in its stopped look with a zero time label. Recording itself begins from iv_start.
     */
    @Permissions(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    private void setStartAudio() {
        mSecond = 0;
        llAudio.setVisibility(View.VISIBLE);
        ninegridview.setAudio(false);
        List<NineGridBean> nineGridBeanList = new ArrayList<>();
        nineGridBeanList = ninegridview.getDataList();
        ninegridview.setDataListAudio(nineGridBeanList);
        isAudio = true;
        ivStart.setBackgroundResource(R.drawable.add_content_botton_stop);
        tvTime.setText(TCUtils.formattedTimes(0));
    }

    /**
     * Dispatches every bound click by view id; each case below handles one button or a pair that
     * shares the same behaviour.
     */
    @SingleClick
    @OnClick({R.id.ll_sel_members_can_see, R.id.iv_del_audio, R.id.tv_replace, R.id.iv_start, R.id.tv_ok, R.id.iv_play, R.id.ll_sel_task, R.id.tv_submit, R.id.ll_del_sound, R.id.ll_task_collect, R.id.ll_audio_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sel_members_can_see://选择可见组
                getMembeScope();
                break;
            case R.id.iv_del_audio://删除录音
                // Deleting a finished recording also stops the playback timing and frees the
                // player, then falls through to ll_del_sound for the shared reset.
                stopTimers();
                playerVideo.release();
            case R.id.ll_del_sound://删除录音
                llAudio.setVisibility(View.GONE);
                audio_id = "";
                llAudioStop.setVisibility(View.GONE);
                // setAudio(true) and re-applying the grid list reverse what setStartAudio did.
                ninegridview.setAudio(true);
                List<NineGridBean> nineGridBeanList = new ArrayList<>();
                nineGridBeanList = ninegridview.getDataList();
                ninegridview.setDataListAudio(nineGridBeanList);
                RecordManager.getInstance().stop();
                if (mBroadcastTimer != null) mBroadcastTimer.cancel();
                // Unlike stopTimer, this clears the field, so the next recording's startTimer
                // schedules a new Timer.
                mBroadcastTimer = null;
                mSeconds = 0;
                mSecond = 0;
                break;
            case R.id.ll_task_collect://收起展开任务描述
                // Expanding uses the measured full height minus 45dp; collapsing goes back to the
                // 300px clamp set after loading.
                if (task_collect == 1) {
                    task_collect = 0;
                    ivTaskCollect.setBackgroundResource(R.drawable.add_content_icon_details);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mBrowserView.getLayoutParams();
                    linearParams.height = 300;
                    mBrowserView.setLayoutParams(linearParams);
                } else {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mBrowserView.getLayoutParams();
                    linearParams.height = webViewHeights - DensityUtil.dip2px(getActivity(), 45);
                    mBrowserView.setLayoutParams(linearParams);
                    task_collect = 1;
                    ivTaskCollect.setBackgroundResource(R.drawable.add_content_botton_retract);
                }

                break;
            case R.id.tv_submit://提交作业
                // Submission needs non-blank text and no recording in progress, so the recorder
                // panel must first be closed by tv_ok or delete. The route then depends on the
                // grid contents, as the branches below show.
                if (etComment.getText().toString().trim().length() == 0) {
                    toast("请添加内容后再提交哦.");
                    return;
                }
                if (llAudio.getVisibility() == View.VISIBLE) {
                    toast("请录制音频完成后在提交哦");
                    return;
                }
                // getIsmIsEditModePos is the index of the video item, or -1 without one, so one
                // item that is the video means there are no images to upload. Example: grid
                // [video] goes to setVideoCloud(1), which also publishes a finished recording
                // afterwards.
                if (ninegridview.getDataList().size() == 1 && ninegridview.getIsmIsEditModePos() != -1) {
                    showDialog();
                    setVideoCloud(1);
                    return;
                }

                if (ninegridview.getDataList().size() == 0) {
                    if (llAudioStop.getVisibility() == View.VISIBLE) {
                        showDialog();
                        setVideoCloud(2);
                    } else {
                        // With neither grid items nor a recording, setAllImg posts the entry
                        // straight away.
                        setAllImg();
                    }
                } else {
                    // setImageCloud fetches an upload credential, shows the progress dialog and
                    // uploads grid items from index 0; every later step is chained from
                    // tencentSetting's callbacks.
                    setImageCloud(0);
                }
                break;
            case R.id.tv_replace:
            case R.id.ll_sel_task://选择或替换任务
                // Both the empty-state button and the replace link reopen the picker from page 1.
                pageTask = 1;
                getTaskData();
                break;
            case R.id.ll_audio_stop:
                break;
            case R.id.iv_start:
                try {
                    // One button cycles the recorder: idle starts it together with its counting
                    // timer, paused resumes it, and recording pauses it, with isAudio making the
                    // timer count only while recording. Exceptions from the recorder are caught
                    // and ignored.
                    if (RecordManager.getInstance().getState() == RecordState.IDLE) {
                        RecordManager.getInstance().start();
                        startTimer();
                        ivStart.setBackgroundResource(R.drawable.add_content_botton_ing);
                    } else if (RecordManager.getInstance().getState() == RecordState.PAUSE) {
                        RecordManager.getInstance().resume();
                        isAudio = true;
                        ivStart.setBackgroundResource(R.drawable.add_content_botton_ing);
                    } else {
                        isAudio = false;
                        ivStart.setBackgroundResource(R.drawable.add_content_botton_stop);
                        RecordManager.getInstance().pause();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.iv_play://播放音频
                if (isPlay == 1) {//1播放。2暂停
                    isPlay = 2;
                    playerVideo.pause();
                    isAudios = false;
                    ivPlay.setBackgroundResource(R.drawable.play);
                } else {
                    // Equal labels mean playback ran to the end, so the bar and the label restart
                    // from zero.
                    if (tvCurrent.getText().toString().equals(tvDuration.getText().toString())) {
                        seekbarProgress.setProgress(0);
                        tvCurrent.setText("00:00");
                    }
                    // mSeconds is 0 on first play and after playback ended with the player
                    // stopped; a stopped MediaPlayer must be prepared again, so a new one is built
                    // from audioPath. A paused player keeps its position and is simply started.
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
                    // startTimers does nothing while the playback Timer field is still set, so
                    // resuming after a pause keeps the running timer and only isAudios restarts
                    // the counting.
                    startTimers();
                    isAudios = true;
                    ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
                    playerVideo.start();
                }
                break;
            case R.id.tv_ok://语音添加完成
                // mSecond counts whole seconds, so a recording shorter than the first one-second
                // tick is refused.
                if (mSecond == 0) {
                    toast("还未开始录制哦");
                    return;
                }
                if (playerVideo != null) {
                    playerVideo.release();
                }
                // The player is prepared here so the recording can be played from the panel shown
                // below.
                playerVideo = new MediaPlayer();
                try {
                    playerVideo.setDataSource(audioPath);
                    playerVideo.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Ends recording: the counter stops, the recorder is stopped so it delivers its
                // file, and the playback panel shows mSecond as the total length. mSeconds and the
                // playback Timer field are reset so the first iv_play counts from zero.
                stopTimer();
                llAudio.setVisibility(View.GONE);
                RecordManager.getInstance().stop();
                llAudioStop.setVisibility(View.VISIBLE);
                tvDuration.setText(TCUtils.formattedTimes(mSecond));
                ivPlay.setBackgroundResource(R.drawable.play);
                mSeconds = 0;
                mBroadcastTimers = null;
                seekbarProgress.setProgress(0);
                tvCurrent.setText("00:00");
                break;
        }
    }


    private void getDetailCar() {

    }

    /**
     * Shows a two-item menu, capture first and gallery second. A type of -1 is the case this
     * method treats as video: it changes the capture label, uses the short-video route and limits
     * picks to one file. Picked or captured files come back through onActivityResult.
     */
    @Permissions(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    private void getPoto(final int type) {
        List<String> lisyType = new ArrayList<>();
        lisyType.add(type == -1 ? "拍摄" : "拍照");
        lisyType.add("从手机相册选择");
        new MenuDialog.Builder(this, true).setList(lisyType).setListener(new MenuDialog.OnListener() {

            @Override
            public void onSelected(BaseDialog dialog, int position, Object data) {
                if (position == 0) {
                    // A video can only be recorded into an empty grid, and capturing one also
                    // needs API level 22 or higher.
                    if (type == -1) {
                        /**短视频录制*/
                        if (ninegridview.getDataList().size() > 0) {
                            toast("视频只能添加一个");
                            return;
                        }
                        MediaSelectorConfig config = new MediaSelectorConfig.Builder()
                                .needRecord(false)
                                .build();
                        if (Build.VERSION.SDK_INT < 22) {
                            toast("安卓版本过低，请更换手机更方便的使用哦");
                            return;
                        }
                        MediaSelectorManager.getInstance().takeMedia(
                                HomoWorksActivity.this,
                                type == -1 ?RouterActivityPath.shortVideoActivity:RouterActivityPath.PhotoMedia  , config, MediaSelectorManager.REQUEST_TAKE_MEDIA);

                    } else {
                        /**拍照*/
                        MediaSelectorConfig config = new MediaSelectorConfig.Builder()
                                .needRecord(false)
                                .build();
                        MediaSelectorManager.getInstance().takeMedia(HomoWorksActivity.this, type == -1 ? RouterActivityPath.takeMedia : RouterActivityPath.PhotoMedia, config, MediaSelectorManager.REQUEST_TAKE_MEDIA);
                    }
                } else {
                    /**相册选择图片*/
                    if (ninegridview.getDataList().size() > 0) {
                        // For video, the gallery is refused when the grid already has items,
                        // unless the first item's getType() is "1".
                        if (type == -1 && !ninegridview.getDataList().get(type == -1 ? 0 : (ninegridview.getDataList().size() - 1)).getType().equals("1")) {
                            toast("视频只能添加一个");
                            return;
                        }
                    }
                    // Gallery picks start with nothing checked and allow one file for video, nine
                    // otherwise.
                    MediaSelectorConfig config = new MediaSelectorConfig.Builder()
                            .checkedList(new ArrayList<String>())
                            .maxNum(type == -1 ? 1 : 9)
                            .build();
                    MediaSelectorManager.getInstance().openVideoMedia(HomoWorksActivity.this, RouterActivityPath.PhotoMedia, config, MediaSelectorManager.REQUEST_IMAGE);
                }
            }
        }).show();
    }

    /**
     * Image ids returned by getImgID's registration request, which setAllImg sends as image_ids;
     * null until a registration succeeds.
     */
    private ImageIdBean longBean;

    //获取图片id
    private void getImgID() {
        // Registers the uploaded images with the server. listImage, listWidth and listHeight must
        // already hold the same count in grid order, index i of each describing one image. The
        // body carries them as three parallel arrays plus a "data" string; state "0" continues to
        // setAllImg, anything else closes the dialog and shows the server message.
        listImgID.clear();
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONArray jsonArrayWidth = new JSONArray();
            JSONArray jsonArrayHeight = new JSONArray();
            JSONArray jsonArray3 = new JSONArray();
            String datas = "";
            for (int i = 0; i < listImage.size(); i++) {
                jsonArray.put(listImage.get(i));
                jsonArrayWidth.put(listWidth.get(i));
                jsonArrayHeight.put(listHeight.get(i));
                // Builds the "data" text by hand: two images give
                // {"url":"a","width":"100","height":"80"},{"url":"b","width":"60","height":"60"},
                // and the trailing comma is cut before the brackets are added below.
                datas = datas + String.format("{\"url\":\"%s\",\"width\":\"%s\",\"height\":\"%s\"}", listImage.get(i), listWidth.get(i), listHeight.get(i)) + ",";

            }
            EasyLog.print("datas" + datas);
            jsonObject.put("url", jsonArray);
            jsonObject.put("width", jsonArrayWidth);
            jsonObject.put("height", jsonArrayHeight);
            jsonObject.put("data", "[" + datas.substring(0, datas.length() - 1) + "]");
            jsonObject.put("api_token", SpUtils.getString(HomoWorksActivity.this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(HomoWorksActivity.this));

            String data = jsonObject.toString();
            String url = "";
            // The base URL follows the build type: TestServer in debug builds, ReleaseServer
            // otherwise.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
            // Sent through a plain OkHttpClient rather than EasyHttp, so the device and version
            // headers are added here by hand.
            Request request = new Request.Builder().addHeader("ZALTETRA-DEVICE", "app_android").addHeader("ZALTETRA-VERSION", AppConfig.getVersionName()).
                    url(url + "api/common/images").post(body).build();
            OkHttpClient okHttpClient = new OkHttpClient();
            // enqueue runs these callbacks on an OkHttp worker thread, not on the main thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String t = response.body().string();
                    EasyLog.print(t);
                    longBean = new Gson().fromJson(t, ImageIdBean.class);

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
     * Posts the finished entry to api/student/doPractice with the task id, media ids, visibility
     * (Member + 1, so 1 public and 2 tutor-only), text and image ids. On state "0" it returns
     * result code 101 with the task id, the new entry id and flags for whether a video and a
     * recording were included, then finishes; the server message is shown in every case.
     */
    private void setAllImg() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            if (longBean != null) {
                for (int i = 0; i < longBean.getData().size(); i++) {
                    jsonArray.put(longBean.getData().get(i).getId());
                }
            }


            jsonObject.put("id", task_id);
            jsonObject.put("audio_id", audio_id);
            jsonObject.put("video_id", video_id);
            jsonObject.put("permission", Member + 1);
            jsonObject.put("content", etComment.getText().toString());
            jsonObject.put("image_ids", jsonArray);
            jsonObject.put("api_token", SpUtils.getString(HomoWorksActivity.this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(HomoWorksActivity.this));

            String data = jsonObject.toString();
            LogUtils.i("HomeWorksActivity", data);
            String url = "";
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
            Request request = new Request.Builder().addHeader("ZALTETRA-DEVICE", "app_android").addHeader("ZALTETRA-VERSION", AppConfig.getVersionName()).
                    url(url + "api/student/doPractice").post(body).build();
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败" + e.getMessage());
                    hideDialog();
                    toast("失败");

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String t = response.body().string();
                    TaskCheckBean longBean = new Gson().fromJson(t, TaskCheckBean.class);

                    if (longBean.getState().equals("0")) {
                        setResult(101, new Intent().putExtra("task_id", task_id).putExtra("id", longBean.getData().getId()).putExtra("video", !video_id.equals("")).putExtra("audio", !audio_id.equals("")));
                        finish();
                    }
                    EasyLog.print(t);
                    hideDialog();
                    toast(longBean.getMsg());

                }


            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Refresh layout inside the task picker, found when the dialog shows; each load-more page ends
     * by calling finishLoadMore on it.
     */
    private SmartRefreshLayout srl_pageTask;
    /**
     * Requests page pageTask of selectable tasks. Page 1 gets a synthetic first row with id "0",
     * the 'no task' choice; every page then goes to selTask, which opens the picker or appends to
     * it.
     */
    final void getTaskData() {
        EasyHttp.post(getActivity()).api(new ClocktaskSelectApi().setPage(pageTask + "")).request(new HttpCallback<HttpData<ClocktaskSelectBean>>(this) {


            @Override
            public void onSucceed(HttpData<ClocktaskSelectBean> data) {


                if (data.getState() == 0) {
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

    /**
     * Adapter of the open task picker; later pages are appended to it.
     */
    private AddSelTaskAdapter openReportAdapter;

    /**
     * If the picker is already showing, the data is a further page and is appended after ending
     * the load-more. Otherwise a 1000px bottom dialog is built, and the list and the load-more
     * listener are wired once it appears.
     */
    private void selTask(ClocktaskSelectBean data) {
        if (baseDialogTask != null && baseDialogTask.isShowing()) {
            srl_pageTask.finishLoadMore();
            openReportAdapter.addData(data.getData());
        } else {
            baseDialogTask = new BaseDialog.Builder(this)
                    // 设置 Dialog 布局
                    .setContentView(R.layout.dialog_sel_task_layout)
                    // 设置高度
                    .setHeight(1000)
                    // 设置显示重心
                    .setGravity(Gravity.BOTTOM)
                    // 设置点击事件
                    .setOnClickListener(R.id.ibtn_dialog_add_sel_task_close, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                        dialog.dismiss();

                    })
                    .addOnShowListener((dialog) -> {
                        srl_pageTask = dialog.findViewById(R.id.smartRefreshLayout);
                        RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
                        rey_report_list.setLayoutManager(new LinearLayoutManager(this));
                        rey_report_list.setAdapter(openReportAdapter = new AddSelTaskAdapter());
                        List<String> listc = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            listc.add("");
                        }
                        openReportAdapter.setList(data.getData());
                        // Each load-more asks for the next page, whose result comes back into
                        // selTask while the dialog is still showing.
                        srl_pageTask.setOnLoadMoreListener(refreshLayout -> {
                            pageTask++;
                            getTaskData();
                        });
                    })
                    // 设置按键监听
                    .setOnKeyListener((dialog, event) -> {

                        return false;
                    })
                    .show();
        }
    }

    /**
     * Rows of the task picker; the row whose id equals task_id is drawn as selected.
     */
    class AddSelTaskAdapter extends BaseQuickAdapter<ClocktaskSelectBean.DataBean, BaseViewHolder> {

        AddSelTaskAdapter() {
            super(R.layout.adapter_add_sel_task);
        }


        @SuppressLint("ResourceType")
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClocktaskSelectBean.DataBean s) {
            baseViewHolder.setText(R.id.use_username, s.getTitle()).getView(R.id.rcr_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row leaves it as the only selected one, stores its id in task_id
                    // and in "addClockID", and closes the picker. The 'no task' id "0" brings back
                    // the pick button and hides the description; any other id shows the task's
                    // title.
                    for (int i = 0; i < getData().size(); i++) {
                        getData().get(i).setIsSel(false);

                        if (i == baseViewHolder.getPosition()) {
                            getData().get(i).setIsSel(true);
                            task_id = getData().get(i).getId();
                            SpUtils.putString(HomoWorksActivity.this, "addClockID", task_id);
                        }
                        notifyDataSetChanged();
                        baseDialogTask.dismiss();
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
            // The check icon and tinted background follow task_id, so reopening the picker marks
            // the current task.
            if (s.getId().equals(task_id)) {
                baseViewHolder.setVisible(R.id.iv_choose_content_icon_choose, true);
                baseViewHolder.setBackgroundResource(R.id.rcr_bg, R.drawable.bg_lin_893_3);
            } else {
                baseViewHolder.setVisible(R.id.iv_choose_content_icon_choose, false);
                baseViewHolder.setBackgroundResource(R.id.rcr_bg, R.color.text_F7F7FA);
            }
        }
    }

    /**
     * Bottom sheet for who can see the entry. Tapping a row only changes Member; the confirm view
     * tv_quality writes that row's label into tvSelMembersCanSee. The same two labels are listed
     * in both places, so their order must match what Member + 1 means to the server.
     */
    private void getMembeScope() {
        new BaseDialog.Builder(this)
                // 设置 Dialog 布局
                .setContentView(R.layout.diag_member_scope)
                // 设置高度
                .setHeight(1000)
                // 设置显示重心
                .setGravity(Gravity.BOTTOM)
                // 设置点击事件
                .setOnClickListener(R.id.ibtn_dialog_add_sel_task_close_, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    dialog.dismiss();

                })
                .setOnClickListener(R.id.tv_quality, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    List<String> listc = new ArrayList<>();
                    listc.add("公开 其他成员可见");
                    listc.add("仅导师可见");
                    tvSelMembersCanSee.setText(listc.get(Member));
                    dialog.dismiss();
                })
                .addOnShowListener((dialog) -> {
                    RecyclerView rey_report_list = dialog.findViewById(R.id.rcy_list);
                    rey_report_list.setLayoutManager(new LinearLayoutManager(this));
                    MemberAdapter openReportAdapter = new MemberAdapter();
                    rey_report_list.setAdapter(openReportAdapter);
                    List<String> listc = new ArrayList<>();
                    listc.add("公开 其他成员可见");
                    listc.add("仅导师可见");
                    openReportAdapter.setList(listc);
                })
                // 设置按键监听
                .setOnKeyListener((dialog, event) -> {
                    return false;
                })
                .show();
    }


    /**
     * The row at position Member is drawn selected with its markers, dark text and 20sp, and the
     * others use grey 16sp. A tap records the position, plus the label under "Member" when
     * isTheClockAdd is set, and redraws; the dialog stays open until tv_quality or the close
     * button dismisses it.
     */
    class MemberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        MemberAdapter() {
            super(R.layout.adapter_member);
        }


        @SuppressLint("ResourceType")
        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            if (Member == baseViewHolder.getPosition()) {
                baseViewHolder.setVisible(R.id.ll_lift, true);
                baseViewHolder.setVisible(R.id.ll_bg, true);
                baseViewHolder.setTextColorRes(R.id.use_username, R.color.text_222);
                ((TextView) baseViewHolder.getView(R.id.use_username)).setTextSize(20);
            } else {
                baseViewHolder.setVisible(R.id.ll_lift, false);
                baseViewHolder.setVisible(R.id.ll_bg, false);
                baseViewHolder.setTextColorRes(R.id.use_username, R.color.text_666666);
                ((TextView) baseViewHolder.getView(R.id.use_username)).setTextSize(16);
            }
            baseViewHolder.setText(R.id.use_username, s);

            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isTheClockAdd) {
                        SpUtils.putString(HomoWorksActivity.this, "Member", s);
                    }

                    Member = baseViewHolder.getPosition();
                    notifyDataSetChanged();


                }
            });
        }
    }


    /**
     * Player for the finished recording; rebuilt from audioPath whenever it has to start over, and
     * released on delete and in onDestroy.
     */
    private MediaPlayer playerVideo;
    /**
     * Message sent from the COS success callback to continue with getIamgeId(0).
     */
    private static final int UPLOAD_PIC = 102;
    private String imgPatchs;
    private String photoUrl;
    private String getPath = "";
    /**
     * The id most recently sent to QCloudVideIdSignApi.
     */
    String file_id = "";

    /**
     * Created during field initialisation on the main thread; a Handler built without a Looper
     * binds to the Looper of the thread that constructs it, so getIamgeId(0) runs on the main
     * thread whichever thread sends the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPLOAD_PIC) {
                getIamgeId(0);
            }
        }
    };


    /**
     * Fetches a signature for publishing media, then hands it to setVideo with the same pos: 1
     * publishes the grid's video, 2 the recording. A non-zero state only shows the server message.
     */
    private void setVideoCloud(int pos) {
        EasyHttp.post(this).api(new qCloudVideoSignApi()).request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {
            @Override
            public void onStart(Call call) {
                // 这个方法在 UI 线程中执行
                super.onStart(call);
            }

            @Override
            public void onEnd(Call call) {
                // 这个方法在 UI 线程中执行
                super.onEnd(call);
            }

            @Override
            public void onSucceed(HttpData<QCloudImgSignBean> data) {
                // 这个方法在 UI 线程中执行
                if (data.getState() == 0) {
                    setVideo(pos, data.getData());

                } else {
                    toast(data.getMessage());
                }

            }

            @Override
            public void onFail(Exception e) {
                // 这个方法在 UI 线程中执行
                super.onFail(e);
            }
        });
    }


    /**
     * Publishes one file with TXUGCPublish and continues from the completion callback. Example
     * with a video and a recording: setVideo(1) fills video_id, setVideo(2) reuses the signature
     * and fills audio_id, then getVideoID(1) and getVideoID(2) run in turn before getIamgeId(0).
     */
    private void setVideo(int pos, QCloudImgSignBean qCloudImgSignBean) {
        videoId = "";
        if (pos == 1) {
            // pos 1 takes the grid item at the video position; pos 2 takes the recording's path.
            getPath = ninegridview.getDataList().get(ninegridview.getIsmIsEditModePos()).getOriginUrl();
        }
        if (pos == 2) {
            getPath = audioPath;
        }
        mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Integer percent: 3 of 4 uploaded bytes logs 75.
                EasyLog.print((int) (100 * uploadBytes / totalBytes) + "");
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                EasyLog.print((result.retCode) + " Msg:" + (result.retCode == 0 ? result.videoURL : result.descMsg));
                // A non-zero retCode ends the whole submission, with the dialog closed and the
                // message shown.
                if (result.retCode != 0) {
                    hideDialog();
                    toast(result.descMsg);
                    return;
                }
                if (pos == 1) {
                    video_id = result.videoId;

                    if (audio_id.equals("") && llAudioStop.getVisibility() == View.VISIBLE) {
                        setVideo(2, qCloudImgSignBean);
                    } else {
                        audio_id = "";
                        getVideoID(1);
                    }
                } else {
                    audio_id = result.videoId;
                    // When a video was published too, getVideoID(1) resolves the video first and
                    // then chains to the recording.
                    getVideoID(video_id.equals("") ? 2 : 1);
                }

            }


        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
// signature 为视频上传签名
        param.signature = qCloudImgSignBean.getSign();
// videoPath 即视频在手机上的存储路径（一般是视频录制存放的位置或者视频编辑之后存放的位置）
        param.videoPath = getPath;
        // The return code of publishVideo is only logged; results arrive through the listener
        // above.
        int publishCode = mVideoPublish.publishVideo(param);
        EasyLog.print(publishCode + "publishCode");


    }

    /**
     * COS URLs of uploaded images in grid order, without the video slot; getIamgeId adds one width
     * and one height for each entry.
     */
    private List<String> listImage = new ArrayList<>();

    /**
     * Clears the image lists, fetches a temporary COS credential and starts uploading at grid
     * index pos.
     */
    private void setImageCloud(int pos) {
        listImage.clear();
        listWidth.clear();
        listHeight.clear();
        EasyHttp.post(this).api(new QCloudImgSignApi()).request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {
            @Override
            public void onSucceed(HttpData<QCloudImgSignBean> data) {
                // 这个方法在 UI 线程中执行
                if (data.getState() == 0) {
                    showDialog("提交中");
                    tencentSetting(pos, data.getData());
                } else {
                    toast(data.getMessage());
                }

            }
        });
    }

    /**
     * Swaps the file id from publishing (pos 1 video, pos 2 recording) for the server's id. A
     * returned id of "0" sends the same request again at once, until another id comes back. The
     * video is resolved before the recording, and the last one resolved moves on to getIamgeId(0).
     */
    private void getVideoID(int pos) {
        file_id = pos == 1 ? video_id : audio_id;
        EasyHttp.post(this).api(new QCloudVideIdSignApi().setFile_id(file_id)).request(new HttpCallback<HttpData<QCloudVideIdSignBean>>(this) {
            @Override
            public void onStart(Call call) {
                // 这个方法在 UI 线程中执行
                super.onStart(call);
            }

            @Override
            public void onEnd(Call call) {
                // 这个方法在 UI 线程中执行
                super.onEnd(call);
            }

            @Override
            public void onSucceed(HttpData<QCloudVideIdSignBean> data) {
                // 这个方法在 UI 线程中执行
                if (data.getState() == 0) {
                    if (data.getData().getId().equals("0")) {
                        getVideoID(pos);
                    } else {
                        // The checks for non-empty ids keep a branch from running for media that
                        // was not published.
                        if (pos == 1 && !video_id.equals("")) {
                            video_id = data.getData().getId();


                            if (!audio_id.equals("")) {
                                getVideoID(2);
                            } else {
                                getIamgeId(0);
                            }
                        }
                        if (pos == 2 && !audio_id.equals("")) {
                            audio_id = data.getData().getId();
                            getIamgeId(0);
                        }
                    }

                } else {
                    toast(data.getMessage());
                }

            }

            @Override
            public void onFail(Exception e) {
                // 这个方法在 UI 线程中执行
                super.onFail(e);
            }
        });
    }


    // 上传图片到腾讯云
    private void tencentSetting(int pos, QCloudImgSignBean qCloudImgSignBean) {
        // Uploads grid item pos to the bucket and, from the success callback, either uploads the
        // next item or moves on to the video, the recording or getIamgeId. The video's index is
        // skipped: when the next index is the video, the chain jumps by two. Example grid [img,
        // img, video]: index 0 goes on to 1, and index 1 sees that the next item is the last one
        // and is the video, so setVideoCloud(1) follows.
        String appid = Contants.tecentApp_id;
        String region = Contants.tecent_Region;

        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setAppidAndRegion(appid, region).setDebuggable(true).builder();
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        String imgName = FileUtils.getFileName(ninegridview.getDataList().get(pos).getOriginUrl());
        /**
         * 初始化 TransferManager
         */
        QCloudCredentialProvider credentialProvider = new MyCredentialProvider(qCloudImgSignBean);

        // MyCredentialProvider turns the fetched temporary keys into session credentials for this
        // service.
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);

        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);


        String bucket = Contants.BUCKET;
        // The object key is "/d", the current time in milliseconds and two letters from
        // getSmallLetter, always ending in ".png" whatever the source file's type.
        String cosPath = "/d" + System.currentTimeMillis()+ RandomUntil.getSmallLetter(2) + ".png";

        String srcPath = ninegridview.getDataList().get(pos).getOriginUrl();
        // A null uploadId makes TransferManager start a new upload instead of resuming an earlier
        // one.
        String uploadId = null;
        /**
         * 上传对象
         */
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, uploadId);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Example: 512 of 2048 bytes logs 25%.
                float result = (float) (progress * 1.0 / max * 100);
                Logger.i("图片上传进度", String.format("progress = %d%%", (int) result));
                EasyLog.print("图片上传进度" + String.format("progress = %d%%", (int) result));
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String url = result.accessUrl;
                int httpCode = result.httpCode;
                String httpMessage = result.httpMessage;
                Logger.d("setCosXmlResultListener", "图片上传成功：" + "Success: " + result.printResult() + ":" + url + ":" + httpCode + ":" + httpMessage);
                if (httpCode == 200) {
                    // The video item is never added to listImage, so listImage lines up with the
                    // image items only.
                    if (pos != ninegridview.getIsmIsEditModePos()) {
                        listImage.add(result.accessUrl);
                    }
                    // After the last index: publish the video if there is one, else the recording
                    // if its panel is showing, else continue through handler to getIamgeId(0).
                    if (pos == ninegridview.getDataList().size() - 1) {
                        if (ninegridview.getIsmIsEditModePos() != -1) {
                            setVideoCloud(1);
                        } else if (llAudioStop.getVisibility() == View.VISIBLE) {
                            setVideoCloud(2);
                        } else {//提交所有
                            handler.sendEmptyMessage(UPLOAD_PIC);
                        }
                        EasyLog.print("list" + listImage.size());
                    } else {
                        if (ninegridview.getIsmIsEditModePos() == pos + 1) {
                            if (pos + 1 == ninegridview.getDataList().size() - 1) {
                                if (ninegridview.getIsmIsEditModePos() != -1) {
                                    setVideoCloud(1);
                                } else {
                                    getIamgeId(0);
                                }
                                EasyLog.print("list" + listImage.size());
                            } else {
                                tencentSetting(pos + 2, qCloudImgSignBean);
                            }

                        } else {
                            photoUrl = result.accessUrl;
                            tencentSetting(pos + 1, qCloudImgSignBean);
                        }
                    }
                } else {
                    // Any HTTP code other than 200 stops the chain with the dialog closed.
                    hideDialog();
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                toast("上传失败");
                hideDialog();
                // exception is the client-side error; when it is null, the service exception's
                // message is logged instead.
                Logger.i("图片上传失败", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                // 任务状态
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                // 任务状态
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }
        });
        // The transfer begins here, after all the listeners above are attached.
        cosxmlUploadTask.resume(); //开始上传
    }

    List<String> listUrl = new ArrayList<>();
    /**
     * listWidth and listHeight get one entry per image as Glide decodes it, in the same order as
     * listImage.
     */
    List<String> listWidth = new ArrayList<>();
    List<String> listHeight = new ArrayList<>();
    List<String> listImgID = new ArrayList<>();

    /**
     * Reads each image's pixel size with Glide, walking grid indexes from pos and skipping the
     * video index, and calls getImgID once listHeight holds as many entries as listImage. Example
     * grid [img, video, img]: pos 0 adds a size, pos 1 is the video and moves on, pos 2 adds a
     * size, the counts match and getImgID runs.
     */
    private void getIamgeId(int pos) {
        EasyLog.print("width111111111");
        // A grid holding only the video has no images to register, so the entry is posted
        // directly.
        if (ninegridview.getIsmIsEditModePos() != -1 && ninegridview.getDataList().size() == 1) {
            setAllImg();
        } else {
            if (ninegridview.getIsmIsEditModePos() == pos) {
                if (ninegridview.getIsmIsEditModePos() == ninegridview.getDataList().size() - 1) {
                    getImgID();
                } else {
                    getIamgeId(pos + 1);
                }
            } else {
                int s = ninegridview.getIsmIsEditModePos() == pos ? pos + 1 : pos;
                if (s > ninegridview.getDataList().size()) {
                    getImgID();
                } else {
                    // An empty grid here means only a recording was published, so there is nothing
                    // to measure.
                    if (ninegridview.getDataList().size() == 0 && !audioPath.equals("")) {
                        setAllImg();
                    } else {
                        // Glide delivers the decoded bitmap on the main thread; the next index is
                        // requested only after this one arrives, which keeps the sizes in grid
                        // order.
                        Glide.with(this).asBitmap().load(ninegridview.getDataList().get(ninegridview.getIsmIsEditModePos() == pos ? pos + 1 : pos).getOriginUrl()).into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                EasyLog.print("width" + width);
                                listWidth.add(width + "");
                                listHeight.add(height + "");

                                EasyLog.print(listHeight.size() + "===" + listImage.size());
                                if (listHeight.size() == listImage.size()) {
                                    getImgID();
                                } else {
                                    int pi = ninegridview.getIsmIsEditModePos() == pos ? pos + 2 : pos + 1;
                                    if (pi > ninegridview.getDataList().size()) {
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
     * The activity's own publish callbacks are left empty; setVideo installs the listener that
     * drives the upload chain.
     */
    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {

    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {

    }

    /**
     * Seconds played so far, counted by BroadcastTimerTasks while isAudios is true, and reset when
     * playback ends, on tv_ok and on delete.
     */
    long mSeconds = 0;
    private long mStartPushPts;
    /**
     * Recording Timer and its task; startTimer only creates them while mBroadcastTimer is null.
     */
    private Timer mBroadcastTimer;
    private BroadcastTimerTask mBroadcastTimerTask;

    /**
     * Playback Timer and its task, under the same null rule in startTimers.
     */
    private Timer mBroadcastTimers;
    private BroadcastTimerTasks mBroadcastTimerTasks;

    // 用临时密钥创建 sessionCredentialProvider 对象
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        /**
         * Temporary credential fetched by setImageCloud; fetchNewCredentials builds session
         * credentials from its id, key, token and start and expiry times.
         */
        private QCloudImgSignBean qCloudImgSignBean;

        MyCredentialProvider(QCloudImgSignBean qCloudImgSignBean) {
            this.qCloudImgSignBean = qCloudImgSignBean;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // The times are parsed with Long.parseLong, so non-numeric values throw
            // NumberFormatException out of the fetch.
            return new SessionQCloudCredentials(qCloudImgSignBean.getTmpSecretId(), qCloudImgSignBean.getTmpSecretKey(),
                    qCloudImgSignBean.getSessionToken(), Long.parseLong(qCloudImgSignBean.getStartTime()),
                    Long.parseLong(qCloudImgSignBean.getExpiredTime()));
        }
    }

    /**
     * Runs on the Timer's own thread each second: the counter changes there, and the UI update is
     * posted with runOnUiThread.
     */
    private class BroadcastTimerTasks extends TimerTask {
        @Override
        public void run() {
            // 同步播放的时间显示
            if (isAudios == true) {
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
     * Once the count passes the recorded length, playback is over: the counter and the timer are
     * reset, the player is stopped and the play icon returns. Otherwise the bar moves by
     * percentage, so 5 of 20 seconds sets progress 25.
     */
    protected void onBroadcasterTimeUpdates(long second) {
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
            seekbarProgress.setProgress((int) ((double) second * 1.0 / mSecond * 100));
            tvCurrent.setText(TCUtils.formattedTimes(second));
        }
    }

    /**
     * Counts recorded seconds only while isAudio is true, so a paused recording keeps its time;
     * the tick still fires and refreshes the label.
     */
    private class BroadcastTimerTask extends TimerTask {
        @Override
        public void run() {
            // 同步录音的时间显示
            if (isAudio == true) {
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
     * Daemon Timer whose first tick comes one second after start, then one every second.
     */
    private void startTimer() {
        if (mBroadcastTimer == null) {
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    /**
     * The task and the Timer are cancelled but mBroadcastTimer stays non-null, so startTimer will
     * not schedule again until the field is cleared, as the ll_del_sound branch does.
     */
    private void stopTimer() {
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
            mBroadcastTimer.cancel();
        }
    }

    /**
     * Shows the recorded length under the record button.
     */
    protected void onBroadcasterTimeUpdate(long second) {
        tvTime.setText(TCUtils.formattedTimes(second));
    }


    /**
     * Starts the playback tick only when the playback Timer field is null; onStopTrackingTouch,
     * tv_ok and the end-of-playback check clear it first.
     */
    private void startTimers() {
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }


    /**
     * Cancels the playback task and its Timer but leaves the field set, so callers that need a new
     * Timer set it to null themselves.
     */
    private void stopTimers() {
        if (mBroadcastTimers != null) {
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }

}
