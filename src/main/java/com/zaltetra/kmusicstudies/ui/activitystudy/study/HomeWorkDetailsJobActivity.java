/*
 * Shows one student's homework submission with its comments, audio and reply threads. initData
 * loads the detail through LessonPracticesDetaileApi into studentPracticeDetailSBean and fills the
 * header views, the image grid, the tutor comment and the audio controls. getAddComment pages
 * top-level comments into PunchDetailsAdapter. getAllCommentData and allComment page one comment's
 * replies inside a bottom dialog. Thumbs, comments, replies, reports and deletes are posted
 * through EasyHttp, and on success the shared beans and labels are patched in place instead of
 * reloaded. The play button, seek bar, timer task and onBroadcasterTimeUpdates all share
 * playerVideo, isPlay, isAudios, mSeconds and mSecond. Most click handlers need
 * studentPracticeDetailSBean, so they do nothing useful until the detail response has arrived.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcomplaintTypesApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockposterApi;
import com.zaltetra.kmusicstudies.http.request.clock.TurorCommentDeleteApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentCommentApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentCommentOneApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentCommentsApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentComplaintApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentReplyApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentcommentDeleteApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentcommentThumbApi;
import com.zaltetra.kmusicstudies.http.request.practice.StudentrepliesApi;
import com.zaltetra.kmusicstudies.http.request.student.CommentThumbApi;
import com.zaltetra.kmusicstudies.http.request.student.LessonPracticesDetaileApi;
import com.zaltetra.kmusicstudies.http.request.task.StudentPracticeDeleteApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockcomplaintTypesBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicDetailBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;
import com.zaltetra.kmusicstudies.http.response.practice.StudentPracticeDetailSBean;
import com.zaltetra.kmusicstudies.http.response.practice.StudentrepliesBean;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.CommentActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayOneView;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.MusicPlayHelperOne;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.MusicPlayServiceOne;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.kmusicstudies.widget.roundness.RCRelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.samlss.broccoli.Broccoli;

/**
 * 作业详情
 */
public final class HomeWorkDetailsJobActivity extends MyActivity implements TCPointSeekBar.OnSeekBarChangeListener {
    /**
     * Skeleton placeholders over the content text, play button, separator and tutor list. They are
     * removed only inside getAddComment, either on its early return or when the first comment
     * response arrives, whatever that response's state.
     */
    private Broccoli mBroccoli;

    /**
     * This is the one view bound through ButterKnife in onCreate; every other view field is looked
     * up by hand in initView.
     */
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    SmartRefreshLayout srlPage;
    TextView tvName, tvTimes, tvTask, tvLisk, tvComment, tvShareItem, tvComments, tvNums, tvMan, tvWoman,
            tvShowComment, tvAllComment, tvCurrent, tvDuration, tvAudoName, tv_num_comment, tvCommentNum;
    private BaseDialog baseDialogComment;
    MoreTextView itemTxt;
    NineGridView ninegridview;
    RecyclerView recyTutorList;
    RecyclerView recyCommentList;
    RCRelativeLayout rivTutor, rcr_comment_list;
    RCImageView rivHeader;
    LinearLayout ll_bottom, llHintComment, llItem, llTask, ll_function;
    ImageView ivAddComment, ivFunction;
    private ImageView ivPlay;
    TextView ivThumbs;
    RelativeLayout rlAudio;
    private TextView tv_lesson_name, tv_lesson_time, tv_lesson_site;
    RatingBar rbNormal;
    TCPointSeekBar seekbarProgress;
    private OpenTutorAdapter openTutorAdapter;
    TCInputTextMsgDialog mInputTextMsgDialog;
    OpenCommentAdapter opencommentadapter;
    private View ll_lins;
    /**
     * Playback flag: 1 while playerVideo is playing and 2 when paused or stopped. The play button
     * checks it to choose between pausing and starting.
     */
    private int isPlay = 2;
    /**
     * Gates the timer tick. mSeconds only advances while this is true, so a pause freezes the
     * counter even though the Timer keeps running.
     */
    private boolean isAudios = true;
    /**
     * Seconds of playback counted by the timer. It also tells the play button whether a prepared
     * player can be resumed (non-zero) or a new one must be built (zero).
     */
    long mSeconds = 0;
    /**
     * Total audio length in whole seconds, taken as getDuration() / 1000 when the player is
     * prepared. For example, 125400 ms gives 125, so onBroadcasterTimeUpdates stops playback on
     * the tick that brings mSeconds to 126.
     */
    private long mSecond = 0;
    /**
     * 1-based page of top-level comments. Page 1 replaces the list in getAddComment; any higher
     * page is appended.
     */
    int page = 1;
    /**
     * Holds the practice's is_my_student value. "1" shows the function menu with a delete entry;
     * any other value hides the menu, and the menu would then offer report.
     */
    private String isTure = "1";
    private OpenReportAdapter openReportAdapter;
    private OpenDigCommentAdapter openDigCommentAdapter;
    SmartRefreshLayout srl_page_comment;
    /**
     * Page of the replies dialog. Resetting it to 1 before getAllCommentData makes allComment
     * replace the dialog's list instead of appending to it.
     */
    int pageComent = 1;
    StudentPracticeDetailSBean studentPracticeDetailSBean;
    /**
     * Adapter position of the top-level comment whose replies dialog was last filled, reused when
     * a reply sent from inside the dialog needs the replies fetched again.
     */
    int allCommentPos = 0;
    /**
     * The comment row passed to the latest getAllCommentData call, read back by the reply handler
     * in OpenDigCommentAdapter.
     */
    StudentCommentsBean.DataBean pageComentData;
    PunchDetailsAdapter punchDetailsAdapter;
    private String resultPath;
    /**
     * URL of the practice audio, set only when the detail's audio id is not "0". Until then the
     * seek bar cannot create a player.
     */
    private String audioPath;
    /**
     * At most one Timer at a time: startTimers builds one only while this is null. Every stop path
     * that should allow a restart nulls it after stopTimers, because a cancelled Timer cannot be
     * scheduled again.
     */
    private Timer mBroadcastTimers;
    private BroadcastTimerTasks mBroadcastTimerTasks;

    private MusicPlayOneView muscvidco;

