/*
 * Collects one clock-in entry (a comment, up to nine grid images or one video, an optional
 * recorded audio clip, a task, a student and a visibility choice) and submits it through a chain
 * of asynchronous steps. On submit, images go one by one to COS through tencentSetting, then video
 * and audio are published with TXUGCPublish and mapped to server ids by getVideoID, then
 * getIamgeId measures each image and getImgID registers them, and setAllImg posts the final
 * record. When isTheClockAdd is set, each edit is mirrored into SpUtils keys and initData restores
 * them on the next launch. Two one-second Timers count recording length into mSecond and playback
 * position into mSeconds, and the seek bar and labels are derived from both.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.common.ImageLoader;
import com.devil.library.media.config.MediaSelectorConfig;
import com.devil.library.media.ui.activity.MediaSelectorActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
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
import com.zaltetra.kmusicstudies.http.request.ClockStudentsApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockTasksDetailApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClocktaskSelectApi;
import com.zaltetra.kmusicstudies.http.request.clock.QCloudVideIdSignApi;
import com.zaltetra.kmusicstudies.http.request.clock.qCloudVideoSignApi;
import com.zaltetra.kmusicstudies.http.request.discover.QCloudImgSignApi;
import com.zaltetra.kmusicstudies.http.response.AllStudentBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockTasksDetailBean;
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
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublish;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublishTypeDef;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.utils.FileUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.NoRepeatRandom;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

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
 * The activity is also the TXUGCPublish listener type, but its own publish callbacks are empty;
 * real upload results arrive through the listener that setVideo builds for each publish.
 */