    private List<String> mCurrentSelectedPath = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_work_details;
    }

    /**
     * MediaPlayer behind the play button and seek bar. It stays null until the first play or seek,
     * and is released on an IOException, before a rebuild and in onDestroy.
     */
    private MediaPlayer playerVideo;

    /**
     * Builds the Broccoli skeleton over four content views and shows it at once, so the page looks
     * like it is loading until getAddComment clears it.
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(getActivity(), R.id.item_txt, R.id.iv_play, R.id.ll_lins, R.id.recy_tutor_list);
        mBroccoli.show();
    }

    @Override
    protected void initView() {
        setTitle("作业详情");

        recyList.setLayoutManager(new LinearLayoutManager(this));
        punchDetailsAdapter = new PunchDetailsAdapter();
        recyList.setAdapter(punchDetailsAdapter);
        srlPage = findViewById(R.id.srl_page);

        View view = getContentView();
        // The footer is inflated against recyList without being attached, then added to the
        // adapter as its footer, so its load-more button scrolls at the end of the comment list.
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_punch_details, recyList, false);
        ll_lins = view.findViewById(R.id.ll_lins);
        itemTxt = view.findViewById(R.id.item_txt);
        ivPlay = view.findViewById(R.id.iv_play);
        ninegridview = view.findViewById(R.id.ninegridview);
        llItem = view.findViewById(R.id.ll_item);
        llHintComment = view.findViewById(R.id.ll_hint_comment);

        //声音
        muscvidco = (MusicPlayOneView) findViewById(R.id.muscvidco);
        // Hidden until initData finds an audio entry whose id is not "0".
        muscvidco.setVisibility(View.GONE);

        recyTutorList = view.findViewById(R.id.recy_tutor_list);
        recyCommentList = view.findViewById(R.id.recy_comment_list);
        tvCommentNum = view.findViewById(R.id.tv_comment_num);

        tv_lesson_time = view.findViewById(R.id.tv_lesson_time);
        tv_lesson_name = view.findViewById(R.id.tv_lesson_name);
        tv_lesson_site = view.findViewById(R.id.tv_lesson_site);

        tvMan = view.findViewById(R.id.tv_man);
        tvWoman = view.findViewById(R.id.tv_woman);
        ll_bottom = view.findViewById(R.id.ll_bottom);

        tvShowComment = findViewById(R.id.tv_show_comment);

        rcr_comment_list = view.findViewById(R.id.rcr_comment_list);
        ivThumbs = findViewById(R.id.iv_thumbs);
        ivFunction = view.findViewById(R.id.iv_function);

        ll_function = view.findViewById(R.id.ll_function);
        ll_function.setVisibility(View.GONE);

        rivHeader = view.findViewById(R.id.riv_header);
        tvName = view.findViewById(R.id.tv_name);
        tvTimes = view.findViewById(R.id.tv_times);
        tvAudoName = view.findViewById(R.id.tv_audo_name);
        tvCurrent = view.findViewById(R.id.tv_current);
        seekbarProgress = view.findViewById(R.id.seekbar_progress);
        tvDuration = view.findViewById(R.id.tv_duration);
        tvTask = view.findViewById(R.id.tv_task);
        llTask = view.findViewById(R.id.ll_task);
        tvLisk = view.findViewById(R.id.tv_lisk);
        tvComment = view.findViewById(R.id.tv_comment);
        tvShareItem = view.findViewById(R.id.tv_share_item);
        tvComments = view.findViewById(R.id.tv_comments);
        rbNormal = view.findViewById(R.id.rb_normal);
        tvNums = view.findViewById(R.id.tv_nums);
        rivTutor = view.findViewById(R.id.riv_tutor);

        tvAllComment = view.findViewById(R.id.tv_all_comment);


        // The operation bar is hidden for good on this screen; nothing here shows it again.
        view.findViewById(R.id.ll_operation).setVisibility(View.GONE);
        ivAddComment = footer.findViewById(R.id.iv_add_comment);

        punchDetailsAdapter.addFooterView(footer);

        // The tutor block, rating bar and count start hidden. initData shows the tutor block only
        // when a tutor comment time is present, and leaves the other two hidden.
        rivTutor.setVisibility(View.GONE);
        rbNormal.setVisibility(View.GONE);
        tvNums.setVisibility(View.GONE);
        // Any "type" extra makes the page read-only: the bottom bar, comment heading and footer
        // are hidden, and getAddComment returns without loading comments.
        if (getString("type") != null) {
            ll_bottom.setVisibility(View.GONE);
            llHintComment.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }
        // Pull-to-refresh and pull-to-load are both turned off, so these two listeners are not
        // reached by pulling. More comments are fetched through the footer button handled in
        // onViewClicked.
        srlPage.setEnableLoadMore(false);
        srlPage.setEnableRefresh(false);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getAddComment();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                getAddComment();
            }
        });
        initPlaceholders();

        rcr_comment_list.setVisibility(View.GONE);
        ivFunction.setBackgroundResource(R.drawable.list_content_icon_more);
        // A single input dialog is shared by every comment and reply action. Each opener calls
        // setmOnTextSendListener again, so the text sent is routed to whichever action opened the
        // dialog last.
        mInputTextMsgDialog = new TCInputTextMsgDialog(getActivity(), R.style.InputDialog);
        // The poster request needs the practice id from the detail, so a tap before initData's
        // response does nothing.
        tvShareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (studentPracticeDetailSBean != null) {
                    getGeneratePoster(studentPracticeDetailSBean.getPractice().getId());
                }
            }
        });
        // All of these pass through onViewClicked(View). Its guard drops every click except
        // add-comment and show-comment until the detail bean exists.
        tvShowComment.setOnClickListener(v -> onViewClicked(tvShowComment));
        ivThumbs.setOnClickListener(v -> onViewClicked(ivThumbs));

        ll_function.setOnClickListener(v -> onViewClicked(ll_function));

        tvComments.setOnClickListener(v -> onViewClicked(tvComments));
        ivAddComment.setOnClickListener(v -> onViewClicked(ivAddComment));

        tvLisk.setOnClickListener(v -> onViewClicked(tvLisk));
        tvComment.setOnClickListener(v -> onViewClicked(tvComment));
        seekbarProgress.setProgress(0);
        seekbarProgress.setOnSeekBarChangeListener(this);
        // Toggles playback of audioPath through playerVideo and keeps the icon, flags and timer in
        // step with it.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing keeps the player and mSeconds, so the next press goes through the resume
                // branch below instead of rebuilding the player.
                if (isPlay == 1) {
                    isPlay = 2;
                    if (playerVideo.isPlaying()) {
                        playerVideo.pause();
                    }
                    isAudios = false;
                    ivPlay.setBackgroundResource(R.drawable.play);
                } else {
                    //重播媒体播放器
                    if (tvCurrent.getText().toString().equals(tvDuration.getText().toString())) {
                        // When the elapsed label equals the duration label, the last run reached
                        // the end, so the bar and label restart from zero before playing again.
                        seekbarProgress.setProgress(0);
                        tvCurrent.setText("00:00");
                    }
                    // mSeconds of 0 means nothing has played yet, or the last run finished or was
                    // reset. In that case a new MediaPlayer is built and prepared synchronously
                    // from audioPath. An IOException releases it and shows a message.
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
                            playerVideo.release();
                            playerVideo = null;
                            toast("音频加载失败");
                            return;
                        }
                    }
                    isAudios = true;
                    ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
                    //播放完成
                    playerVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mSeconds = 0;
                            stopTimers();
                            isPlay = 2;
                            mBroadcastTimers = null;

                            if (playerVideo != null && playerVideo.isPlaying()) {
                                playerVideo.pause();
                            }
                            isAudios = false;
                            ivPlay.setBackgroundResource(R.drawable.play);
                            seekbarProgress.setProgress(0);
                        }
                    });
                    // Returning false from onError means MediaPlayer goes on to call the
                    // completion listener, so an error ends in the same reset as a normal finish.
                    playerVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer player, int arg1, int arg2) {
                            EasyLog.print("OnError - Error code: " + arg1 + " Extra code: " + arg2);
                            return false;
                        }
                    });
                    //播放准备
                    playerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // Integer division drops the milliseconds, for example 59999 ms gives
                            // 59 seconds.
                            mSecond = playerVideo.getDuration() / 1000;
                            startTimers();
                            isPlay = 1;
                            playerVideo.start();
                        }
                    });
                    // An already prepared player gets no new onPrepared, so it resumes here.
                    if (mSeconds != 0) {
                        startTimers();
                        isPlay = 1;
                        playerVideo.start();
                    }


                }


            }
        });

    }

    @Override
    protected void onPause() {
        // Leaving the screen stops the other audio helper and pauses playerVideo in the paused
        // state. mSeconds and the Timer are kept; with isAudios false the ticks repeat the same
        // second, and play resumes from the same point.
        super.onPause();
        if (MusicPlayServiceOne.getMusicMediaPlayer() != null) {
            MusicPlayHelperOne.stopPlay(getActivity());
        }
        if (playerVideo != null) {
            isPlay = 2;
            if (playerVideo.isPlaying()) {
                playerVideo.pause();
            }
            isAudios = false;
            ivPlay.setBackgroundResource(R.drawable.play);
        }
    }

    /**
     * The timer is stopped and playerVideo released for good here. MusicPlayOneView playback is
     * stopped through MusicPlayHelperOne.
     */
    @Override
    protected void onDestroy() {
        //释放播放器
        super.onDestroy();
        // Audio started through the MusicPlayOneView path is stopped with the helper's own call
        // before the local timer and player are torn down.
        if (MusicPlayServiceOne.getMusicMediaPlayer() != null) {
            MusicPlayHelperOne.stopPlays(getActivity());
        }
        stopTimers();
        if (playerVideo != null) {
            playerVideo.release();
        }
    }

    /**
     * Creates a daemon Timer that first fires after one second and then every second. Calling this
     * again while a timer exists does nothing, so the counter never advances twice per second.
     */
    private void startTimers() {
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }

    /**
     * The task and the Timer are cancelled. The Timer object stays referenced until the caller
     * sets mBroadcastTimers to null.
     */
    private void stopTimers() {
        if (mBroadcastTimers != null) {
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }

    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        EasyLog.print(progress + "tttttttttttt");
        tvCurrent.setText(TCUtils.formattedTimes(progress));
    }

    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {
        EasyLog.print("onStartTrackingTouch" + seekBar.getProgress());
    }

    /**
     * 拖动条停止拖动时，从所选秒数开始播放
     */
    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        // When no player exists yet but the audio is known, a new one is built. The timer
        // reference is cleared so startTimers can schedule a fresh one. An IOException here is
        // only printed, and the listeners are still attached.
        if (playerVideo == null && audioPath != null) {
            mBroadcastTimers = null;
            playerVideo = new MediaPlayer();
            try {
                playerVideo.setDataSource(audioPath);
                playerVideo.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            playerVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int arg1, int arg2) {
                    EasyLog.print("OnError - Error code: " + arg1 + " Extra code: " + arg2);
                    return false;
                }
            });
            //播放准备
            playerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Once prepared, the player seeks to the dragged second, for example progress
                    // 30 becomes 30000 ms. SEEK_CLOSEST exists from API 26 on; older devices use
                    // the plain seekTo. mSeconds is set to the same second so the timer counts on
                    // from there.
                    mSecond = playerVideo.getDuration() / 1000;
                    startTimers();
                    isPlay = 1;
                    ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
                    isAudios = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        playerVideo.seekTo(seekBar.getProgress() * 1000, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        playerVideo.seekTo(seekBar.getProgress() * 1000);
                    }
                    mSeconds = seekBar.getProgress();
                    playerVideo.start();
                }
            });
        } else if (playerVideo != null) {
            // An existing player starts from the dragged position right away, because it is
            // already prepared and will not call onPrepared again.
            startTimers();
            isPlay = 1;
            ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
            isAudios = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                playerVideo.seekTo(seekBar.getProgress() * 1000, MediaPlayer.SEEK_CLOSEST);
            } else {
                playerVideo.seekTo(seekBar.getProgress() * 1000);
            }
            mSeconds = seekBar.getProgress();
            playerVideo.start();
        }
        EasyLog.print("onStopTrackingTouch" + seekBar.getProgress());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ButterKnife binding fills recyList and the @OnClick handler after the base
        // activity's onCreate has run.
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    /**
     * Jumps to the top of the list, then scrolls down by the top offset of the comment heading so
     * that heading comes into view.
     */
    @OnClick(R.id.iv_comment)
    public void onViewClicked() {
        recyList.scrollToPosition(0);
        recyList.smoothScrollBy(0, llHintComment.getTop());
    }

    @Override
    protected void initData() {

        llTask.setVisibility(View.GONE);
        tvComments.setVisibility(View.GONE);
        EasyHttp.post(getActivity()).api(new LessonPracticesDetaileApi().setId(getString("id"))).request(new HttpCallback<HttpData<StudentPracticeDetailSBean>>(this) {
            @Override
            public void onSucceed(HttpData<StudentPracticeDetailSBean> data) {
                // Only state 0 updates the page. Any other state is ignored here without a toast.
                if (data.getState() == 0) {
                    studentPracticeDetailSBean = data.getData();
                    // Sex "2" hides the male marker and "1" hides the female marker; any other
                    // value leaves both visible.
                    tvMan.setVisibility(!studentPracticeDetailSBean.getPractice().getStudent_sex().equals("2") ? View.VISIBLE : View.GONE);
                    tvWoman.setVisibility(!studentPracticeDetailSBean.getPractice().getStudent_sex().equals("1") ? View.VISIBLE : View.GONE);
                    itemTxt.setText(Html.fromHtml(data.getData().getPractice().getContent()));
                    tvName.setText(data.getData().getPractice().getStudent_name());
                    tvTimes.setText(data.getData().getPractice().getStudent_classes());
                    ImageLoaderUtil.loadImg(rivHeader, data.getData().getPractice().getStudent_avatar().getUrl());
                    tvTask.setVisibility(View.GONE);


                    // The thumb count is shown in two places, and both thumb handlers in
                    // onViewClicked update both views together.
                    tvLisk.setText(data.getData().getPractice().getThumb_count());
                    ivThumbs.setText(data.getData().getPractice().getThumb_count());
                    tvComment.setText(data.getData().getPractice().getComment_count());
                    tvComments.setVisibility(View.GONE);

                    tv_lesson_site.setText(data.getData().getPractice().getStudent_classes());
                    tv_lesson_name.setText(data.getData().getPractice().getLesson_name());
                    tv_lesson_time.setVisibility(View.INVISIBLE);

                    // The count label shows the count in brackets, for example "( 7 )".
                    // setCommentNu and delCommentComment rewrite it in the same format.
                    tvCommentNum.setText("( " + data.getData().getPractice().getComment_count() + " )");
                    isTure = data.getData().getPractice().getIs_my_student();

                    if (isTure.equals("1")) {
                        ll_function.setVisibility(View.VISIBLE);
                    } else {
                        ll_function.setVisibility(View.GONE);
                    }


                    // Is_thumb "1" means the current user has already thumbed the practice, which
                    // selects the filled icon.
                    if (data.getData().getPractice().getIs_thumb().equals("1")) {
                        setDrawable(tvLisk, R.drawable.clock_content_icon_goods, 0);
                    } else {
                        setDrawable(tvLisk, R.drawable.clock_content_icon_good_default, 0);
                    }


                    // An empty tutor comment time means there is no tutor comment. Otherwise a
                    // one-item list is built from the practice's tutor_comment fields and shown
                    // through OpenTutorAdapter.
                    if (!studentPracticeDetailSBean.getPractice().getTutor_comment_at().equals("")) {
                        rivTutor.setVisibility(View.VISIBLE);
                        recyTutorList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        openTutorAdapter = new OpenTutorAdapter(studentPracticeDetailSBean.getPractice().getId());
                        recyTutorList.setAdapter(openTutorAdapter);
                        List<ClockdynamicDetailBean.DataBean.TutorCommentsBean> list = new ArrayList<>();
                        ClockdynamicDetailBean.DataBean.TutorCommentsBean bean = new ClockdynamicDetailBean.DataBean.TutorCommentsBean();
                        bean.setContent(studentPracticeDetailSBean.getPractice().getTutor_comment());
                        bean.setCreated_at(studentPracticeDetailSBean.getPractice().getTutor_comment_at());
                        list.add(bean);
                        openTutorAdapter.setList(list);
                    } else {
                        rivTutor.setVisibility(View.GONE);
                    }
                    setNineGrid(ninegridview, data.getData().getPractice());

                    // Audio id "0" marks a practice without audio, which keeps the compact player
                    // hidden and leaves audioPath unset.
                    if (data.getData().getPractice().getAudio().getId().equals("0")) {
                        muscvidco.setVisibility(View.GONE);
                    } else {
                        muscvidco.setVisibility(View.VISIBLE);
                        audioPath = data.getData().getPractice().getAudio().getUrl();
                        //传入音频的时长
                        muscvidco.muscvidco(data.getData().getPractice().getAudio().getDuration());

                        // This play button first stops the other helper's playback. It then copies
                        // every audio field into the TaskAudioBean that MusicPlayOneView accepts
                        // and forwards the click to the view's own handler.
                        muscvidco.getVideoPlayImg().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //先停止录音回放
                                MusicPlayHelper.stopPlay(getActivity());
                                //再播放作业语音!
                                muscvidco.setVisibility(View.VISIBLE);
                                LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean taskAudio = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean();
                                LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean coverUrl = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean();

                                taskAudio.setContainer(data.getData().getPractice().getAudio().getContainer());

                                coverUrl.setHeight(data.getData().getPractice().getAudio().getCover().getHeight());
                                coverUrl.setWidth(data.getData().getPractice().getAudio().getCover().getWidth());
                                coverUrl.setId(data.getData().getPractice().getAudio().getCover().getId());
                                coverUrl.setUrl(data.getData().getPractice().getAudio().getCover().getUrl());

                                taskAudio.setCover(coverUrl);
                                taskAudio.setCover_id(data.getData().getPractice().getAudio().getCover_id());
                                taskAudio.setDuration(data.getData().getPractice().getAudio().getDuration());
                                taskAudio.setFile_id(data.getData().getPractice().getAudio().getFile_id());
                                taskAudio.setHeight(data.getData().getPractice().getAudio().getHeight());
                                taskAudio.setWidth(data.getData().getPractice().getAudio().getWidth());
                                taskAudio.setIdX(data.getData().getPractice().getAudio().getId());
                                taskAudio.setUrl(data.getData().getPractice().getAudio().getUrl());
                                taskAudio.setNameX(data.getData().getPractice().getAudio().getName());
                                taskAudio.setSize(data.getData().getPractice().getAudio().getSize());

                                muscvidco.setData(taskAudio); //传入音频的播放地址
                                muscvidco.onClick(muscvidco.getVideoPlayImg());
                            }
                        });
                    }

                }
            }
        });
        // Comments always restart from page 1 when the detail is (re)loaded.
        page = 1;
        getAddComment();


    }

    /**
     * Renders each top-level comment with its thumb button, delete button, nested reply list and a
     * link that opens the full replies dialog.
     */
    class PunchDetailsAdapter extends BaseQuickAdapter<StudentCommentsBean.DataBean, BaseViewHolder> {

        public PunchDetailsAdapter() {
            super(R.layout.adapter_punch_details);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, StudentCommentsBean.DataBean item) {
            MoreTextView item_txt = baseViewHolder.getView(R.id.item_txt);
            // Comment content is HTML and is parsed before display.
            item_txt.setText(Html.fromHtml(item.getComment().getContent()), baseViewHolder.getPosition());
            baseViewHolder.getView(R.id.item_txt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            TextView tv_lisk = baseViewHolder.getView(R.id.tv_lisk);
           // Sends "0" to remove a thumb when is_thumb is "1", and "1" otherwise. On success it
           // flips the local flag and moves the count by one, for example a thumbed "5" becomes
           // unthumbed "4". Integer.parseInt throws if the count is not numeric.
           tv_lisk.setOnClickListener(view ->
                   EasyHttp.post(HomeWorkDetailsJobActivity.this).api(
                           new StudentcommentThumbApi().setId(item.getComment().getId())
                                   .setType(item.getComment().getIs_thumb().equals("1") ? "0" : "1")
                   ).request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsJobActivity.this) {
                       @Override
                       public void onSucceed(HttpData<Void> data) {
                           if (data.getState() == 0) {
                               item.getComment().setIs_thumb(item.getComment().getIs_thumb().equals("1") ? "0" : "1");
                               item.getComment().setThumb_count(item.getComment().getIs_thumb().equals("0") ? (Integer.parseInt(item.getComment().getThumb_count()) - 1) +
                                       "" : (Integer.parseInt(item.getComment().getThumb_count()) + 1) + "");
                               if (item.getComment().getIs_thumb().equals("1")) {
                                   setDrawable(tv_lisk, R.drawable.clock_content_icon_goods, 0);
                                   tv_lisk.setText(item.getComment().getThumb_count());
                               } else {
                                   tv_lisk.setText(item.getComment().getThumb_count());
                                   setDrawable(tv_lisk, R.drawable.clock_content_icon_good_default, 0);
                               }
                           } else {
                               toast(data.getMessage());
                           }
                       }
                   }));
            // Initial icon and count for the row, drawn the same way as after a toggle.
            if (item.getComment().getIs_thumb().equals("1")) {
                setDrawable(tv_lisk, R.drawable.clock_content_icon_goods, 0);
                tv_lisk.setText(item.getComment().getThumb_count());
            } else {
                tv_lisk.setText(item.getComment().getThumb_count());
                setDrawable(tv_lisk, R.drawable.clock_content_icon_good_default, 0);
            }
            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_header), item.getUser().getAvatar().getUrl());
            // The reply block is hidden with no downs, and the view-all link is hidden when
            // reply_count is below 2, for example "1". The delete button is hidden when is_self is
            // "2".
            baseViewHolder.setText(R.id.tv_name, item.getUser().getName())
                    .setText(R.id.tv_time, String.format("%s ", item.getComment().getCreated_at()))
                    .setText(R.id.tv_all_comment, String.format("查看%s条评论>>", item.getComment().getReply_count()))
                    .setGone(R.id.rl_replies, item.getDowns().size() == 0)
                    .setGone(R.id.tv_all_comment, Integer.parseInt(item.getComment().getReply_count()) < 2)
                    .setGone(R.id.tv_del_commetn, item.getComment().getIs_self().equals("2"))
                    .getView(R.id.tv_del_commetn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For type 2, delCommentComment looks up the comment id from
                    // punchDetailsAdapter at this position instead of using the id passed in.
                    delCommentComment(2, baseViewHolder.getPosition(), item.getComment().getId());

                }
            });
            // Each bind creates a new nested adapter over the row's downs. The opencommentadapter
            // field therefore holds only the adapter of the row bound last.
            RecyclerView recy_comment_list = baseViewHolder.getView(R.id.recy_comment_list);
            LinearLayoutManager managerComment = new LinearLayoutManager(HomeWorkDetailsJobActivity.this);
            managerComment.setOrientation(LinearLayoutManager.VERTICAL);
            managerComment.setSmoothScrollbarEnabled(true);
            managerComment.setAutoMeasureEnabled(true);
            recy_comment_list.setLayoutManager(managerComment);
            recy_comment_list.setHasFixedSize(true);
            recy_comment_list.setNestedScrollingEnabled(false);
            opencommentadapter = new OpenCommentAdapter(baseViewHolder.getLayoutPosition(), item.getComment().getId());
            recy_comment_list.setAdapter(opencommentadapter);
            opencommentadapter.setList(item.getDowns());
            // Opening a thread always starts at reply page 1 and clears the no-more-data state
            // left by an earlier thread.
            baseViewHolder.getView(R.id.tv_all_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageComent = 1;
                    if (srl_page_comment != null) {
                        srl_page_comment.resetNoMoreData();
                    }
                    getAllCommentData(baseViewHolder.getLayoutPosition(), item);
                }
            });
        }
    }

    /**
     * Lists the tutor's comment on the practice. The delete view is set gone on every row; its
     * click would pass the practice id, row position and item id to delTutroComment.
     */
    class OpenTutorAdapter extends BaseQuickAdapter<ClockdynamicDetailBean.DataBean.TutorCommentsBean, BaseViewHolder> {

        private String id = "";

        OpenTutorAdapter(String id) {
            super(R.layout.adapter_open_tutor);
            this.id = id;
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, ClockdynamicDetailBean.DataBean.TutorCommentsBean item) {
            baseViewHolder.setText(R.id.tv_connect, item.getContent())
                    .setText(R.id.tv_tiem, item.getCreated_at())
                    .setGone(R.id.tv_del_tutor, true)
                    .getView(R.id.tv_del_tutor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delTutroComment(id, baseViewHolder.getPosition(), item.getId());
                }
            });
        }
    }

    //圈评点评
    class OpenCommentAdapter extends BaseQuickAdapter<StudentCommentsBean.DataBean.DownsBean, BaseViewHolder> {
        String id = "";
        int pos = 0;

        OpenCommentAdapter(int pos, String id) {
            super(R.layout.adapter_comment_open);
            this.id = id;
            this.pos = pos;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, StudentCommentsBean.DataBean.DownsBean item) {
            // The prefix is the author name, followed by " 回复 " and the parent name when there is
            // one, then ": ". showAppend then appends the content in grey.
            showAppend((TextView) baseViewHolder.getView(R.id.tv_comment),
                    item.getUser().getName() + (item.getParent_name().equals("") ? "" : (" 回复 " + item.getParent_name())) + ": ", item.getContent());

            baseViewHolder.getView(R.id.tv_comment).setOnClickListener(view -> {
                showInputMsgDialog();
                // The reply is posted against this reply's own id. Success reloads the top-level
                // comments from page 1 and resets the reply page too.
                mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                    EasyHttp.post(getActivity()).api(new StudentReplyApi().setId(item.getId()).setContent(msg)).request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsJobActivity.this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            if (data.getState() == 0) {
                                page = 1;
                                srlPage.resetNoMoreData();
                                pageComent = 1;
                                getAddComment();
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
                });
            });
        }
    }

    /**
     * Renders one row of the replies dialog with thumb, delete, report and reply actions.
     */
    class OpenDigCommentAdapter extends BaseQuickAdapter<StudentrepliesBean.DataBean, BaseViewHolder> {

        OpenDigCommentAdapter() {
            super(R.layout.adapter_open_dig_comment);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, StudentrepliesBean.DataBean item) {
            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_header), item.getUser().getAvatar().getUrl());
            baseViewHolder.setText(R.id.tv_name, item.getUser().getName())
                    .setGone(R.id.tv_del_comment, item.getIs_self().equals("2"))
                    .setText(R.id.tv_fabulous, item.getThumb_count())
                    .getView(R.id.tv_fabulous).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same toggle as the top-level rows: "0" unthumbs a thumbed reply and "1"
                    // thumbs it. On success the flag flips and the count moves by one.
                    EasyHttp.post(HomeWorkDetailsJobActivity.this).api(new StudentcommentThumbApi().setId(item.getId()).setType(item.getIs_thumb().equals("1") ? "0" : "1")).request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsJobActivity.this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            if (data.getState() == 0) {
                                item.setIs_thumb(item.getIs_thumb().equals("1") ? "0" : "1");
                                item.setThumb_count(item.getIs_thumb().equals("0") ? (Integer.parseInt(item.getThumb_count()) - 1) +
                                        "" : (Integer.parseInt(item.getThumb_count()) + 1) + "");
                                if (item.getIs_thumb().equals("1")) {
                                    setDrawable((TextView) baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                                    baseViewHolder.setText(R.id.tv_fabulous, item.getThumb_count());
                                } else {
                                    baseViewHolder.setText(R.id.tv_fabulous, item.getThumb_count());
                                    setDrawable((TextView) baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
                                }
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
                }
            });
            // Type 1 deletes by this reply's own id and, on success, removes this position from
            // openDigCommentAdapter.
            baseViewHolder.getView(R.id.tv_del_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delCommentComment(1, baseViewHolder.getPosition(), item.getId());
                }
            });


            // With a parent, the text reads as the content plus " //", then "  @ name:"
            // highlighted, then the parent content. Without one it is just the content, followed
            // by the parent content from the item.
            showAppend3((TextView) baseViewHolder.getView(R.id.tv_connect), item.getContent() + (item.getParent_name().equals("") ? "" : " //"), (!item.getParent_name().equals("") ? ("  @ " + item.getParent_name() + ":") : ""), item.getParent_content());

            baseViewHolder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    report(item.getId(), 2);
                }
            });
            // A reply sent from inside the dialog reloads the top-level list from page 1 and
            // reloads this thread from reply page 1 for the remembered position. It also adds one
            // to the practice's comment count locally.
            baseViewHolder.getView(R.id.tv_reply).setOnClickListener(view -> {
                showInputMsgDialog();
                mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                        EasyHttp.post(getActivity()).api(new StudentReplyApi().setId(item.getId()).setContent(msg)).request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsJobActivity.this) {
                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                if (data.getState() == 0) {
                                    page = 1;
                                    srlPage.resetNoMoreData();
                                    pageComent = 1;
                                    getAddComment();
                                    getAllCommentData(allCommentPos, pageComentData);
                                    setCommentNu(true);
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
                    });
            });
            // Initial thumb icon and count for the row, matching what the toggle draws.
            if (item.getIs_thumb().equals("1")) {
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                ((TextView) baseViewHolder.getView(R.id.tv_fabulous)).setText(item.getThumb_count());
            } else {
                ((TextView) baseViewHolder.getView(R.id.tv_fabulous)).setText(item.getThumb_count());
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
            }
        }
    }

    /**
     * Lists complaint types with single choice; reportShow reads the selected row when the user
     * submits.
     */
    class OpenReportAdapter extends BaseQuickAdapter<ClockcomplaintTypesBean, BaseViewHolder> {

        OpenReportAdapter() {
            super(R.layout.adapter_open_report);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, final ClockcomplaintTypesBean item) {
            baseViewHolder.setText(R.id.tv_name, item.getName())
                    .setBackgroundResource(R.id.iv_sel, item.getSel() ? R.drawable.pay_content_icon_choose : R.drawable.pay_content_icon_default_choose)
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the selection on every row and marks only the tapped one.
                    // notifyDataSetChanged then redraws every selection icon.
                    for (int i = 0; i < getData().size(); i++) {
                        getData().get(i).setSel(false);
                        if (i == baseViewHolder.getPosition()) {
                            getData().get(i).setSel(true);
                        }
                    }
                    item.setSel(true);
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Loads the practice images into the nine-cell grid and marks which cell opens a video.
     * videoPos is the index of the last image with a non-empty video_url, or -1 when there is
     * none.
     */
    public void setNineGrid(NineGridView mNineGridView, StudentPracticeDetailSBean.PracticeBean practice) {

        ArrayList<String> listImg = new ArrayList<>();
        int videoPos = -1;
        for (int i = 0; i < practice.getImages().size(); i++) {
            listImg.add(practice.getImages().get(i).getUrl());
            if (!practice.getImages().get(i).getVideo_url().equals("")) {
                videoPos = i;
            }
        }
        mNineGridView.setVideoId(videoPos);
        //加载图片的方式替换成自己的
        mNineGridView.setImageLoader(new GlideImageLoader());
        //设置列数
        mNineGridView.setColumnCount(3);
        //是否是编辑模式（默认为false）
        mNineGridView.setIsEditMode(false);
        //单张图片模式下的图片大小
        mNineGridView.setSingleImageSize(150);
        //单张图片模式下的图片宽高比例
        mNineGridView.setSingleImageRatio(0.8f);
        //最多放几张图片（默认为9）
        mNineGridView.setMaxNum(9);
        //图片之间的间距
        mNineGridView.setSpcaeSize(4);
        //删除按钮位置大小比例ratioOfDeleteIcon(0~1)
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        //“添加更多”按钮图片
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);

        List<NineGridBean> resultList = new ArrayList<>();
        // Effectively-final copy so the click listener can read the video index.
        int finalVideoPos = videoPos;
        for (int i = 0; i < practice.getImages().size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(practice.getImages().get(i).getUrl());
            resultList.add(nineGirdData);
        }
        //设置点击，删除监听事件回调
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {

            @Override
            public void onNineGirdAddMoreClick(int i) {

            }

            @Override
            public void onNineGirdItemClick(int i, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                // A tap on the video cell opens VideoDetailActivity with the video and its cover.
                // Any other cell opens ImageActivity over all image URLs. With videoPos -1 the
                // video URL passed is taken from image 0, which is empty in that case by how
                // videoPos was chosen.
                if (i == finalVideoPos) {
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("url", practice.getImages().get(finalVideoPos).getVideo_url()).putExtra("imgurl", practice.getImages().get(finalVideoPos).getUrl()));
                } else {
                    ImageActivity.start(getActivity(), listImg, i, finalVideoPos, practice.getImages().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());
                }

            }

            @Override
            public void onNineGirdItemDeleted(int i, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
            }
        });
        //设置其(9张图片)的数据
        mNineGridView.setDataList(resultList);
    }


    /**
     * Runs on the Timer's background thread: it advances mSeconds there only while isAudios is
     * true, then posts the UI update to the main thread.
     */
    private class BroadcastTimerTasks extends TimerTask {
        @Override
        public void run() {
            if (isAudios) mSeconds++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdates(mSeconds);
                }
            });
        }
    }

    /**
     * Stops playback once the count passes the duration, or else moves the bar and label. For
     * example, with mSecond 125 a tick of 125 still shows, while 126 zeroes mSeconds, cancels and
     * nulls the timer, pauses the player and restores the play icon.
     */
    protected void onBroadcasterTimeUpdates(long second) {
        if (second > mSecond) {
            mSeconds = 0;
            stopTimers();
            isPlay = 2;
            mBroadcastTimers = null;

            if (playerVideo != null && playerVideo.isPlaying()) {
                playerVideo.pause();
            }
            isAudios = false;
            seekbarProgress.setProgress(0);
            ivPlay.setBackgroundResource(R.drawable.play);
        } else {
            seekbarProgress.setProgress((int) second);
            tvCurrent.setText(TCUtils.formattedTimes(second));
        }

    }

    /**
     * Loads one page of top-level comments for the intent's id into PunchDetailsAdapter. With a
     * "type" extra it only clears the placeholders and makes no request.
     */
    final void getAddComment() {
        if (getString("type") != null) {
            mBroccoli.removeAllPlaceholders();
            return;
        }
        EasyHttp.post(getActivity()).api(new StudentCommentsApi().setPage(page + "").setId(getString("id")))
                .request(new HttpCallback<HttpData<StudentCommentsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<StudentCommentsBean> data) {

                        // Placeholders are cleared whatever the response state, so an error does
                        // not leave the skeleton on screen.
                        mBroccoli.removeAllPlaceholders();
                        if (data.getState() == 0) {
                            // Page 1 replaces the list, for a first load or after posting; higher
                            // pages from the footer button are appended.
                            if (page == 1) {
                                punchDetailsAdapter.setList(data.getData().getData());
                                if (page == 1 && data.getData().getData().size() != 0) {
                                }
                            } else {
                                punchDetailsAdapter.addData(data.getData().getData());
                            }

                            // The footer button becomes invisible, keeping its space, once the
                            // loaded row count equals meta total. For example, with total "23" it
                            // hides only when 23 rows are held. parseInt throws if total is not
                            // numeric.
                            if (Integer.parseInt(data.getData().getMeta().getTotal()) == punchDetailsAdapter.getData().size()) {
                                ivAddComment.setVisibility(View.INVISIBLE);
                            } else {
                                ivAddComment.setVisibility(View.VISIBLE);
                            }
                            // The comment heading is shown only while at least one comment is
                            // loaded.
                            if (punchDetailsAdapter.getData().size() == 0) {
                                llHintComment.setVisibility(View.GONE);
                            } else {
                                llHintComment.setVisibility(View.VISIBLE);
                            }


                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Dispatches clicks on the practice header and footer by view id.
     */
    public void onViewClicked(View view) {
        // The actions on the homework need the detail that initData loads.
        if (studentPracticeDetailSBean == null && view.getId() != R.id.iv_add_comment && view.getId() != R.id.tv_show_comment) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_add_comment:
                // The next page is appended to the current list.
                page += 1;
                getAddComment();
                break;
            case R.id.iv_thumbs://点赞
                // Thumbs the practice using the intent's id. On success it flips is_thumb, moves
                // the count by one and redraws both the bottom thumb view and tvLisk.
                EasyHttp.post(this).api(new CommentThumbApi().setId(getString("id")).setIs_thumb(studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1") ? "0" : "1")).request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {

                        EasyLog.print(data.getMessage());
                        if (data.getState() == 0) {
                            studentPracticeDetailSBean.getPractice().setIs_thumb(studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1") ? "0" : "1");
                            studentPracticeDetailSBean.getPractice().setThumb_count(studentPracticeDetailSBean.getPractice().getIs_thumb().equals("0") ? (Integer.parseInt(studentPracticeDetailSBean.getPractice().getThumb_count()) - 1) +
                                    "" : (Integer.parseInt(studentPracticeDetailSBean.getPractice().getThumb_count()) + 1) + "");
                            if (studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1")) {
                                setDrawable(tvLisk, R.drawable.clock_content_icon_goods, 0);
                                tvLisk.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                            } else {
                                tvLisk.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                                setDrawable(tvLisk, R.drawable.clock_content_icon_good_default, 0);
                            }
                            if (studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1")) {
                                setDrawable(ivThumbs, R.drawable.clock_content_icon_goods, 0);
                                ivThumbs.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                            } else {
                                ivThumbs.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                                setDrawable(ivThumbs, R.drawable.clock_content_icon_good_default, 0);
                            }


                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
                break;
            case R.id.ll_function:
                // The menu holds a single entry, chosen by isTure: delete for the user's own
                // student, report otherwise.
                List<String> data = new ArrayList<>();
                data.add(isTure.equals("1") ? "删除" : "举报");
                new MenuDialog.Builder(this, true)
                        .setList(data)
                        .setListener(new MenuDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, int position, String data) {
                                if (position == 0) {
                                    if (isTure.equals("1")) {
                                        delComment();
                                    } else {
                                        report(getString("id"), 1);
                                    }
                                } else {
                                    getGeneratePoster(studentPracticeDetailSBean.getPractice().getId());
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.tv_comments:
                // CommentActivity gets the practice id and student name. A result code of 101
                // reloads the whole page through initData.
                startActivityForResult(new Intent(getActivity(), CommentActivity.class).putExtra("id", studentPracticeDetailSBean.getPractice().getId()).putExtra("name",
                        studentPracticeDetailSBean.getPractice().getStudent_name()), new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                        if (resultCode == 101) {
                            initData();
                        }
                    }
                });
                break;
            case R.id.tv_lisk://点赞
                // Same thumb toggle as the bottom thumb view, but keyed by the practice id from
                // the detail.
                EasyHttp.post(this).api(new CommentThumbApi().setId(studentPracticeDetailSBean.getPractice().getId()).setIs_thumb(studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1") ? "0" : "1")).request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data.getState() == 0) {
                            studentPracticeDetailSBean.getPractice().setIs_thumb(studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1") ? "0" : "1");
                            studentPracticeDetailSBean.getPractice().setThumb_count(studentPracticeDetailSBean.getPractice().getIs_thumb().equals("0") ? (Integer.parseInt(studentPracticeDetailSBean.getPractice().getThumb_count()) - 1) +
                                    "" : (Integer.parseInt(studentPracticeDetailSBean.getPractice().getThumb_count()) + 1) + "");
                            if (studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1")) {
                                setDrawable(tvLisk, R.drawable.clock_content_icon_goods, 0);
                                tvLisk.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                            } else {
                                tvLisk.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                                setDrawable(tvLisk, R.drawable.clock_content_icon_good_default, 0);
                            }
                            if (studentPracticeDetailSBean.getPractice().getIs_thumb().equals("1")) {
                                setDrawable(ivThumbs, R.drawable.clock_content_icon_goods, 0);
                                ivThumbs.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                            } else {
                                ivThumbs.setText(studentPracticeDetailSBean.getPractice().getThumb_count());
                                setDrawable(ivThumbs, R.drawable.clock_content_icon_good_default, 0);
                            }

                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

                break;
            case R.id.tv_comment: //评论
                // Posts a top-level comment on the practice. Success reloads comments from page 1
                // and adds one to the local comment count.
                showInputMsgDialog();
                mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                    EasyHttp.post(getActivity()).api(new StudentCommentApi()
                            .setId(studentPracticeDetailSBean.getPractice().getId())
                            .setContent(msg))
                            .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsJobActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        srlPage.resetNoMoreData();
                                        page = 1;
                                        getAddComment();
                                        setCommentNu(true);
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                });
                break;
            case R.id.tv_show_comment:
                // Same as tv_comment but keyed by the intent's id. This is the one comment action
                // the guard lets through before the detail has loaded.
                showInputMsgDialog();
                mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                    EasyHttp.post(getActivity()).api(new StudentCommentApi()
                        .setId(getString("id"))
                        .setContent(msg)).request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsJobActivity.this) {
                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                if (data.getState() == 0) {
                                    srlPage.resetNoMoreData();
                                    page = 1;
                                    getAddComment();
                                    setCommentNu(true);
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
                });
                break;
            default:
                break;
        }


    }

    /**
     * Moves the practice's comment_count string by one up or down and rewrites both labels, for
     * example "7" becomes "8" and "( 8 )".
     */
    private void setCommentNu(boolean is) {
        studentPracticeDetailSBean.getPractice().setComment_count((Integer.parseInt(studentPracticeDetailSBean.getPractice().getComment_count()) + (is ? 1 : -1)) + "");
        tvCommentNum.setText("( " + studentPracticeDetailSBean.getPractice().getComment_count() + " )");
        tvComment.setText(studentPracticeDetailSBean.getPractice().getComment_count());
    }

    /**
     * Puts the drawable on one side of the text: type 0 left, 1 top, 2 right, 3 bottom.
     * setCompoundDrawables draws nothing unless bounds are set, so they are set to the drawable's
     * minimum size first.
     */
    final void setDrawable(TextView myTextview, int drawa, int type) {
        Drawable drawable = getResources().getDrawable(drawa);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null, type == 2 ? drawable : null, type == 3 ? drawable : null);
    }

    /**
     * 举报
     */
    private void report(String id, int type) {
        EasyHttp.post(getActivity())
                .api(new ClockcomplaintTypesApi())
                .request(new HttpCallback<HttpData<List<ClockcomplaintTypesBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<ClockcomplaintTypesBean>> data) {
                        if (data.getState() == 0) {
                            reportShow(data.getData(), id, type);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }

    /**
     * 举报内容
     */
    private void reportShow(List<ClockcomplaintTypesBean> listData, String id, int type) {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_report_layout)
                .setHeight(1000)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.cancel, new BaseDialog.OnClickListener() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_submit, new BaseDialog.OnClickListener<TextView>() {
                    @Override
                    public void onClick(BaseDialog dialog, TextView view) {
                        String posId = "";
                        // A null adapter means the list was never shown, so submit just closes the
                        // dialog.
                        if (openReportAdapter != null) {
                            for (int i = 0; i < openReportAdapter.getData().size(); i++) {
                                if (openReportAdapter.getData().get(i).getSel()) {
                                    posId = openReportAdapter.getData().get(i).getId();
                                }
                            }
                            if (posId.equals("")) {
                                toast("请选择投诉类型");
                            } else {
                                // The dialog closes after the response whatever its state; only
                                // the toast differs.
                                EasyHttp.post(getActivity()).api(type == 1 ? new StudentComplaintApi().setId(id).setType(posId) :
                                        new StudentComplaintApi().setId(id).setType(posId)).request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsJobActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            dialog.dismiss();
                                            toast("您已投诉成功.");
                                        } else {
                                            dialog.dismiss();
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                            }

                        } else {
                            dialog.dismiss();
                        }
                    }
                }).addOnShowListener(new BaseDialog.OnShowListener() {

            @Override
            public void onShow(BaseDialog dialog) {
                // The adapter is created each time the dialog is shown, so the openReportAdapter
                // field always points at the latest dialog's list.
                RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
                rey_report_list.setLayoutManager(new LinearLayoutManager(HomeWorkDetailsJobActivity.this));
                openReportAdapter = new OpenReportAdapter();
                rey_report_list.setAdapter(openReportAdapter);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    list.add("");
                }
                openReportAdapter.setList(listData);
            }
        })
                .setOnKeyListener((dialog, event) -> false).show();
    }

    /**
     * Fetches one page of replies for the comment and hands it to allComment to fill or open the
     * dialog. Only after that, it fetches the comment itself again to refresh its row at pos and
     * the dialog's reply count. Neither step runs when the replies request fails.
     */
    final void getAllCommentData(int pos, StudentCommentsBean.DataBean dataBean) {
        pageComentData = dataBean;
        EasyHttp.post(getActivity()).api(new StudentrepliesApi().setId(dataBean.getComment().getId()).setPage(pageComent + "")).request(new HttpCallback<HttpData<StudentrepliesBean>>(this) {
            @Override
            public void onSucceed(HttpData<StudentrepliesBean> data) {
                if (data.getState() == 0) {
                    allComment(pos, data.getData(), dataBean);
                    EasyHttp.post(getActivity()).api(new StudentCommentOneApi().setId(dataBean.getComment().getId())).request(new HttpCallback<HttpData<StudentCommentsBean.DataBean>>(HomeWorkDetailsJobActivity.this) {
                        @Override
                        public void onSucceed(HttpData<StudentCommentsBean.DataBean> data) {
                            if (data.getState() == 0) {
                                EasyLog.print(pos + "qqqqqqqqqqqqqqq");
                                if (tv_num_comment != null) {
                                    tv_num_comment.setText(String.format("%s条回复", data.getData().getComment().getReply_count()));
                                }
                                // Replacing the row at pos keeps the list row in step with the
                                // thread, for example a new reply count in its view-all link.
                                punchDetailsAdapter.setData(pos, data.getData());
                                punchDetailsAdapter.notifyDataSetChanged();
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
                } else {
                    toast(data.getMessage());
                }
            }
        });

    }

    /**
     * Updates the replies dialog if it is already showing; otherwise builds and shows a new one
     * for this comment. The parameter here shadows the pageComentData field of the same name.
     */
    private void allComment(int pos, StudentrepliesBean dataBean, StudentCommentsBean.DataBean pageComentData) {
        allCommentPos = pos;
        if (baseDialogComment != null && baseDialogComment.isShowing()) {
            // Page 1 replaces the dialog's list, as after a reset or a new reply.
            if (pageComent == 1) {
                openDigCommentAdapter.setList(dataBean.getData());
            } else {
                // An empty page ends with no more data; any other page allows another load.
                if (dataBean.getData().isEmpty()) {
                    openDigCommentAdapter.addData(dataBean.getData());
                    srl_page_comment.finishLoadMoreWithNoMoreData();
                } else {
                    openDigCommentAdapter.addData(dataBean.getData());
                    srl_page_comment.finishLoadMore();
                }
            }
            return;
        }

        // The dialog header shows the comment's author and text. The delete entry is visible only
        // when is_self is "1".
        baseDialogComment = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_comment_layout)
                .setText(R.id.tv_name, pageComentData.getUser().getName())
                .setText(R.id.tv_cconnet, pageComentData.getComment().getContent())
                .setVisibility(R.id.tv_show_del, pageComentData.getComment().getIs_self().equals("1") ? View.VISIBLE : View.GONE)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.cancel, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_show_comment, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // Replies to the comment itself, then reloads the thread through
                    // getAllCommentData at the same position.
                    showInputMsgDialog();
                    mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> EasyHttp.post(getActivity()).api(new StudentReplyApi().setId(pageComentData.getComment().getId()).setContent(msg)).request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsJobActivity.this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            if (data.getState() == 0) {
                                getAllCommentData(pos, pageComentData);
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    }));
                })
                .setOnClickListener(R.id.tv_report, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> report(pageComentData.getComment().getId(), 2))
                .setOnClickListener(R.id.tv_fabulous, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // This thumb view sends "2" to remove a thumb and "1" to add one. On success
                    // it updates the local flag and count and redraws tv_fabulous in the dialog.
                    EasyHttp.post(this).api(new StudentcommentThumbApi().setId(pageComentData.getComment().getId()).setType(pageComentData.getComment().getIs_thumb().equals("1") ? "2" : "1")).request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {

                            if (data.getState() == 0) {
                                pageComentData.getComment().setIs_thumb(pageComentData.getComment().getIs_thumb().equals("1") ? "0" : "1");
                                pageComentData.getComment().setThumb_count(pageComentData.getComment().getIs_thumb().equals("0") ? (Integer.parseInt(pageComentData.getComment().getThumb_count()) - 1) +
                                        "" : (Integer.parseInt(pageComentData.getComment().getThumb_count()) + 1) + "");
                                if (pageComentData.getComment().getIs_thumb().equals("1")) {
                                    setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
                                } else {
                                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
                                    setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
                                }
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
                })

                .setOnClickListener(R.id.iv_thumbs, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // Same toggle from the other thumb view, but sending "0" to remove a thumb; it
                    // also redraws tv_fabulous.
                    EasyHttp.post(this).api(new StudentcommentThumbApi().setId(pageComentData.getComment().getId()).setType(pageComentData.getComment().getIs_thumb().equals("1") ? "0" : "1")).request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            if (data.getState() == 0) {
                                pageComentData.getComment().setIs_thumb(pageComentData.getComment().getIs_thumb().equals("1") ? "0" : "1");
                                pageComentData.getComment().setThumb_count(pageComentData.getComment().getIs_thumb().equals("0") ? (Integer.parseInt(pageComentData.getComment().getThumb_count()) - 1) +
                                        "" : (Integer.parseInt(pageComentData.getComment().getThumb_count()) + 1) + "");
                                if (pageComentData.getComment().getIs_thumb().equals("1")) {
                                    setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
                                } else {
                                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
                                    setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
                                }
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
                })
                .setOnClickListener(R.id.tv_show_del, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // Type 2 looks up the comment id by position, so the practice id passed here
                    // is not what gets deleted. The dialog is dismissed right away, before the
                    // confirmation is answered.
                    delCommentComment(2, pos, studentPracticeDetailSBean.getPractice().getId());
                    dialog.dismiss();
                })
                .addOnShowListener(new BaseDialog.OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        // Kept in a field so the second request in getAllCommentData can update
                        // the reply count while this dialog is open.
                        tv_num_comment = dialog.findViewById(R.id.tv_num_comment);
                        tv_num_comment.setText(String.format("%s条回复", pageComentData.getComment().getReply_count()));

                        RCImageView rivHeaderComent = dialog.findViewById(R.id.riv_header);
                        ImageLoaderUtil.loadImg(rivHeaderComent, pageComentData.getUser().getAvatar().getUrl());
                        // Load-more on the dialog's list asks for the next reply page; allComment
                        // appends it and ends loading, or stops on an empty page.
                        srl_page_comment = dialog.findViewById(R.id.srl_page);
                        srl_page_comment.setEnableRefresh(false);
                        srl_page_comment.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                pageComent += 1;
                                getAllCommentData(pos, pageComentData);
                            }
                        });

                        RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
                        rey_report_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                        openDigCommentAdapter = new OpenDigCommentAdapter();
                        rey_report_list.setAdapter(openDigCommentAdapter);
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            list.add("");
                        }
                        // The first page of replies is shown as soon as the dialog opens; later
                        // pages arrive through allComment.
                        openDigCommentAdapter.setList(dataBean.getData());

                    }
                })
                .setOnKeyListener((dialog, event) -> false).show();

    }

    /**
     * Requests a poster for the practice and, on success, shows a centred dialog with the
     * student's name. The method carries the app's storage-permission annotation, and it reads
     * studentPracticeDetailSBean, so it is called only after the detail exists.
     */
    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void getGeneratePoster(String id) {
        EasyHttp.post(getActivity())
                .api(new ClockposterApi().setId(id))
                .request(new HttpCallback<HttpData<ClockposterBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockposterBean> data) {
                        if (data.getState() == 0) {
                            new BaseDialog.Builder<>(HomeWorkDetailsJobActivity.this)
                                    .setContentView(R.layout.dialog_quality_layout)
                                    .setGravity(Gravity.CENTER)
                                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                                    .setText(R.id.tv_name, studentPracticeDetailSBean.getPractice().getStudent_name())
                                    .show();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks for confirmation, then deletes the practice named by the intent's id. On success it
     * returns result 101 and finishes, so the opener can refresh its list.
     */
    private void delComment() {

        new MessageDialog.Builder(HomeWorkDetailsJobActivity.this)
                .setMessage("确定删除该作业？")
                // 确定按钮文本
                .setConfirm("删除")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(HomeWorkDetailsJobActivity.this)
                                .api(new StudentPracticeDeleteApi().setId(getString("id")))
                                .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsJobActivity.this) {

                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            // The result is set before finish so it is delivered
                                            // with this activity's close.
                                            setResult(101);
                                            toast("删除成功");
                                            finish();
                                        } else {
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Confirms and deletes a comment: type 1 is a reply in the dialog, type 2 is a top-level
     * comment. Position -1 dismisses the replies dialog. Type 2 also lowers the practice's comment
     * count, hides the heading at "0", and removes the row. The server message is shown as a toast
     * whether or not the delete succeeded.
     */
    private void delCommentComment(final int type, int position, String id) {
        new MessageDialog.Builder(HomeWorkDetailsJobActivity.this)
                .setTitle("提示")
                .setMessage("删除评论")
                // 确定按钮文本
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // 回复用自身的 id，评论按列表位置取 id
                        EasyHttp.post(HomeWorkDetailsJobActivity.this)
                                .api(new StudentcommentDeleteApi().setId(
                                        type == 1 ? id : punchDetailsAdapter.getData().get(position).getComment().getId()
                                ))
                                .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsJobActivity.this) {

                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            if (position == -1) {
                                                baseDialogComment.dismiss();
                                            } else if (type == 1) {
                                                openDigCommentAdapter.remove(position);

                                            }
                                            if (type == 2) {
                                                // The count is lowered before the row is removed,
                                                // for example "1" becomes "0", which hides the
                                                // comment heading.
                                                studentPracticeDetailSBean.getPractice().setComment_count(Integer.parseInt(studentPracticeDetailSBean.getPractice().getComment_count()) - 1 + "");
                                                if (studentPracticeDetailSBean.getPractice().getComment_count().equals("0")) {
                                                    llHintComment.setVisibility(View.GONE);
                                                }
                                                tvCommentNum.setText("( " + Integer.parseInt(studentPracticeDetailSBean.getPractice().getComment_count()) + " )");
                                                tvComment.setText(studentPracticeDetailSBean.getPractice().getComment_count());
                                                punchDetailsAdapter.remove(position);
                                            }

                                        }
                                        toast(data.getMessage());
                                    }
                                });
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Opens the shared input dialog across the full display width, with the soft keyboard
     * requested on show. The sender must be attached with setmOnTextSendListener right after this
     * call.
     */
    final void showInputMsgDialog() {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();

        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }


    /**
     * Writes three strings into the view: text1 plain, text2 in the text_FF7856 color, then text3
     * plain. The ClickableSpan has an empty updateDrawState, so it adds no link color or
     * underline. LinkMovementMethod is what lets such spans receive taps.
     */
    private void showAppend3(TextView tvAppend, String text1, String text2, String text3) {
        // The view is cleared first because the result is appended, not set, so a recycled row
        // would otherwise show text from an earlier row.
        tvAppend.setText("");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        builder1.append(text2);
        builder1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        }, 0, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int gray = getResources().getColor(R.color.text_FF7856);
        builder1.setSpan(
                new ForegroundColorSpan(gray),
                0,
                builder1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(text1).append(builder1).append(builder2).append(text3);
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(builder);
    }

    /**
     * Two-part version of showAppend3: text1 plain, followed by text2 in the text_666666 color,
     * inside the same kind of span.
     */
    private void showAppend(TextView tvAppend, String text1, String text2) {
        tvAppend.setText("");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        builder1.append(text2);
        builder1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        }, 0, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int gray = getResources().getColor(R.color.text_666666);
        builder1.setSpan(
                new ForegroundColorSpan(gray),
                0,
                builder1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(text1).append(builder1).append(builder2);
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(builder);
    }

    /**
     * Confirms, then deletes the tutor comment by its own id. Success reloads the whole page; the
     * server message is shown either way, and cancelling shows a short toast.
     */
    private void delTutroComment(String dynamicId, int posId, String id) {
        new MessageDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("删除点评")
                .setConfirm("确定")// 确定按钮文本
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        //删除老师点评操作,需要重新初始化一下数据
                        // Success reloads the whole detail through initData, which also reloads
                        // comments from page 1.
                        EasyHttp.post(getActivity())
                                .api(new TurorCommentDeleteApi().setId(id))
                                .request(new HttpCallback<HttpData<Void>>(HomeWorkDetailsJobActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            initData();
                                        }
                                        toast(data.getMessage());
                                    }
                                });

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消");
                    }

                })
                .show();
    }


}