public final class AddPunchTheClockActivity extends MyActivity implements TCPointSeekBar.OnSeekBarChangeListener, TXUGCPublishTypeDef.ITXVideoPublishListener {
    @BindView(R.id.ll_sel_task)
    LinearLayout llSelTask;
    @BindView(R.id.ll_sel_tasks)
    LinearLayout llSelTasks;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.ll_task_collect)
    LinearLayout llTaskCollect;
    @BindView(R.id.iv_task_collect)
    ImageView ivTaskCollect;
    @BindView(R.id.tv_replace)
    TextView tvReplace;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_del_sound)
    LinearLayout llDelSound;
    @BindView(R.id.ll_audio_stop)
    RelativeLayout llAudioStop;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.seekbar_progress)
    TCPointSeekBar seekbarProgress;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.scrollable)
    ScrollView scrollable;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_del_audio)
    ImageView ivDelAudio;
    @BindView(R.id.ll_sel_members_can_see)
    LinearLayout llSelMembersCanSee;
    @BindView(R.id.tv_sel_members_can_see)
    TextView tvSelMembersCanSee;
    @BindView(R.id.ll_sel_student)
     LinearLayout ll_sel_student;
    @BindView(R.id.tv_student_name)
     TextView tv_student_name;

    /**
     * Kept so that later pages of the task list are appended to the open dialog rather than
     * opening a second one; selTask checks isShowing() on it.
     */
    BaseDialog baseDialogTask;
    private SmartRefreshLayout srl_pageTask;
    private AddSelTaskAdapter openReportAdapter;
    /**
     * Recording length in whole seconds. It grows only while isAudio is true, and after recording
     * it is the total duration that the seek bar, the duration label and onBroadcasterTimeUpdates
     * all divide by or compare against.
     */
    protected long mSecond = 0;  //秒数
    private String videoId = "";
    /**
     * task_id "0" stands for the synthetic "no task" row that getTaskData prepends. audio_id and
     * video_id first hold the publish result id and are then replaced with the server id by
     * getVideoID; an empty string means nothing of that kind is attached, which is also what the
     * result extras report.
     */
    private String task_id = "0",audio_id="",video_id="",video_url="";
    private String student_id = "";
    private String permission = "1";
    /**
     * Draft mode. When true, comment, task, media, audio and visibility changes are written to
     * SpUtils and read back in initData. initView sets it only when there is no "id" extra but a
     * stored addClockID exists.
     */
    boolean isTheClockAdd = false;
    /**
     * Absolute path of the last finished recording, set by the RecordResultListener. An empty
     * value means no clip, and getIamgeId uses that to decide between posting directly and
     * measuring images.
     */
    private String audioPath = "";
    /**
     * Gates BroadcastTimerTask. Pausing a recording sets it false so the timer keeps firing
     * without counting, and resuming sets it true again.
     */
    private boolean isAudio = true;

    /**
     * 1 while playback is running, 2 otherwise. onResume uses the value left from before onPause
     * to decide whether to restart the player.
     */
    private int isPlay = 2;  //播放状态位
    private Timer mBroadcastTimer, mBroadcastTimers;
    private BroadcastTimerTask mBroadcastTimerTask;
    private BroadcastTimerTasks mBroadcastTimerTasks;
    private MediaPlayer playerVideo;
    /**
     * One-based page of the task list. Page 1 is the only page that gets the "no task" row, and
     * the load-more handler increments it.
     */
    int pageTask = 1;
    /**
     * Row index chosen in whichever picker dialog is open: an index into the two visibility labels
     * in getMembeScope, or into student_namelist and student_data1 in getMembeScope2.
     */
    private int  Member=0;
    /**
     * Gates BroadcastTimerTasks the same way isAudio gates the recording timer; pausing playback
     * clears it so the position counter freezes while the timer keeps running.
     */
    private boolean isAudios = true;
    /**
     * Playback position in seconds. A value of 0 means the player is fresh or has finished, and
     * the play button then rebuilds and prepares a new MediaPlayer before starting.
     */
    long mSeconds = 0;
    private long mStartPushPts;
    private RecordManager recordManager;
    private TXUGCPublish mVideoPublish;
    /**
     * Local file that setVideo hands to TXUGCPublish: the grid's video item for pos 1, or
     * audioPath for pos 2.
     */
    private String getPath = "";
    /**
     * URLs of the uploaded images in grid order, leaving out the video slot. listWidth and
     * listHeight are filled to the same length by getIamgeId, and getImgID walks the three lists
     * by a shared index.
     */
    private List<String> listImage = new ArrayList<>();

    @BindView(R.id.ninegridview)
    NineGridViewCustomized ninegridview;
    @BindView(R.id.wv_browser_view)
    BrowserView mBrowserView;


    /**
     * Runs a script in the loaded page that caps every img at 100% width with automatic height, so
     * task description images fit the WebView width. MyWebViewClient calls it shortly after each
     * page finishes loading.
     */
    private void imgReset(WebView view) {
        //控制图片宽度
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{"
                + "var img = objs[i];  "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto'; "
                + "}" +
                "})()");
    }

    /**
     * One handler for all the bound views, switching on the clicked id.
     */
    @OnClick({R.id.ll_sel_members_can_see,R.id.ll_sel_student,R.id.ll_sel_task,R.id.ll_sel_tasks,R.id.iv_start,R.id.tv_ok,R.id.ll_del_sound,R.id.tv_replace,
            R.id.ll_task_collect,R.id.iv_del_audio,R.id.iv_play,R.id.tv_submit})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sel_student:
                getMembeScope2();
                break;
            // After releasing the player and clearing the stored clip (audioPath null, mSecond
            // -1), this case has no break and runs on into the ll_del_sound case, which resets the
            // recorder panel, the grid flag and both counters.
            case R.id.iv_del_audio:
                // 删除音频并且清空
                stopTimers();
                playerVideo.release();
                audioPath="";
                SpUtils.putString(AddPunchTheClockActivity.this, "audioPath", null);
                SpUtils.putLong(AddPunchTheClockActivity.this, "mSecond", -1);
            case R.id.ll_del_sound:
                // 删除音频并且清空
                llAudio.setVisibility(View.GONE);
                audio_id="";
                llAudioStop.setVisibility(View.GONE);
                // setAudio(true) here and setAudio(false) in setStartAudio and initData mark
                // whether a clip is attached, and in each place the grid's own current list is
                // handed straight back through setDataListAudio after the flag changes.
                ninegridview.setAudio(true);
                List<NineGridBean> listPath = new ArrayList<>();
                listPath = ninegridview.getDataList();
                ninegridview.setDataListAudio(listPath);
                // Stopping the recorder ends any recording in progress. Nulling mBroadcastTimer
                // after the cancel is what lets startTimer schedule a new Timer for the next
                // recording, since startTimer does nothing while the field is set.
                RecordManager.getInstance().stop();
                if (mBroadcastTimer != null) {
                    mBroadcastTimer.cancel();
                }
                mBroadcastTimer = null;
                mSeconds = 0;
                mSecond=0;
                break;
            case R.id.ll_sel_members_can_see:
                getMembeScope();
                break;
            case R.id.tv_replace:
            case R.id.ll_sel_task:
                // The task picker always restarts from page 1; selTask then either appends to an
                // open dialog or builds a new one.
                pageTask = 1;
                getTaskData();
                break;
            case R.id.iv_play:
                // isPlay 1 means playing, so the click pauses. Clearing isAudios freezes the
                // position counter without cancelling the playback timer, so resuming continues
                // from the same mSeconds.
                if (isPlay == 1) {
                    isPlay = 2;
                    playerVideo.pause();
                    isAudios = false;
                    ivPlay.setBackgroundResource(R.drawable.play);
                } else {
                    // Equal labels mean playback reached the end, so the bar and label are put
                    // back to the start. Both sides are TCUtils.formattedTimes strings, so this
                    // compares whole seconds only.
                    if (tvCurrent.getText().toString().equals(tvDuration.getText().toString())) {
                        seekbarProgress.setProgress(0);
                        tvCurrent.setText("00:00");
                    }
                    // mSeconds is 0 both before the first play and after onBroadcasterTimeUpdates
                    // ends playback with stop(); a stopped MediaPlayer cannot be started again
                    // without preparing, so a new one is built from audioPath.
                    if(mSeconds==0) {
                        if (playerVideo != null) {
                            playerVideo.release();
                        }
                        playerVideo = new MediaPlayer();
                        try {
                            playerVideo.setDataSource(audioPath);
                            playerVideo.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If the file cannot be opened, the break leaves the switch without
                            // starting playback or the timer.
                            break;
                        }
                    }
                    isPlay = 1;
                    // startTimers only creates a Timer when mBroadcastTimers is null, so resuming
                    // after a pause keeps the existing timer and its count.
                    startTimers();
                    isAudios = true;
                    ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
                    playerVideo.start();
                }

                break;
            case R.id.iv_start:
                // The record button cycles through three states: IDLE starts a recording and its
                // timer, PAUSE resumes, and any other state (recording) pauses. Pausing and
                // resuming only flip isAudio, so one Timer serves the whole recording.
                if (RecordManager.getInstance().getState() == RecordHelper.RecordState.IDLE) {
                    RecordManager.getInstance().start();
                    startTimer();
                    ivStart.setBackgroundResource(R.drawable.add_content_botton_ing);
                } else if (RecordManager.getInstance().getState() == RecordHelper.RecordState.PAUSE) {
                    RecordManager.getInstance().resume();
                    isAudio = true;
                    ivStart.setBackgroundResource(R.drawable.add_content_botton_ing);

                } else {
                    // 暂停录制
                    isAudio = false;
                    ivStart.setBackgroundResource(R.drawable.add_content_botton_stop);
                    RecordManager.getInstance().pause();

                }
                break;
            case R.id.tv_ok:
                // mSecond is still 0 until the recording timer has fired once, one second after
                // starting, so a recording stopped in under a second is refused here.
                if (mSecond == 0) {
                    toast("还未开始录制哦");
                    break;
                }
                // The old player, if any, is released and a new one is prepared from audioPath so
                // the clip can be played back in the stop panel.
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
                // stopTimer cancels only the task and leaves mBroadcastTimer set, so startTimer
                // will not schedule again until a delete path nulls the field.
                stopTimer();
                llAudio.setVisibility(View.GONE);
                RecordManager.getInstance().stop();
                llAudioStop.setVisibility(View.VISIBLE);
                // The duration label is built from the recorded seconds, the same value later used
                // as the divisor for the seek bar percentage.
                tvDuration.setText(TCUtils.formattedTimes(mSecond));
                ivPlay.setBackgroundResource(R.drawable.play);
                // Resetting mSeconds and nulling mBroadcastTimers makes the first play rebuild the
                // player and start a fresh position timer.
                mSeconds = 0;
                mBroadcastTimers = null;
                seekbarProgress.setProgress(0);
                tvCurrent.setText("00:00");
                // The finished clip and its length are stored only in draft mode, so initData can
                // reopen the stop panel on the next launch.
                if (isTheClockAdd) {
                    SpUtils.putString(AddPunchTheClockActivity.this, "audioPath", audioPath);
                    SpUtils.putLong(AddPunchTheClockActivity.this, "mSecond", mSecond);
                }
                break;
            case R.id.tv_submit:
                // Submit needs non-blank text, and it refuses while the recorder panel is still
                // open, because the clip is only final after tv_ok.
                if(etComment.getText().toString().trim().length()==0){
                    toast("请添加内容后再提交哦.");
                }else if (llAudio.getVisibility() == View.VISIBLE) {
                    toast("请录制音频完成后在提交哦");
                } else {
                    // getIsmIsEditModePos() is the grid index of the video item, or -1 when there
                    // is none. A grid holding just the video goes straight to video publishing; an
                    // empty grid publishes the audio clip if the stop panel is shown, or posts the
                    // record directly; any other grid starts the image upload at index 0.
                    if(ninegridview.getDataList().size()==1&&ninegridview.getIsmIsEditModePos()!=-1){
                        showDialog();
                        // The dialog shown here is hidden by setVideo on a failed publish or by
                        // setAllImg once the final post returns.
                        setVideoCloud(1);
                    }else  if(ninegridview.getDataList().size()==0){
                        EasyLog.print("addputh",ninegridview.getDataList().size()+"qqq");
                        EasyLog.print("addputh","111");

                        if(llAudioStop.getVisibility() == View.VISIBLE){
                            EasyLog.print("addputh","2222");
                            showDialog();
                            setVideoCloud(2);
                        }else {
                            EasyLog.print("addputh","33333");
                            setAllImg();
                        }
                    }else{
                        // setImageCloud opens its own progress dialog once the upload signature
                        // arrives.
                        setImageCloud(0);
                    }

                }


                break;
            case R.id.ll_task_collect:
                // Collapsing restores the task header to wrap-content height and hides the
                // description and dimension list; expanding always fetches the detail again
                // through getDetailCar.
                if (mBrowserView.getVisibility() == View.VISIBLE) {
                    mBrowserView.setVisibility(View.GONE);
                    type_list.setVisibility(View.GONE);
                    ivTaskCollect.setBackgroundResource(R.drawable.add_content_icon_details);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llSelTasks.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    llSelTasks.setLayoutParams(params);
                } else {
                    getDetailCar();
                }

                break;
            default:
                break;

        }
    }

    /**
     * Fetches the current task's description and dimension names, loads the description as HTML
     * into mBrowserView through getNewData and fills the dimension list. It then toggles the
     * panel: collapsed becomes expanded at MATCH_PARENT height, and an expanded panel is
     * collapsed. When AddSelTaskAdapter calls it with the panel open, the new task's content is
     * loaded and the panel closes.
     */
    private void getDetailCar() {



        EasyHttp.post(getActivity())
                .api(new ClockTasksDetailApi()
                        .setId(task_id))
                .request(new HttpCallback<HttpData<ClockTasksDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockTasksDetailBean> data) {
                        if (data.getState() == 0) {
                            // Passing a null base URL loads the HTML string with the given MIME
                            // type and encoding and no origin for relative links.
                            mBrowserView.loadDataWithBaseURL(null, getNewData(data.getData().getDesc()), "text/html", "utf-8", null);
                            adapter2.setNewData(data.getData().getDimension_names());
                            LinearLayout.LayoutParams paramses;
                            if (mBrowserView.getVisibility() == View.VISIBLE) {
                                mBrowserView.setVisibility(View.GONE);
                                type_list.setVisibility(View.GONE);
                                ivTaskCollect.setBackgroundResource(R.drawable.add_content_icon_details);
                            } else {
                                paramses = (LinearLayout.LayoutParams) llSelTasks.getLayoutParams();
                                paramses.height = LinearLayout.LayoutParams.MATCH_PARENT;

                                llSelTasks.setLayoutParams(paramses);
                                ivTaskCollect.setBackgroundResource(R.drawable.add_content_botton_retract);
                                mBrowserView.setVisibility(View.VISIBLE);
                                type_list.setVisibility(View.VISIBLE);
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
       
    }
    /**
     * Shows a two-item menu for camera or album. A type of -1 selects video mode, which changes
     * the first label and restricts the picker to video; any other type picks images. The
     * annotation lists storage and camera permissions.
     */
    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void getPoto(int type) {

        List<String> list = new ArrayList<>();
        list.add(type == -1 ? "拍摄" : "拍照");
        list.add("从手机相册选择");
        new MenuDialog.Builder(this, true)
                .setList(list)
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {
                        switch (position) {
                            // The camera limit is 9 minus the number of grid items, or 0 once the
                            // grid holds a video, because 9 minus 9 is 0. Four images already in
                            // the grid allow five more.
                            case 0:
                                // 拍摄或拍照
                                MediaSelectorConfig config = new MediaSelectorConfig.Builder()
                                        .setCamera(true)
                                        .setImage(type != -1)
                                        .setVideo(type == -1)
                                        .setPreview(true)
                                        .setMaxSelectCount(9 - (ninegridview.getIsmIsEditModePos()!=-1?9:ninegridview.getDataList().size())).builder();

                                new AddPunchTheClockActivity$10(AddPunchTheClockActivity.this, type).onSelected(dialog, position, string);
                                break;
                            case 1:
                                // 从相册选择
                                MediaSelectorConfig config1 = new MediaSelectorConfig.Builder()
                                        .setCamera(false)
                                        .setImage(type != -1)
                                        .setVideo(type == -1)
                                        .setPreview(true)
                                        .setMaxSelectCount((type != -1 ? ((9 - (ninegridview.getIsmIsEditModePos()!=-1?9:ninegridview.getDataList().size()))) : 1)).builder();

                                new AddPunchTheClockActivity$10(AddPunchTheClockActivity.this, type).onSelected(dialog, position, string);
                                break;
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }


    @BindView(R.id.type_list)
    RecyclerView type_list;
    private OpenListAdapter2 adapter2;


    /**
     * Loads one page of tasks. The page-1 result gets a synthetic row with id "0" at position 0 so
     * the user can clear the task choice, and every page is handed to selTask.
     */
    final void getTaskData() {

        EasyHttp.post(getActivity())
                .api(new ClocktaskSelectApi()
                        .setPage("" + pageTask))
                .request(new HttpCallback<HttpData<ClocktaskSelectBean>>(this) {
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
     * When the task dialog is already showing, the data is a load-more page: the footer spinner is
     * finished and the rows are appended. Otherwise a bottom dialog is built whose show listener
     * creates openReportAdapter and srl_pageTask, so those two fields exist only after the first
     * dialog has been shown.
     */
    private void selTask(ClocktaskSelectBean data) {
        if (baseDialogTask != null && baseDialogTask.isShowing()) {
            srl_pageTask.finishLoadMore();

            openReportAdapter.addData(data.getData());
        } else {
            baseDialogTask = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.dialog_sel_task_layout)
                    .setHeight(1000)
                    // 设置显示的重心
                    .setGravity(Gravity.BOTTOM)
                    .setOnClickListener(R.id.ll_close, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view1) -> {
                        dialog.dismiss();
                    }).addOnShowListener(dialog -> {

                        srl_pageTask = (SmartRefreshLayout) dialog.findViewById(R.id.srl_pageTask);

                        RecyclerView rey_report_list = (RecyclerView) dialog.findViewById(R.id.rv_sel_task);

                        rey_report_list.setLayoutManager(new LinearLayoutManager(this));
                        openReportAdapter = new AddSelTaskAdapter();
                        rey_report_list.setAdapter(openReportAdapter);
                        List<String> listImage = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            listImage.add("");
                        }
                        openReportAdapter.setList(data.getData());
                        // Each load-more increments pageTask and refetches; because the dialog is
                        // still showing, selTask takes its append branch.
                        srl_pageTask.setOnLoadMoreListener(refreshLayout -> {
                            pageTask += 1;
                            getTaskData();
                        });
                    }).setOnKeyListener((dialog, event) -> false)
                    .show();
        }


    }


    /**
     * Visibility picker with two fixed labels. Confirming copies the chosen label into
     * tvSelMembersCanSee, and setAllImg later sends permission 2 only when that text equals the
     * tutor-only label, 1 otherwise.
     */
    private void getMembeScope() {
        new BaseDialog.Builder<>(this)
                // 设置内容视图
                .setContentView(R.layout.diag_member_scope)
                .setHeight(1000)
                // 设置显示的重心
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.tv_close, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_quality, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    List<String> list = new ArrayList<>();
                    list.add("公开 其他成员可见");
                    list.add("仅导师可见");
                    // This list must keep the same order as the one given to the adapter in the
                    // show listener, because Member indexes both.
                    tvSelMembersCanSee.setText(list.get(Member));
                    Member=0;
                    dialog.dismiss();

                })
                .addOnShowListener(dialog -> {
                    RecyclerView rey_report_list = (RecyclerView) dialog.findViewById(R.id.rey_report_list);

                    rey_report_list.setLayoutManager(new LinearLayoutManager(this));
                    MemberAdapter openReportAdapter = new MemberAdapter();
                    rey_report_list.setAdapter(openReportAdapter);
                    Member=0;
                    List<String> list = new ArrayList<>();
                    list.add("公开 其他成员可见");
                    list.add("仅导师可见");
                    openReportAdapter.setList(list);

                }).setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Student picker over student_namelist. Confirming takes the student id from student_data1 at
     * the same index, which works because initData fills both lists in the same order. The bounds
     * check skips the assignment when the student list has not arrived yet.
     */
    private void getMembeScope2() {
        new BaseDialog.Builder<>(this)
                // 设置内容视图
                .setContentView(R.layout.diag_member_scope)
                .setHeight(1000)
                // 设置显示的重心
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.tv_close, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_quality, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // With no student list loaded, student_data1 is null and confirming just
                    // closes the dialog, leaving student_id unchanged.
                    if (student_data1 != null && Member < student_data1.size()) {
                        student_id=student_data1.get(Member).getId();
                        tv_student_name.setText(student_namelist.get(Member));
                    }
                    Member=0;
                    dialog.dismiss();

                })
                .addOnShowListener(dialog -> {
                    RecyclerView rey_report_list = (RecyclerView) dialog.findViewById(R.id.rey_report_list);

                    rey_report_list.setLayoutManager(new LinearLayoutManager(this));
                    MemberAdapter2 openReportAdapter = new MemberAdapter2();
                    rey_report_list.setAdapter(openReportAdapter);
                    Member=0;
                    openReportAdapter.setList(student_namelist);

                }).setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Progress is a percentage from 0 to 100, so the label shows that share of the clip length:
     * progress 50 with mSecond 80 shows 40 seconds.
     */
    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        EasyLog.print(progress + "tttttttttttt");

        tvCurrent.setText(TCUtils.formattedTimes((long) (progress / 100.0 * mSecond)));
    }

    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {
        EasyLog.print("onStartTrackingTouch" + seekBar.getProgress());
    }

    /**
     * Runs when the user lets go of the seek bar. If the player is not playing, it is rebuilt and
     * prepared and a fresh position timer is started; then playback starts, seeks to the chosen
     * point and mSeconds is moved there so the timer counts on from it.
     */
    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        if (!playerVideo.isPlaying()) {
            stopTimers();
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
                // A prepare failure returns before start() so the unprepared player is never
                // started.
                return;
            }
        }
        playerVideo.start();
        ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
        isAudios = true;
        // 进度为百分比，mSecond 以秒计，seekTo 以毫秒计
        playerVideo.seekTo((int) (seekBar.getProgress() / 100.0 * mSecond * 1000));
        // For progress 25 on a 60-second clip this sets mSeconds to 15, matching the 15000 ms seek
        // above.
        mSeconds = (long) (((double) seekBar.getProgress() / 100) * mSecond);
        EasyLog.print("onStopTrackingTouch" + seekBar.getProgress());


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_punch_the_clock;
    }

    /**
     * Parallel lists of student records and their names, filled together in initData and read by
     * index in getMembeScope2.
     */
    private List<AllStudentBean.Data> student_data1;
    private List<String> student_namelist;
    /**
     * Wires the comment draft watcher, the dimension list, the task source, the recorder and the
     * WebView, then looks up the task title. Draft mode can be switched on here, and initData
     * reads it afterwards.
     */
    @Override
    protected void initView() {
         setTitle("打卡");

        student_namelist= new ArrayList<>();
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In draft mode every edit to the comment is stored, so the text survives leaving
                // the screen.
                if(isTheClockAdd){
                    SpUtils.putString(AddPunchTheClockActivity.this, "addClockCommnnt",s.toString());
                }
            }
        });
        type_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter2 = new OpenListAdapter2();
        type_list.setAdapter(adapter2);

        seekbarProgress.setProgress(0);

        // The task comes from one of three places: with no "id" extra and no stored addClockID the
        // picker row is shown; an "id" extra is used directly; otherwise the stored addClockID is
        // used and draft mode is switched on.
        if (getString("id") == null && SpUtils.getString(this, "addClockID").isEmpty()) {
            llSelTask.setVisibility(View.VISIBLE);
            llSelTasks.setVisibility(View.GONE);
        } else if (getString("id") != null) {
            task_id = getString("id");
            if (isTheClockAdd) {
                SpUtils.putString(this, "addClockID", getString("id"));
            }
            llSelTasks.setVisibility(View.VISIBLE);
            llSelTask.setVisibility(View.GONE);
        } else if (!SpUtils.getString(this, "addClockID").isEmpty()) {
            task_id = SpUtils.getString(this, "addClockID");
            isTheClockAdd = true;
        }

        mStartPushPts = System.currentTimeMillis();
        MediaSelectorManager.getInstance().initImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // The task header is hidden here regardless of the branch above; the title lookup at the
        // end of this method shows it again when it finds the task.
        llSelTasks.setVisibility(View.GONE);

        setNineGrid(ninegridview);
        recordManager = RecordManager.getInstance();
        // Recordings are written to a Records folder under the app's external DCIM path.
        recordManager.getRecordConfig().setRecordDir(String.format(Locale.getDefault(), "%s/Records/", PathUtils.getExternalAppDcimPath()));

        System.out.println("音频地址：" + recordManager.getRecordConfig().getRecordDir());

        // The state listener only logs; the button icons and timers are driven from the click
        // handler and onPause.
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                EasyLog.print("onStateChange %s", state.name());
                switch (state) {

                    case IDLE:

                        break;
                    case RECORDING:


                        break;
                    case PAUSE:


                        break;
                    case FINISH:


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
        // The recorder reports the finished file here. Its path is stored in the draft only if the
        // playback panel is already showing, that is, after tv_ok.
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {

                audioPath = result.getAbsolutePath();
                if (isTheClockAdd && llAudioStop.getVisibility() == View.VISIBLE) {
                    SpUtils.putString(AddPunchTheClockActivity.this, "audioPath", audioPath);
                }
            }
        });
        seekbarProgress.setProgress(0);
        seekbarProgress.setOnSeekBarChangeListener(this);



        mBrowserView.setBrowserViewClient(new MyWebViewClient());


        mBrowserView.getSettings().setDefaultFontSize(16);
        mBrowserView.getSettings().setJavaScriptEnabled(true);
        mBrowserView.getSettings().setSupportZoom(false);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        // SDK_INT is at least 3 on every device that can run this code, so the built-in zoom
        // buttons are always turned off.
        if (currentapiVersion >= 3) {
            // 隐藏缩放按钮
            mBrowserView.getSettings().setBuiltInZoomControls(false);
        }
        // task_id starts as "0" and is only replaced with non-empty values, so this lookup always
        // runs. It checks just the first page of tasks, so a task found only on a later page
        // leaves the title empty and the header hidden.
        if (getString("id") != null || !task_id.equals("")) {
            EasyHttp.post(getActivity())
                    .api(new ClocktaskSelectApi()
                            .setPage("" + pageTask))
                    .request(new HttpCallback<HttpData<ClocktaskSelectBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<ClocktaskSelectBean> data) {
                            if (data.getState() == 0) {
                                for (int i = 0; i < data.getData().getData().size(); i++) {
                                    if (data.getData().getData().get(i).getId().equals(task_id)) {
                                        llSelTask.setVisibility(View.GONE);
                                        llSelTasks.setVisibility(View.VISIBLE);
                                        tvTaskName.setText(data.getData().getData().get(i).getTitle());
                                    }
                                }
                            } else {
                                toast(data.getMessage());
                            }


                        }
                    });
        }
    }

    /**
     * Fires on the Timer's background thread once a second. It adds a second only while recording
     * is active and posts the label refresh to the UI thread.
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

    /**
     * Playback counterpart of BroadcastTimerTask: it advances mSeconds while isAudios is true and
     * posts onBroadcasterTimeUpdates to the UI thread, which also detects the end of the clip.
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

    /**
     * onPause leaves isPlay at 1, so playback that was running before the activity left the
     * foreground is restarted here; a paused or finished clip has isPlay 2 and stays put.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPlay == 1 && playerVideo != null && llAudioStop.getVisibility() == View.VISIBLE) {
            playerVideo.start();
            isAudios = true;
        }


    }

    /**
     * An active recording is paused, with the stop icon shown, so the next tap on the record
     * button resumes it from the PAUSE state. Playback is paused as well, and both counters freeze
     * through their flags while the timers keep running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
            ivStart.setBackgroundResource(R.drawable.add_content_botton_stop);
            RecordManager.getInstance().pause();
            isAudio = false;
        }

        if (llAudioStop.getVisibility() == View.VISIBLE) {
            if (playerVideo != null) {
                playerVideo.pause();
                isAudios = false;
            }
        }
    }

    /**
     * Stops the recorder if it is not idle, stops and releases the player and cancels the playback
     * timer before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RecordManager.getInstance().getState() != RecordHelper.RecordState.IDLE) {

            {
                isAudio = false;

                RecordManager.getInstance().stop();
            }
        }
        if (llAudioStop.getVisibility() == View.VISIBLE) {

            if (playerVideo != null) {
                playerVideo.stop();
            }
        }
        stopTimers();
        if (playerVideo != null) {
            playerVideo.release();
            playerVideo = null;
        }

    }

    /**
     * In draft mode it restores the grid, the finished audio clip with its stop panel and player,
     * the comment and the visibility label from SpUtils. In every mode it then loads the student
     * list for the picker.
     */
    @Override
    protected void initData() {
        if (isTheClockAdd) {
            if (!SpUtils.getString(this, "listImageStr").isEmpty()) {
                int videoPos = SpUtils.getInt(this, "videoPos",-1);
                Gson gson = new Gson();
                Type listType = new TypeToken<List<NineGridBean>>() {
                }.getType();
                List<NineGridBean> list1 = gson.fromJson(SpUtils.getString(this, "listImageStr"), listType);
                // The saved video index splits the list so the video item is added after
                // isImageVideo(true). For four items with videoPos 2, items 0 and 1 are added as
                // images, item 2 as the video, then item 3.
                if(videoPos!=-1){
                    ninegridview.addDataList(list1.subList(0,videoPos));
                    ninegridview.isImageVideo(true);
                    ninegridview.addDataList(list1.subList(videoPos,videoPos+1));
                    ninegridview.addDataList(list1.subList(videoPos+1,list1.size()));
                }else{
                    ninegridview.addDataList(list1);
                }

            }
            if (!SpUtils.getString(this, "audioPath").isEmpty()) {
                audioPath = SpUtils.getString(this, "audioPath");
                // The stored length restores the duration label and the divisor used for the seek
                // bar and playback end checks.
                mSecond = SpUtils.getLong(this, "mSecond");
                llAudioStop.setVisibility(View.VISIBLE);
                llAudio.setVisibility(View.GONE);
                playerVideo = new MediaPlayer();
                try {
                    playerVideo.setDataSource(audioPath);
                    playerVideo.prepare();

                } catch (IOException e) {
                    e.printStackTrace();
                }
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
                // A clip is attached again, so the grid gets the same false flag that
                // setStartAudio gives it.
                ninegridview.setAudio(false);
                List<NineGridBean> lists = new ArrayList<>();
                lists = ninegridview.getDataList();
                ninegridview.setDataListAudio(lists);

            }
            if (!SpUtils.getString(this, "addClockCommnnt").isEmpty()) {
                etComment.setText(SpUtils.getString(this, "addClockCommnnt"));
            }
            if (!SpUtils.getString(this, "Member").isEmpty()) {
                tvSelMembersCanSee.setText(SpUtils.getString(this, "Member"));
            }

        }

        // The first student returned is preselected, with its id and name shown, and all names are
        // collected in the order the picker and student_data1 share.
        EasyHttp.post(getActivity())
                .api(new ClockStudentsApi())
                .request(new HttpCallback<HttpData<AllStudentBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<AllStudentBean> data) {
                        if (data.getState() == 0) {

                           student_data1=data.getData().getData();
                            if(student_data1.size()>0){
                                student_id=student_data1.get(0).getId();
                                tv_student_name.setText(student_data1.get(0).getName());
                            }
                            for(int i=0;i<data.getData().getData().size();i++){
                                student_namelist.add(data.getData().getData().get(i).getName());

                            }

                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {

    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {

    }

    /**
     * Creates a daemon Timer whose first tick comes one second after starting and then every
     * second. It does nothing while mBroadcastTimer is already set.
     */
    private void startTimer() {
        if (mBroadcastTimer == null) {
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    /**
     * Cancels only the task; the Timer object and the field stay set.
     */
    private void stopTimer() {
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
        }
    }

    protected void onBroadcasterTimeUpdate(long second) {
        tvTime.setText(TCUtils.formattedTimes(second));

    }

    /**
     * Same pattern as startTimer for the playback Timer: one-second period, and no new Timer while
     * mBroadcastTimers is set.
     */
    private void startTimers() {
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }

    /**
     * Cancels both the task and the Timer but leaves the field set; the callers null
     * mBroadcastTimers themselves when the next startTimers should build a new one.
     */
    private void stopTimers() {
        if (mBroadcastTimers != null) {
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }

    /**
     * Once the counter passes the clip length, playback counts as finished: counters and timer are
     * reset, the player is stopped and the play icon returns, and the mSeconds 0 path rebuilds the
     * player on the next play. Otherwise the bar shows the elapsed share, so 30 of 120 seconds
     * gives 25. With mSecond 0 the first tick of 1 already takes the finish branch, so the
     * division never runs with a zero divisor.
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
            seekbarProgress.setProgress((int) (((double) second / mSecond) * 100));
            tvCurrent.setText(TCUtils.formattedTimes(second));
        }
    }
        /**
         * Gets an upload signature from the server and hands it to setVideo; pos 1 publishes the
         * grid's video and pos 2 the audio clip.
         */
        @SuppressLint("AuthLeak")
        private void setVideoCloud(int pos){



            EasyHttp.post(this)
                    .api(new qCloudVideoSignApi())
                    .request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<QCloudImgSignBean> data) {
                            if(data.getState()==0){
                                setVideo(pos,data.getData());

                            }else{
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
     * Publishes one local file with a new TXUGCPublish and the given signature. When the video
     * finishes, the audio is published next with the same signature if the stop panel is shown and
     * no audio id exists yet; otherwise getVideoID(1) follows. When the audio finishes, getVideoID
     * runs for the video if one was published, else for the audio. With both present the order is
     * video, audio, getVideoID(1), getVideoID(2), then getIamgeId(0).
     */
    private void setVideo(int pos,QCloudImgSignBean qCloudImgSignBean) {
        videoId="";
        if (pos==1) {
            getPath=ninegridview.getDataList().get(ninegridview.getIsmIsEditModePos()).getOriginUrl();

        }
        if(pos==2){
            getPath=audioPath;
        }
        mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Upload progress is logged as a whole percentage of the bytes sent.
                EasyLog.print((int) (100 * uploadBytes / totalBytes) + "");
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                EasyLog.print(result.retCode + " Msg:" + (result.retCode == 0 ? result.videoURL : result.descMsg));
                // A non-zero return code ends the chain here: the progress dialog is hidden and
                // the description message is shown.
                if (result.retCode != 0) {
                    hideDialog();
                    toast(result.descMsg);
                    return;
                }
                // video_url always holds the URL of the most recent publish, which getVideoID
                // sends along with the file id.
                video_url=result.videoURL;
                if(pos==1){
                    video_id=result.videoId;

                    if (audio_id.equals("") && llAudioStop.getVisibility() == View.VISIBLE) {

                        setVideo(2,qCloudImgSignBean);
                    } else {
                        // Any earlier audio id is cleared, so after getVideoID(1) the chain goes
                        // straight to the images instead of looking up an audio id.
                        audio_id="";
                        getVideoID(1);
                    }
                }else{
                    audio_id=result.videoId;
                    getVideoID(video_id.equals("")?2:1);
                }

            }
        });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = qCloudImgSignBean.getSign();
        param.videoPath = getPath;
        int publishCode = mVideoPublish.publishVideo(param);
        EasyLog.print(publishCode+"publishCode");
    }



    /**
     * Clears the URL and size lists so a repeated submit does not mix in earlier results, then
     * fetches temporary storage credentials and starts the upload at the given grid index.
     */
    private void setImageCloud(int imgPathPos) {

        listImage.clear();
        listWidth.clear();
        listHeight.clear();
        EasyHttp.post(this)
                .api(new QCloudImgSignApi())
                .request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<QCloudImgSignBean> data) {
                        if(data.getState()==0){
                            showDialog("提交中");
                            tencentSetting(imgPathPos,data.getData());

                        }else{
                            toast(data.getMessage());
                        }
                    }
                });
    }

    private String photoUrl;
    private String img_url;
    private String imgPatchs;



    private ImageIdBean longBean;
    /**
     * Message code used to start the image measuring stage through the handler.
     */
    private static final int UPLOAD_PIC = 102;
    /**
     * A Handler created without a Looper is bound to the thread that builds the activity, so
     * getIamgeId(0) sent from the COS upload callback runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_PIC:
                    getIamgeId(0);

                    break;
            }
        }
    };
    String file_id="";
    /**
     * Asks the server to resolve the published file id and URL into an id of its own. A reply of
     * "0" repeats the same request straight away. For type 1 the video id is replaced and the
     * chain moves to the audio lookup or to getIamgeId(0); for type 2 the audio id is replaced and
     * getIamgeId(0) follows.
     */
    private void getVideoID(int type) {
        file_id = type==1 ? video_id : audio_id;
        EasyHttp.post(this)
                .api(new QCloudVideIdSignApi()
                        .setFile_id(file_id)
                        .setUrl(video_url))
                .request(new HttpCallback<HttpData<QCloudVideIdSignBean>>(this) {
                             @Override
                             public void onSucceed(HttpData<QCloudVideIdSignBean> data) {
                                 if(data.getState()==0){
                                     // There is no delay or limit here: the lookup is re-sent as
                                     // long as the server answers "0".
                                     if (data.getData().getId().equals("0")) {
                                         getVideoID(type);
                                     } else {
                                         if(type ==1) {
                                             if(!video_id.equals("")) {
                                                 video_id = data.getData().getId();
                                                 if (!audio_id.equals("")) {

                                                     getVideoID(2);
                                                 } else {
                                                     getIamgeId(0);
                                                 }
                                             }
                                         }
                                         if(type ==2){
                                             if(!audio_id.equals("")) {
                                                 audio_id = data.getData().getId();
                                                 getIamgeId(0);
                                             }
                                         }

                                     }
                                 }else{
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
                         }

                );

    }
    /**
     * listWidth and listHeight hold image sizes as strings, one entry per URL in listImage and in
     * the same order.
     */
    List<String> listUrl = new ArrayList<>();
    List<String> listWidth = new ArrayList<>();
    List<String> listHeight = new ArrayList<>();
    /**
     * Uploads one grid item to the COS bucket and, on success, calls itself for the next index,
     * stepping over the video item. For grid [image, video, image], index 0 is uploaded, the video
     * at 1 is skipped, index 2 is uploaded, and because 2 is the last index with a video present,
     * setVideoCloud(1) follows; listImage ends up with two URLs.
     */
    private void tencentSetting(int imgPathPos,QCloudImgSignBean qCloudImgSignBean) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(Contants.tecentApp_id, Contants.tecent_Region)
                .setDebuggable(true)
                .builder();
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        String imgName = FileUtils.getFileName(ninegridview.getDataList().get(imgPathPos).getOriginUrl());
        QCloudCredentialProvider credentialProvider = new MyCredentialProvider(qCloudImgSignBean);
        CosXmlService cosXmlService = new CosXmlService(AddPunchTheClockActivity.this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        String bucket = Contants.BUCKET; //存储桶，格式：BucketName-APPID
        // The object key is "/d" plus the current milliseconds plus two random letters from
        // RandomUntil, so uploads made in the same millisecond still differ.
        String cosPath = "/d" + System.currentTimeMillis() + RandomUntil.getSmallLetter(2); //对象在存储桶中的位置，即称对象键
        String srcPath = ninegridview.getDataList().get(imgPathPos).getOriginUrl();  //本地文件的绝对路径
        String uploadId = null; //若存在初始化分块上传的 UploadId，则赋值对应的 uploadId 值用于续传，否则，赋值 null
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, uploadId);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onProgress(long complete, long target) {
                // Percentage of bytes sent, logged as an integer.
                float progress = 1.0f * complete / target * 100;
                Logger.i("图片上传进度", String.format("progress = %d%%", (int) progress));
                EasyLog.print("图片上传进度" + String.format("progress = %d%%", (int) progress));
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String url = result.accessUrl;
                int httpCode = result.httpCode;
                String httpMessage = result.httpMessage;
                Logger.d("setCosXmlResultListener", "图片上传成功：Success: " + result.printResult() + ":" + url + ":" + httpCode + ":" + httpMessage);
                // Only HTTP 200 moves the chain on; any other code hides the dialog and stops.
                if (httpCode == 200) {
                    img_url = result.accessUrl;
                    // When the chain starts on the video slot (index 0), that file is still
                    // uploaded here, but its URL is kept out of listImage so the image lists hold
                    // images only.
                    if (imgPathPos != ninegridview.getIsmIsEditModePos()) {
                        listImage.add(result.accessUrl);
                    }
                    // After the last item, the next stage is the video publish if a video exists,
                    // else the audio publish if a clip is shown, else image measuring through the
                    // handler.
                    if (imgPathPos == ninegridview.getDataList().size() - 1){
                        if (ninegridview.getIsmIsEditModePos() != -1) {
                            setVideoCloud(1);
                        } else {
                            if(llAudioStop.getVisibility() == View.VISIBLE){
                                setVideoCloud(2);
                            }else{
                                handler.sendEmptyMessage(UPLOAD_PIC);
                            }


                        }




                        EasyLog.print("list" + listImage.size());
                    } else {
                        // The next index is the video, so it is skipped: if it is also the last
                        // item the video is published, otherwise the upload continues two indexes
                        // ahead.
                        if (ninegridview.getIsmIsEditModePos() == imgPathPos + 1) {
                            if (imgPathPos + 1 == ninegridview.getDataList().size() - 1) {
                                if (ninegridview.getIsmIsEditModePos() != -1) {
                                    setVideoCloud(1);
                                } else {
                                    getIamgeId(0);
                                }



                                EasyLog.print("list" + listImage.size());
                            } else {
                                tencentSetting(imgPathPos + 2,qCloudImgSignBean);
                            }
                        } else {

                            photoUrl = result.accessUrl;

                            tencentSetting(imgPathPos + 1,qCloudImgSignBean);
                        }

                    }

                } else {
                    hideDialog();
                }

            }

            // On failure the dialog is hidden and the chain stops. The log uses the client
            // exception when present, else the service exception.
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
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

        //执行上传
        cosxmlUploadTask.resume();
    }
    /**
     * Credential provider for the upload service, built from the temporary credential fields and
     * the start and expiry times in the sign response. Long.parseLong throws NumberFormatException
     * if either time is not a plain integer.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {

        private QCloudImgSignBean qCloudImgSignBean;
        MyCredentialProvider(QCloudImgSignBean qCloudImgSignBean2){
            qCloudImgSignBean=qCloudImgSignBean2;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            return new SessionQCloudCredentials(qCloudImgSignBean.getTmpSecretId(),
                    qCloudImgSignBean.getTmpSecretKey(), qCloudImgSignBean.getSessionToken(), Long.parseLong(qCloudImgSignBean.getStartTime()), Long.parseLong(qCloudImgSignBean.getExpiredTime()));
        }
    }


    /**
     * Loads each grid image with Glide to record its width and height, stepping over the video
     * slot, until listHeight is as long as listImage; then getImgID registers the images. A grid
     * that holds only the video, or an empty grid with an audio path, goes straight to setAllImg.
     * For grid [image, image, video] index 0 is measured, then index 1, at which point both lists
     * have two entries and getImgID runs.
     */
    private void getIamgeId(int pos) {
        EasyLog.print("width111111111");
        if(ninegridview.getIsmIsEditModePos()!=-1&&ninegridview.getDataList().size()==1){
            setAllImg();
        }
        else if(ninegridview.getIsmIsEditModePos()==pos){
            // Reaching the video slot as the last item means every image has been measured;
            // otherwise the next index is tried.
            if(ninegridview.getIsmIsEditModePos()==ninegridview.getDataList().size()-1){
                getImgID();
            }else {
                getIamgeId(pos + 1);
            }
            }else {
            int goPost;
            if(ninegridview.getIsmIsEditModePos()==pos){
                goPost=pos+1;
            }else {
                goPost=pos;
            }
            if (goPost > ninegridview.getDataList().size()) {
                getImgID();
            } else {
                if(ninegridview.getDataList().size()==0&&!audioPath.equals("")){
                    setAllImg();
                }else {
                    Glide.with(this)
                            .asBitmap()
                            .load(ninegridview.getDataList().get(goPost).getOriginUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    int bitmapWidth = bitmap.getWidth();
                                    int bitmapHeight = bitmap.getHeight();
                                    EasyLog.print("width" + bitmapWidth);
                                    listWidth.add(bitmapWidth + "");
                                    listHeight.add(bitmapHeight + "");
                                    EasyLog.print(listHeight.size() + "===" + listImage.size());
                                    // Finishing is decided by list sizes, not by index, so each
                                    // image must be measured exactly once before getImgID.
                                    if (listHeight.size() == listImage.size()) {
                                        getImgID();
                                    } else {
                                        int posPlus;
                                        if (ninegridview.getIsmIsEditModePos() == pos) {
                                            posPlus = pos + 2;
                                        } else {
                                            posPlus = pos + 1;
                                        }
                                        if (posPlus > ninegridview.getDataList().size()) {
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
    /**
     * Posts the finished entry to api/clock/clock with its own OkHttp client and 15-second
     * timeouts: task, student, audio and video ids, permission, comment, the image ids from the
     * getImgID response, api token and JPush registration id. On state "0" the draft keys are
     * cleared in draft mode and the reward dialogs are shown on the UI thread.
     */
    private void setAllImg() {


            showDialog();
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // longBean is null when no images were registered, which leaves image_ids an empty
                // array.
                if (longBean != null) {
                for (int i = 0; i < longBean.getData().size(); i++) {
                    jsonArray.put(longBean.getData().get(i).getId());

                }
            }
            jsonObject.put("task_id", task_id);

                jsonObject.put("student_id", student_id);
                jsonObject.put("audio_id", audio_id);
                jsonObject.put("video_id", video_id);
            // The visibility label is turned into a number: 2 for the tutor-only label, 1 for
            // anything else, including the default text.
            jsonObject.put("permission", tvSelMembersCanSee.getText().equals("仅导师可见")?2:1);
            jsonObject.put("content", etComment.getText().toString());
            jsonObject.put("image_ids", jsonArray);
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String postData = jsonObject.toString();
            String url;
            // The base URL follows the app's debug flag: the test server in debug builds, the
            // release server otherwise.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }

                MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
                RequestBody body = RequestBody.create(JSON, postData);
                Request request =
                        new Request.Builder()
                                .addHeader("ZALTETRA-DEVICE", "app_android")
                                .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                                .url(url + "api/clock/clock")
                                .post(body)
                                .build();
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                        .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                        .writeTimeout(15, TimeUnit.SECONDS)//设置写入超时时间
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        EasyLog.print("失败");
                        hideDialog();
                        toast("失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String tempResponse = response.body().string();
                        // This TaskCheckBean is local and shadows the ImageIdBean field of the
                        // same name, which stays as getImgID left it.
                        TaskCheckBean longBean = new Gson().fromJson(tempResponse, TaskCheckBean.class);
                        if (longBean.getState().equals("0")) {
                            if (isTheClockAdd) {
                                SpUtils.putString(AddPunchTheClockActivity.this, "audioPath", "");
                                SpUtils.putString(AddPunchTheClockActivity.this, "addClockID", "");
                                SpUtils.putString(AddPunchTheClockActivity.this, "addClockCommnnt", "");
                                SpUtils.putString(AddPunchTheClockActivity.this, "listImageStr", "");
                                SpUtils.putString(AddPunchTheClockActivity.this,"Member","");
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showGiftDialog(longBean.getData());
                                }
                            });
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
     * If the response names no milestone step, a star dialog follows when stars were gained,
     * otherwise the activity finishes right away. With a step, a milestone dialog shows the first
     * ten characters of step_time before its suffix, the streak text and the step image; closing
     * or confirming leads to the star dialog or to finishing, and "see all" opens the card page.
     */
    private void showGiftDialog(TaskCheckBean.DataBean dataBean) {
        if (dataBean.getStep_name().isEmpty()) {

            if (!dataBean.getGain_stars().equals("0")) {
                showStat(dataBean);
            } else {
                // Result code 101 carries the task id, the new entry id and whether a video and an
                // audio clip were attached, judged by their ids being non-empty.
                setResult(101, new Intent().putExtra("task_id", task_id).putExtra("id", dataBean.getId()).putExtra("video",!video_id.equals("")).putExtra("audio",!audio_id.equals("")));
                finish();

            }

        } else {
            new BaseDialog.Builder<>(this)
                    // 设置内容视图
                    .setContentView(R.layout.dialog_clock_gift)
                    // 设置点击外部是否可以取消
                    .setCancelable(false)
                    .setText(R.id.days,dataBean.getStep_time().equals("") ? "" : dataBean.getStep_time().substring(0, 10) + "日获得")
                    .setText(R.id.dayss,dataBean.getClock_last_days_str())
                    .addOnShowListener(new BaseDialog.OnShowListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {

                            ImageView imgzz = dialog.getContentView().findViewById(R.id.img);
                            imgzz.setBackgroundResource(R.drawable.bg_ka);
                            CardView layout_sel = dialog.getContentView().findViewById(R.id.layout_ims);
                            layout_sel.setVisibility(View.VISIBLE);
                            ImageView imgs = (ImageView) dialog.getContentView().findViewById(R.id.circleimage);
                            ImageLoaderUtil.loadImg(imgs, dataBean.getStep_image().getUrl());

                        }
                    }).setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            dialog.dismiss();
                            if (!dataBean.getGain_stars().equals("0")) {
                                showStat(dataBean);
                            } else {
                                setResult(101, new Intent().putExtra("task_id", task_id).putExtra("id", dataBean.getId()).putExtra("video",!video_id.equals("")).putExtra("audio",!audio_id.equals("")));
                                finish();
                            }
                        }
                    }).setOnClickListener(R.id.ok, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            dialog.dismiss();
                            if (!dataBean.getGain_stars().equals("0")) {
                                showStat(dataBean);
                            } else {
                                setResult(101, new Intent().putExtra("task_id", task_id).putExtra("id", dataBean.getId()).putExtra("video",!video_id.equals("")).putExtra("audio",!audio_id.equals("")));
                                finish();
                            }
                        }

                    }).setOnClickListener(R.id.see_all, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {


                            Bundle bundle = new Bundle();
                            bundle.putBoolean("Is_Share", true);
                            bundle.putBoolean("Is_Card", true);

                            // The card page is opened inside BrowserActivity on the configured
                            // server host, with the api token in the query string and share and
                            // card flags in the bundle.
                            BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/index.html?#/card?api_token=" + SpUtils.getString(getActivity(), "api_token"), bundle);




                        }
                    })
                    .show();
        }


    }

    /**
     * Shows the stars gained as "X" followed by the count, with the see-all button hidden. Both
     * buttons close it and finish with the same 101 result as showGiftDialog.
     */
    private void showStat(TaskCheckBean.DataBean dataBean2) {
        new BaseDialog.Builder<>(this)
                // 设置内容视图
                .setContentView(R.layout.dialog_clock_gift)
                .setCancelable(false)
                .setVisibility(R.id.see_all,View.GONE)
                .setVisibility(R.id.start_count,View.VISIBLE)
                .setText(R.id.start_count,"X"+dataBean2.getGain_stars())
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        ImageView imgs = dialog.getContentView().findViewById(R.id.img);
                        imgs.setBackgroundResource(R.drawable.bg_tanchuang_img);
                    }
                })  .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();

                        setResult(101, new Intent().putExtra("task_id", task_id).putExtra("id", dataBean2.getId()).putExtra("video",!video_id.equals("")).putExtra("audio",!audio_id.equals("")));
                        finish();
                    }
                }).setOnClickListener(R.id.ok, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        setResult(101, new Intent().putExtra("task_id", task_id).putExtra("id", dataBean2.getId()).putExtra("video",!video_id.equals("")).putExtra("audio",!audio_id.equals("")));
                        finish();
                    }

                })
                .show();
    }
    List<String> listImgID = new ArrayList<>();
    /**
     * Registers the uploaded images with the server at api/common/images. URLs, widths and heights
     * go as three parallel arrays, plus a "data" value that is a string, not a nested array, of
     * objects joined by commas, such as "[{...},{...}]" for two images. The response is kept in
     * the longBean field, and setAllImg reads its ids.
     */
    private void getImgID() {
        listImgID.clear();
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONArray jsonArrayWidth = new JSONArray();
            JSONArray jsonArrayHeight = new JSONArray();
            JSONArray jsonArraysData = new JSONArray();
            String datas = "";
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
            // The loop adds a comma after every object, and substring drops the last one before
            // the string is wrapped in brackets.
            jsonObject.put("data", "[" + datas.substring(0, datas.length() - 1) + "]");
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String postData = jsonObject.toString();
            String url;
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }

            MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
            RequestBody body = RequestBody.create(JSON, postData);
            Request request =
                    new Request.Builder()
                            .addHeader("ZALTETRA-DEVICE", "app_android")
                            .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                            .url(url + "api/common/images")
                            .post(body)
                            .build();
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {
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
     * Opens the recorder panel with a zero counter and marks the grid as having a clip; recording
     * itself starts only when the record button is tapped. The annotation lists storage and
     * microphone permissions.
     */
    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"})
    private void setStartAudio() {
        mSecond = 0;
        llAudio.setVisibility(View.VISIBLE);
        ninegridview.setAudio(false);
        List<NineGridBean> listPath = new ArrayList<>();
        listPath = ninegridview.getDataList();
        ninegridview.setDataListAudio(listPath);
        isAudio = true;
        ivStart.setBackgroundResource(R.drawable.add_content_botton_stop);
        tvTime.setText(TCUtils.formattedTimes(0));
    }

    /**
     * Sets up the media grid in edit mode with at most nine items. The add button opens the
     * recorder for audio; for images or video it first tells the grid whether a video is being
     * added and then opens the picker. Deleting an item clears video_id once no video remains and,
     * in draft mode, saves the list and the video index.
     */
    public void setNineGrid(NineGridViewCustomized mNineGridView) {
        mNineGridView.setImageLoader(new GlideImageLoader());// 设置加载内容的具体实现类
        mNineGridView.setIsEditMode(true);   // 设置是否为编辑模式
        mNineGridView.setSingleImageSize(150);  // 设置单张图片的参考尺寸
        mNineGridView.setSingleImageRatio(0.8f);    // 设置单张图片参考比例
        mNineGridView.setMaxNum(9);      // 设置最大数量
        mNineGridView.setSpcaeSize(2);        // 设置图片间隙
        mNineGridView.setIcDeleteResId(R.drawable.add_content_icon_close1);
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        List<NineGridBean> listPath = new ArrayList<>();
        mNineGridView.setOnItemClickListener(new NineGridViewCustomized.onItemClickListener() {
            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainerCustomized imageContainer) {

            }

            @Override
            public void onNineGirdAddMoreClick(int cha) {
                if (cha == NineGridViewCustomized.ADD_AUDIO) {
                    setStartAudio();
                } else {
                    mNineGridView.isImageVideo(cha == NineGridViewCustomized.ADD_VIDEO);

                    getPoto(cha );
                }

            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainerCustomized imageContainer) {
                if (ninegridview.getIsmIsEditModePos() == -1) {
                    video_id="";
                }
                if (isTheClockAdd) {
                    Gson gson = new Gson();
                    String listStr = gson.toJson(ninegridview.getDataList());
                    // An empty grid stores null rather than "[]", so initData's isEmpty check
                    // skips the grid restore.
                    SpUtils.putString(AddPunchTheClockActivity.this, "listImageStr", ninegridview.getDataList().size() == 0 ? null : listStr);
                    SpUtils.putInt(AddPunchTheClockActivity.this, "videoPos", ninegridview.getIsmIsEditModePos());
                }
            }
        });
    }
    /**
     * Task picker rows. A tap marks only that row as selected, stores its id as task_id and as
     * addClockID, and closes the dialog. Choosing "0" collapses the header back to the picker row;
     * any other task shows its title and, if the detail panel is open, reloads it through
     * getDetailCar, which also collapses it.
     */
    class AddSelTaskAdapter extends BaseQuickAdapter<ClocktaskSelectBean.DataBean, BaseViewHolder> {

        AddSelTaskAdapter() {
            super(R.layout.adapter_add_sel_task);

        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, ClocktaskSelectBean.DataBean s) {

            baseViewHolder
                    .setText(R.id.tv_activity_paid, s.getTitle())
                    .getView(R.id.rcr_bg).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (int i = 0; i < getData().size(); i++) {
                        getData().get(i).setIsSel(false);
                        if (i == baseViewHolder.getPosition()) {
                            getData().get(i).setIsSel(true);
                            task_id=getData().get(i).getId();
                            // The chosen task is stored even outside draft mode, so initView's
                            // stored-id branch can pick it up and enable draft mode on a later
                            // launch.
                            SpUtils.putString(AddPunchTheClockActivity.this, "addClockID", task_id);
                        }
                    }
                        notifyDataSetChanged();
                        baseDialogTask.dismiss();
                        if(task_id.equals("0")){
                            llSelTasks.setVisibility(View.GONE);

                            llSelTask.setVisibility(View.VISIBLE);
                            mBrowserView.setVisibility(View.GONE);
                            type_list.setVisibility(View.GONE);

                            ivTaskCollect.setBackgroundResource(R.drawable.add_content_icon_details);

                            LinearLayout.LayoutParams params;
                            params = (LinearLayout.LayoutParams) llSelTasks.getLayoutParams();
                            params.height=LinearLayout.LayoutParams.WRAP_CONTENT;

                            llSelTasks.setLayoutParams(params);
                        }else{
                            llSelTask.setVisibility(View.GONE);

                            llSelTasks.setVisibility(View.VISIBLE);
                            tvTaskName.setText(s.getTitle());
                            if(mBrowserView.getVisibility()==View.VISIBLE){
                                getDetailCar();
                            }
                        }

                }
            });
            // The highlight follows task_id, so the current task stays marked when later pages are
            // appended.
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
     * Link taps load inside this WebView, and after each page load imgReset runs on a 100 ms delay
     * to resize the description images.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgReset(view);
                }
            }, 100);
        }

        /*
          打开网页时不调用系统浏览器， 而是在本WebView中显示
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Chips for the task's dimension names. Each bind picks one of the three backgrounds with a
     * random index from NoRepeatRandom, so colours can change when a row is bound again.
     */
    class OpenListAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

        OpenListAdapter2() {
            super(R.layout.item_type_growth);
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.name, s);
            int[] drawableId = new int[]{
                    R.drawable.bg_10_893_orc,
                    R.drawable.bg_blue_orc,
                    R.drawable.bg_orange_orc};
            int ran = new NoRepeatRandom(0,2).GetRandom();
            baseViewHolder.setBackgroundResource(R.id.name, drawableId[ran])
                    .setText(R.id.name,s);
        }
    }

    /**
     * Visibility picker rows. The row whose position equals Member gets the marker views and 20sp
     * dark text, the others 16sp grey text. A tap moves Member and redraws, and in draft mode it
     * stores the label, which initData puts back into tvSelMembersCanSee.
     */
    class MemberAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        MemberAdapter() {
            super(R.layout.adapter_member);
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {

            // Member is one selection index shared by both picker dialogs. Opening a dialog or
            // confirming a pick resets it to 0, so each dialog opens on the first row.
            if(Member==baseViewHolder.getPosition()){
                baseViewHolder.setVisible(R.id.ll_lift, true);
                baseViewHolder.setVisible(R.id.ll_bg, true);
                baseViewHolder.setTextColor(R.id.tv_activity_paid,getResources().getColor(R.color.text_222));
                ((TextView)baseViewHolder.getView(R.id.tv_activity_paid)).setTextSize(20);
            }else{
                baseViewHolder.setVisible(R.id.ll_lift, false);
                baseViewHolder.setVisible(R.id.ll_bg, false);
                baseViewHolder.setTextColor(R.id.tv_activity_paid,getResources().getColor(R.color.text_666666));
                ((TextView)baseViewHolder.getView(R.id.tv_activity_paid)).setTextSize(16);

            }
            baseViewHolder.setText(R.id.tv_activity_paid, s);
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isTheClockAdd){
                        SpUtils.putString(AddPunchTheClockActivity.this,"Member",s);
                    }
                    Member=baseViewHolder.getPosition();
                    MemberAdapter.this.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Student picker rows, styled like MemberAdapter. A tap only moves Member and redraws; nothing
     * is stored until the confirm button in getMembeScope2 applies the pick.
     */
    class MemberAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

        MemberAdapter2() {
            super(R.layout.adapter_member);
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {

            if(Member==baseViewHolder.getPosition()){
                baseViewHolder.setVisible(R.id.ll_lift, true);
                baseViewHolder.setVisible(R.id.ll_bg, true);
                baseViewHolder.setTextColor(R.id.tv_activity_paid,getResources().getColor(R.color.text_222));
                ((TextView)baseViewHolder.getView(R.id.tv_activity_paid)).setTextSize(20);
            }else{
                baseViewHolder.setVisible(R.id.ll_lift, false);
                baseViewHolder.setVisible(R.id.ll_bg, false);
                baseViewHolder.setTextColor(R.id.tv_activity_paid,getResources().getColor(R.color.text_666666));
                ((TextView)baseViewHolder.getView(R.id.tv_activity_paid)).setTextSize(16);

            }
            baseViewHolder.setText(R.id.tv_activity_paid, s);
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Member=baseViewHolder.getPosition();
                    MemberAdapter2.this.notifyDataSetChanged();
                }
            });

        }
    }

}
