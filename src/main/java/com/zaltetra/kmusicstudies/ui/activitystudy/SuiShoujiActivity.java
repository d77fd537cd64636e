/*
 * Runs a guided question list in which answering a row reveals the next unanswered question, and
 * also opens a bottom dialog of paged notes that each carry text, images and audio. Question rows
 * read shared countdown state, posss (seconds left) and layoutPosition (the row that owns it). A
 * one-second Timer decrements posss and re-binds every row. Answers go to the server through
 * GuideDoGuideApi, and each success calls setBar to recompute the percentage bar. Each resume
 * requests notes page 1, and showComment either builds the dialog or merges the page into it;
 * dismissing the dialog finishes the activity 400 ms later. Note audio is loaded into muscvidcos,
 * and EventBus events from that player update the seek bar and play icon of the note row named by
 * RandomNotesPos.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kalac.easymediaplayer.EasyMediaListener;
import cn.kalac.easymediaplayer.EasyMediaPlayer;
import cn.kalac.easymediaplayer.MediaManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.guideIntroduction.GuideDoGuideApi;
import com.zaltetra.kmusicstudies.http.request.guideIntroduction.GuideGuideContentApi;
import com.zaltetra.kmusicstudies.http.request.taskNote.TaskHelpDeleteApi;
import com.zaltetra.kmusicstudies.http.request.taskNote.TaskNoteIndexApi;
import com.zaltetra.kmusicstudies.http.response.grade.CommonDocumentBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.http.response.guideIntroduction.PointTaskGuidesBean;
import com.zaltetra.kmusicstudies.http.response.taskHelp.TaskNoteIndexBean;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.AnswerActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.AudioChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.CodeScanningChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.PhotoChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.VideoChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.AddFindActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.HelpsListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayOneView;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayService;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.MusicPlayHelperOne;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.MusicPlayServiceOne;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnOneMusicChapterCompletionEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnOneMusicChapterPreparedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnOneMusicChapterStartedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnUpdateOneMusicChapterContentEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnUpdateOneMusicChapterPlayStateEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnUpdateOneMusicChapterProgressEvent;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.CountdownsView;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.plays.utils.TCTimeUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public final class SuiShoujiActivity extends MyActivity {


    /**
     * Holds the revealed questions, one row per PointTaskGuidesBean.QuestionsBean, in the order
     * they were appended.
     */
    @BindView(R.id.rl_problem)
    RecyclerView rlProblem;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll_progressBar)
    LinearLayout llProgressBar;
    @BindView(R.id.rcy_progressBar)
    RecyclerView rcyProgressBar;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.ll_nums)
    LinearLayout llNums;
    @BindView(R.id.iv_choose_content_botton_pen)
    ImageView ivChooseContentBottonPen;
    @BindView(R.id.tv_choose_content_bangbang)
    TextView tvChooseContentBangbang;
    @BindView(R.id.iv_tiaozhan_content_botton_start)
    ImageView ivTiaozhanContentBottonStart;
    @BindView(R.id.tv_choose_content_zhinan)
    TextView tvChooseContentZhinan;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.muscvidcos)
    MusicPlayOneView muscvidcos;
    @BindView(R.id.cv_time)
    CountdownsView cvTime;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.ll_times)
    LinearLayout llTimes;
    /**
     * Typed with the inner Times holder.
     */
    List<Times> timesList = new ArrayList<>();
    /**
     * Starts as six empty strings, and initView appends the list to itself twice (6, then 12, then
     * 24). setBar hands these 24 placeholders to TitleProgressBarAdapter as its items.
     */
    List<String> llist = new ArrayList<>(java.util.Arrays.asList("", "", "", "", "", ""));
    /**
     * Length of the loaded note audio, taken from the prepared event. It is divided by 1000 before
     * formatting, so it is handled as milliseconds, and it also becomes the seek bar maximum.
     */
    int duration = 0;
    /**
     * Global sound switch for question audio. initView sets it to true when the "isAudio" extra is
     * 0 or absent, and onRightClick flips it.
     */
    boolean isAudio = true;
    /**
     * True only between an onPause that paused a playing mediaManager and the next onResume. A
     * pause started by the user leaves it false.
     */
    private boolean pausedOnPause = false;
    /**
     * Source of every question and of the record id sent with each answer. Rows are appended from
     * its question list, and the next one is searched for from index getData().size() onward.
     */
    PointTaskGuidesBean pointTaskGuidesBean;
    ProblemAdapter problemAdapter;
    /**
     * Point at views inside the note row whose audio was last chosen. They stay null until the
     * first note play button is pressed and are re-pointed when a different row is played.
     */
    TextView tv_current, tv_duration;
    ImageView videoPlayImg;
    SeekBar videoSeekBar;
    private TitleProgressBarAdapter titleProgressBarAdapter;
    /**
     * Number of revealed rows with a non-empty answer, recounted by every setBar call.
     */
    int nums;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_of_brocade_bag2;
    }

    /**
     * Player for the last question row's audio. It is created in initMediaManager during initView,
     * loaded by ProblemAdapter, and started or paused by onRightClick and by the row's voice
     * button.
     */
    public MediaManager mediaManager;

    @Override
    protected void onResume() {
        super.onResume();
        diagPage = 1;
        RandomNotesPos = -1;
        getShowComment();
        // Question audio resumes here only when onPause paused it.
        if (mediaManager != null && !mediaManager.isPlaying() && pausedOnPause) {
            mediaManager.start();
        }
        // Cleared whether or not playback resumed, so a later resume cannot restart audio that was
        // paused some other way.
        pausedOnPause = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaManager != null && mediaManager.isPlaying()) {
            mediaManager.pause();
            pausedOnPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only once startTime has run from initView. Cancelling it stops the
        // one-second ticks that would otherwise keep posting adapter refreshes after destruction.
        if (timer != null) {
            timer.cancel();
        }
        // Pairs with the guarded register call in initView. Without it, the subscriber methods
        // below would keep receiving player events after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterContentEvent(OnUpdateOneMusicChapterContentEvent event) {

        LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean taskAudioBean = event.audioBean;

    }

    /**
     * Disables seeking from the moment playback starts. The prepared and progress events enable it
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterStartedEvent(OnOneMusicChapterStartedEvent event) {
        videoSeekBar.setEnabled(false);
    }

    /**
     * Shows the stop icon while the note audio plays and the play icon while it does not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterPlayStateEvent(OnUpdateOneMusicChapterPlayStateEvent event) {

        if (event.bPlay) {
            videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
        } else {
            videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
        }
    }

    /**
     * The duration feeds both the label and the seek bar maximum, so later progress events can be
     * applied as-is. For example, 125000 gives a maximum of 125000 and the label
     * formattedTime(125).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterPreparedEvent(OnOneMusicChapterPreparedEvent event) {
        duration = event.duration;
        tv_duration.setText(TCTimeUtil.formattedTime(duration / 1000L));
        videoSeekBar.setMax(duration);
        videoSeekBar.setEnabled(true);
        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
    }

    /**
     * Setting the progress also fires the seek bar listener attached in RandomNotesAdapter, which
     * rewrites tv_current from the same value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterProgressEvent(OnUpdateOneMusicChapterProgressEvent event) {
        EasyLog.print("onUpdateOneMusicChapterProgressEvent", "" + event.progress);
        videoSeekBar.setProgress(event.progress);
        videoPlayImg.setEnabled(true);
        videoSeekBar.setEnabled(true);

    }

    /**
     * When the note audio ends, the player is rewound to 0 and the seek bar and icon are reset, so
     * the next press replays from the start. It returns early if the service no longer holds a
     * player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterCompletionEvent(OnOneMusicChapterCompletionEvent event) {

        if (MusicPlayServiceOne.getMusicMediaPlayer() == null) {
            return;
        }

        videoSeekBar.setEnabled(false);
        MusicPlayServiceOne.getMusicMediaPlayer().seekTo(0);
        videoSeekBar.setProgress(0);
        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
        videoPlayImg.setVisibility(View.VISIBLE);
    }

    /**
     * The listener only logs each callback. Starting, pausing and loading happen in onRightClick,
     * onPause, onResume and ProblemAdapter.
     */
    private void initMediaManager() {

        mediaManager = EasyMediaPlayer.with(getActivity());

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

    /**
     * Order matters here: isAudio is read before the title icon is chosen, and mediaManager exists
     * before any question row is bound. The isRegistered guard is needed because EventBus throws
     * when the same subscriber registers twice.
     */
    @Override
    protected void initView() {
        tvChooseContentZhinan.setVisibility(View.GONE);
        isAudio = getInt("isAudio", 0) == 0;
        setRightIcon(isAudio ? R.drawable.silkbag_nav_icon_voice : R.drawable.silkbag_nav_icon_silence);
        initMediaManager();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        llTimes.setVisibility(View.INVISIBLE);
        // The status bar font is changed after a 200 ms delay, and only when a status bar config
        // exists.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getStatusBarConfig() != null)
                    getStatusBarConfig().statusBarDarkFont(false).init();
            }
        }, 200);
        // The recycler's visible length is driven by setBar, which sets its width to the answered
        // share of rlAll.
        rcyProgressBar.setEnabled(false);
        rcyProgressBar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        titleProgressBarAdapter = new TitleProgressBarAdapter();
        rcyProgressBar.setAdapter(titleProgressBarAdapter);
        // Each call appends a copy of the list's current contents to itself, doubling it.
        llist.addAll(llist);
        llist.addAll(llist);
        rlProblem.setLayoutManager(new LinearLayoutManager(this));
        problemAdapter = new ProblemAdapter();
        rlProblem.setAdapter(problemAdapter);
        // The inflated header layout is added as a footer, so it sits below the last question row.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.hader_curriculum_detail, rlProblem, false);
        problemAdapter.addFooterView(headView);
        // The countdown ticker runs from the first frame, but it only acts once a type "2" row
        // sets posss above 0.
        startTime();
    }

    @Override
    protected void initData() {
    }

    /**
     * Counts answered rows and shows the start button only when that count equals the number of
     * questions in pointTaskGuidesBean. The bar widths are applied 200 ms later because
     * rlAll.getWidth() returns 0 before layout.
     */
    final void setBar() {
        nums = 0;
        for (int i = 0; i < problemAdapter.getData().size(); i++) {
            if (!problemAdapter.getData().get(i).getAnswer().equals("")) {
                nums++;
            }
        }
        if (nums == pointTaskGuidesBean.getQuestions().size()) {
            ivTiaozhanContentBottonStart.setVisibility(View.VISIBLE);
        } else {
            ivTiaozhanContentBottonStart.setVisibility(View.INVISIBLE);
        }
        progressBar.setMax(100);
        // Worked example: 3 of 4 answered with rlAll 1000 px gives "75%", progress 75, and width
        // 750 for both the recycler and llNums. With 4 of 4, the text is "100%" and llNums gets
        // 1000 − 120 = 880.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                titleProgressBarAdapter.setList(llist);
                // The percentage is truncated by the int cast, so 1 of 3 shows "33%". With an
                // empty question list and no answers, 0.0/0.0 is NaN, and the cast turns NaN into
                // 0.
                tvNum.setText((int) (((double) nums / (double) pointTaskGuidesBean.getQuestions().size()) * 100) + "%");
                progressBar.setProgress((int) (((double) nums / (double) pointTaskGuidesBean.getQuestions().size()) * 100));
                LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) rcyProgressBar.getLayoutParams();
                linearParams2.width = (int) ((rlAll.getWidth()) * ((double) nums / (double) pointTaskGuidesBean.getQuestions().size()));
                rcyProgressBar.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llNums.getLayoutParams();
                // The size check comes before the integer division, so an empty list cannot throw.
                // The quotient is 1 when nums reaches the question count, and then 120 px is taken
                // off llNums.
                linearParams.width = (int) (rlAll.getWidth() * ((double) nums / (double) pointTaskGuidesBean.getQuestions().size())) - (pointTaskGuidesBean.getQuestions().size() != 0 && nums / pointTaskGuidesBean.getQuestions().size() == 1 ? 120 : 0);
                llNums.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                EasyLog.print(nums + "qqqq" + pointTaskGuidesBean.getQuestions().size() + "==" + rlAll.getWidth());
            }
        }, 200);
    }

    /**
     * Binds question rows. Binding depends on activity state (posss, layoutPosition, isAudio,
     * mediaManager), which is why the activity calls notifyDataSetChanged after each timer tick
     * and each answer.
     */
    class ProblemAdapter extends BaseQuickAdapter<PointTaskGuidesBean.QuestionsBean, BaseViewHolder> {

        ProblemAdapter() {
            super(R.layout.adapter_problem);
        }

        /**
         * Rows run one of two paths. The countdown row only refreshes its counter, while other
         * rows do a full bind only when no countdown is active.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, PointTaskGuidesBean.QuestionsBean question) {

            // The countdown row shows the remaining seconds. When posss reaches 0, the answer
            // becomes "21", tv_submit is made visible (setGone false), and posss becomes -1 so
            // this branch fires once.
            if (baseViewHolder.getLayoutPosition() == layoutPosition) {
                baseViewHolder.setText(R.id.cnv_node, DateUtils.getMinSends(posss));
                if (posss == 0) {
                    question.setAnswer("21");
                    baseViewHolder.setGone(R.id.tv_submit, false);
                    posss = -1;
                }
            }
            // Opens the question image full screen using its URL.
            baseViewHolder.getView(R.id.riv_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageActivity.start(getActivity(), question.getQuestion_image().getUrl());

                }
            });
            // Opens the guide image of the chosen option: option a when the answer is "a", and
            // option b for any other answer.
            baseViewHolder.getView(R.id.riv_image_sel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageActivity.start(getActivity(), question.getAnswer().equals("a") ? question.getA_guide_image_id().getUrl() : question.getB_guide_image_id().getUrl());

                }
            });
            // A false audio flag on the question shows the voice icon, and a true flag shows the
            // silence icon.
            if (!question.getQuestion_audio().isAudio()) {
                baseViewHolder.setBackgroundResource(R.id.iv_video, R.drawable.silkbag_nav_icon_voice);
            } else {
                baseViewHolder.setBackgroundResource(R.id.iv_video, R.drawable.silkbag_nav_icon_silence);
            }
            // Hides the voice button on every row before its click handler is attached below.
            baseViewHolder.setGone(R.id.iv_video, true);
            // While posss is 0 or more, rows other than the countdown row skip this block and keep
            // whatever was last bound to their views. The countdown row itself skips it until
            // layoutPosition is cleared by an answer.
            if (posss < 0 && layoutPosition != baseViewHolder.getLayoutPosition()) {
                // Flips this question's audio flag and swaps the icon. Only the last row also
                // drives mediaManager: a flag of false starts it, and true pauses it.
                baseViewHolder.getView(R.id.iv_video).setOnClickListener(view -> {
                    question.getQuestion_audio().setAudio(!question.getQuestion_audio().isAudio());
                    if (!question.getQuestion_audio().isAudio()) {
                        baseViewHolder.setBackgroundResource(R.id.iv_video, R.drawable.silkbag_nav_icon_voice);
                    } else {
                        baseViewHolder.setBackgroundResource(R.id.iv_video, R.drawable.silkbag_nav_icon_silence);
                    }
                    if (baseViewHolder.getLayoutPosition() == getData().size() - 1) {
                        if (!question.getQuestion_audio().isAudio()) {
                            mediaManager.start();
                        } else {
                            mediaManager.pause();
                        }
                    }

                });
                // Runs each time the last row takes this path, for example after every
                // notifyDataSetChanged that follows an answer. It stops the other music helper,
                // then calls load and start on the question audio URL. An empty URL or isAudio
                // false skips it.
                if (getData().size() == baseViewHolder.getLayoutPosition() + 1 && !question.getQuestion_audio().getUrl().equals("") && isAudio) {
                    MusicPlayHelper.stopPlay(SuiShoujiActivity.this);
                    mediaManager.load(question.getQuestion_audio().getUrl()).start();
                }
                // A countdown starts once per unanswered type "2" row, one tick per second of
                // time_limit. For example, "300" gives 300 one-second ticks. parseInt throws
                // NumberFormatException on a non-numeric time_limit.
                if (question.getType().equals("2") && question.getAnswer().equals("")) {
                    if (layoutPosition != baseViewHolder.getLayoutPosition()) {
                        layoutPosition = baseViewHolder.getLayoutPosition();
                        posss = Integer.parseInt(question.getTime_limit());
                    }
                }
                // An image id of "0" means the question has no image. The load is skipped and the
                // next line hides riv_image.
                if (!question.getQuestion_image().getId().equals("0")) {
                    ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.riv_image), question.getQuestion_image().getUrl());
                }
                baseViewHolder.setText(R.id.tv_comments, question.getQuestion()).setGone(R.id.riv_image, question.getQuestion_image().getId().equals("0"));
                // Type "1" rows show the a/b choice block (ll_sel) and hide the countdown block.
                // Type "2" rows do the reverse.
                baseViewHolder.setGone(R.id.ll_sel, question.getType().equals("2"));
                baseViewHolder.setGone(R.id.ll_countdown, question.getType().equals("1"));
                baseViewHolder.setGone(R.id.rl_all, true);
                // tv_submit is hidden when time_ahead_finish equals "2". Its label comes from
                // time_button.
                baseViewHolder.setGone(R.id.tv_submit, question.getTime_ahead_finish().equals("2"));
                baseViewHolder.setText(R.id.tv_know, question.getA()).setText(R.id.tv_know_no, question.getB()).setText(R.id.tv_submit, question.getTime_button());
                // For answered rows, both input blocks are hidden. A type "2" row answered with
                // something other than "a" or "b", such as the value written by the timeout or by
                // the submit callback, shows rl_all with the time_button text. A type "1" row
                // shows the chosen option, its guide text and its guide image.
                if (!question.getAnswer().equals("")) {
                    baseViewHolder.setGone(R.id.ll_sel, true);
                    baseViewHolder.setGone(R.id.ll_countdown, true);
                    if (question.getType().equals("2") && !question.getAnswer().equals("a") && !question.getAnswer().equals("b")) {
                        baseViewHolder.setGone(R.id.rl_all, false)
                                .setText(R.id.tv_already, question.getTime_button());
                    } else if (question.getType().equals("1")) {
                        baseViewHolder.setGone(R.id.ll_study_info, false)
                                .setGone(R.id.ll_guide_hint, question.getAnswer().equals("a") && !question.getA_guide().equals("") && question.getAnswer().equals("b") && !question.getB_guide().equals(""))
                                .setGone(R.id.riv_image_sel, question.getAnswer().equals("a") ? question.getA_guide_image_id().getId().equals("0") : question.getB_guide_image_id().getId().equals("0"))
                                .setText(R.id.tv_sel_answer, question.getAnswer().equals("a") ? question.getA() : question.getB())
                                .setText(R.id.tv_guides, question.getAnswer().equals("a") ? question.getA_guide() : question.getB_guide());
                        // The avatar comes from the SharedPreferences string
                        // "DefaultStudentHeader".
                        ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.iv_grades), SpUtils.getString(getActivity(), "DefaultStudentHeader"));
                        ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.riv_image_sel)
                                , question.getAnswer().equals("a") ? question.getA_guide_image_id().getUrl() : question.getB_guide_image_id().getUrl());
                    }
                } else {
                    // Unanswered rows hide the answer details, the guide hint and the end hint.
                    baseViewHolder.setGone(R.id.ll_study_info, true)
                            .setGone(R.id.ll_guide_hint, true)
                            .setGone(R.id.ll_end_hint, true);
                }
                // The end hint and the start button appear only on the last revealed row, and only
                // once it is answered.
                if (getData().size() == baseViewHolder.getLayoutPosition() + 1 && !question.getAnswer().equals("")) {
                    baseViewHolder.setGone(R.id.ll_end_hint, false);
                    ivTiaozhanContentBottonStart.setVisibility(View.VISIBLE);
                } else {
                    baseViewHolder.setGone(R.id.ll_end_hint, true);
                }
                // Walks the full question list from index getData().size() and appends the first
                // unanswered question. For example, with 5 questions and 2 shown, indexes 2 to 4
                // are checked; if index 2 is answered and 3 is not, index 3 becomes the third row.
                baseViewHolder.getView(R.id.tv_know).setOnClickListener(view -> {
                    for (int i = getData().size(); i < pointTaskGuidesBean.getQuestions().size(); i++) {
                        if (pointTaskGuidesBean.getQuestions().get(i).getAnswer().equals("")) {
                            problemAdapter.addData(pointTaskGuidesBean.getQuestions().get(i));
                            // The answer is set before notifyDataSetChanged, so the re-bind
                            // already renders this row as answered.
                            question.setAnswer("a");
                            problemAdapter.notifyDataSetChanged();
                            rlProblem.smoothScrollToPosition(problemAdapter.getData().size() - 1);
                            break;
                        }
                    }
                    // Clearing the countdown lets the newly appended row claim it and lets every
                    // row take the full bind path again.
                    posss = -1;
                    layoutPosition = -1;
                    question.setAnswer("a");

                    // Reached only when nothing was appended, so this row is still last. Its views
                    // are then updated in place instead of waiting for a re-bind.
                    if (getData().size() == baseViewHolder.getLayoutPosition() + 1) {
                        baseViewHolder.setGone(R.id.ll_end_hint, false);
                        ivTiaozhanContentBottonStart.setVisibility(View.VISIBLE);
                        if (!question.getAnswer().equals("")) {
                            baseViewHolder.setGone(R.id.ll_sel, true);
                            baseViewHolder.setGone(R.id.ll_countdown, true);
                            if (question.getType().equals("2") && !question.getAnswer().equals("a") && !question.getAnswer().equals("b")) {
                                baseViewHolder.setGone(R.id.rl_all, false)
                                        .setText(R.id.tv_already, question.getTime_button());
                            } else if (question.getType().equals("1")) {
                                baseViewHolder.setGone(R.id.ll_study_info, false)
                                        .setText(R.id.tv_sel_answer, question.getAnswer().equals("a") ? question.getA() : question.getB())
                                        .setText(R.id.tv_guides, question.getAnswer().equals("a") ? question.getA_guide() : question.getB_guide())
                                        .setGone(R.id.ll_guide_hint, !(!question.getAnswer().equals("a") || question.getA_guide().equals("") || !question.getAnswer().equals("b") || question.getB_guide().equals("")));
                                ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.iv_grades), SpUtils.getString(getActivity(), "DefaultStudentHeader"));
                            }
                        }
                    }
                    // Reports option "a" for this question. On success, setBar recounts progress;
                    // on failure, the local answer stays "a".
                    addDatas(question.getId(), "a");
                });
                // Same flow as tv_know, but it records option "b".
                baseViewHolder.getView(R.id.tv_know_no).setOnClickListener(view -> {
                    for (int i = getData().size(); i < pointTaskGuidesBean.getQuestions().size(); i++) {
                        if (pointTaskGuidesBean.getQuestions().get(i).getAnswer().equals("")) {
                            problemAdapter.addData(pointTaskGuidesBean.getQuestions().get(i));
                            question.setAnswer("b");
                            problemAdapter.notifyDataSetChanged();
                            rlProblem.smoothScrollToPosition(problemAdapter.getData().size() - 1);
                            break;
                        }
                    }
                    posss = -1;
                    layoutPosition = -1;
                    question.setAnswer("b");
                    if (getData().size() == baseViewHolder.getLayoutPosition() + 1) {
                        baseViewHolder.setGone(R.id.ll_end_hint, false);
                        ivTiaozhanContentBottonStart.setVisibility(View.VISIBLE);
                        if (!question.getAnswer().equals("")) {
                            baseViewHolder.setGone(R.id.ll_sel, true);
                            baseViewHolder.setGone(R.id.ll_countdown, true);
                            if (question.getType().equals("2") && !question.getAnswer().equals("a") && !question.getAnswer().equals("b")) {
                                baseViewHolder.setGone(R.id.rl_all, false)
                                        .setText(R.id.tv_already, question.getTime_button());
                            } else if (question.getType().equals("1")) {
                                baseViewHolder.setGone(R.id.ll_study_info, false)
                                        .setText(R.id.tv_sel_answer, question.getAnswer().equals("a") ? question.getA() : question.getB())
                                        .setText(R.id.tv_guides, question.getAnswer().equals("a") ? question.getA_guide() : question.getB_guide())
                                        .setGone(R.id.ll_guide_hint, !(!question.getAnswer().equals("a") || question.getA_guide().equals("") || !question.getAnswer().equals("b") || question.getB_guide().equals("")));

                                ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.iv_grades), SpUtils.getString(getActivity(), "DefaultStudentHeader"));
                            }
                        }
                    }
                    addDatas(question.getId(), "b");
                });

                // Submits the timed question with an empty option. Unlike the a/b buttons, the
                // local answer, the next row and the progress change only after the server returns
                // state 0.
                baseViewHolder.getView(R.id.tv_submit).setOnClickListener(view -> {


                    EasyHttp.post(getActivity())
                            .api(new GuideDoGuideApi().setId(question.getId()).setOption("").setRecord_id(pointTaskGuidesBean.getRecord_id()))
                            .request(new HttpCallback<HttpData<Void>>(SuiShoujiActivity.this) {

                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        posss = -1;
                                        layoutPosition = -1;
                                        // Any non-empty answer other than "a" or "b" puts a type
                                        // "2" row on the rl_all path when it is next bound.
                                        question.setAnswer("时间");
                                        if (getData().size() == baseViewHolder.getLayoutPosition() + 1) {
                                            baseViewHolder.setGone(R.id.ll_end_hint, false);
                                            if (!question.getAnswer().equals("")) {
                                                baseViewHolder.setGone(R.id.ll_sel, true);
                                                baseViewHolder.setGone(R.id.ll_countdown, true);
                                                if (question.getType().equals("2") && !question.getAnswer().equals("a") && !question.getAnswer().equals("b")) {
                                                    baseViewHolder.setGone(R.id.rl_all, false)
                                                            .setText(R.id.tv_already, question.getTime_button());
                                                } else if (question.getType().equals("1")) {
                                                    baseViewHolder.setGone(R.id.ll_study_info, false)
                                                            .setText(R.id.tv_sel_answer, question.getAnswer().equals("a") ? question.getA_guide() : question.getB_guide());
                                                    ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.iv_grades), SpUtils.getString(getActivity(), "DefaultStudentHeader"));
                                                }
                                            }
                                        }
                                        // Same search as the a/b buttons: the first unanswered
                                        // question at or after the current row count is appended
                                        // and scrolled to.
                                        for (int i = getData().size(); i < pointTaskGuidesBean.getQuestions().size(); i++) {
                                            if (pointTaskGuidesBean.getQuestions().get(i).getAnswer().equals("")) {
                                                problemAdapter.addData(pointTaskGuidesBean.getQuestions().get(i));
                                                problemAdapter.notifyDataSetChanged();
                                                rlProblem.smoothScrollToPosition(problemAdapter.getData().size() - 1);
                                                break;
                                            }
                                        }
                                        // Called directly because the request that records the
                                        // answer has already succeeded here.
                                        setBar();
                                    }
                                }
                            });
                });
                // Requires the layout to give gif_image_view a GIF drawable; the cast throws
                // otherwise. The animation is started again on each bind.
                GifImageView gifImageView = baseViewHolder.getView(R.id.gif_image_view);
                GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
                gifDrawable.start();
                gifImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    /**
     * Binds nothing, so each of the 24 items is a bare adapter_title_progress_bar view. The
     * visible count depends on the width setBar gives the recycler.
     */
    class TitleProgressBarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        TitleProgressBarAdapter() {
            super(R.layout.adapter_title_progress_bar);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String message) {

        }
    }

    /**
     * One handler for all five bound click targets, chosen by view id.
     */
    @OnClick({R.id.tv_choose_content_zhinan, R.id.tv_choose_content_bangbang, R.id.iv_choose_content_botton_pen, R.id.ll_hint, R.id.iv_tiaozhan_content_botton_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_content_zhinan:
                // Requests the guide text for the point id extra "id". State 0 opens
                // DocumtActivity with the text, and any other state shows the server message.
                EasyHttp.post(this)
                        .api(new GuideGuideContentApi().setId(getString("id")))
                        .request(new HttpCallback<HttpData<CommonDocumentBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<CommonDocumentBean> data) {
                                if (data.getState() == 0) {
                                    startActivity(new Intent(getActivity(), DocumtActivity.class)
                                            .putExtra("title", "任务指南")
                                            .putExtra("comment", data.getData().getTask_guide_content()));
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
                return;
            case R.id.tv_choose_content_bangbang:
                // Opens the help list for the same point id.
                startActivity(new Intent(this, HelpsListActivity.class).putExtra("id", getString("id")));
                return;
            case R.id.iv_choose_content_botton_pen:


                // Same as onResume: page 1, no playing note, then a fresh request. An open dialog
                // has its list replaced, and a closed one is rebuilt.
                diagPage = 1;
                RandomNotesPos = -1;
                getShowComment();
                return;
            case R.id.iv_tiaozhan_content_botton_start:
                // The "data" extra picks the challenge screen by task type, "1" to "5", and passes
                // the task and its id. A missing task finishes this screen, and any other type
                // does nothing.
                LifeLessonPointDetailBean.DataBean.TasksBean tasksBean = (LifeLessonPointDetailBean.DataBean.TasksBean) getSerializable("data");
                if (tasksBean == null) {
                    finish();
                    return;
                }
                switch (tasksBean.getType()) {
                    case "1":
                        startActivity(new Intent(getActivity(), CodeScanningChallengeActivity.class).putExtra("data", tasksBean).putExtra("id", tasksBean.getId()));

                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), PhotoChallengeActivity.class).putExtra("data", tasksBean).putExtra("id", tasksBean.getId()));
                        break;
                    case "3":
                        startActivity(new Intent(getActivity(), VideoChallengeActivity.class).putExtra("data", tasksBean).putExtra("id", tasksBean.getId()));
                        break;
                    case "4":
                        startActivity(new Intent(getActivity(), AudioChallengeActivity.class).putExtra("data", tasksBean).putExtra("id", tasksBean.getId()));
                        break;
                    case "5":
                        startActivity(new Intent(getActivity(), AnswerActivity.class).putExtra("data", tasksBean).putExtra("id", tasksBean.getId()));
                        break;
                }
                return;
            default:
        }
    }

    /**
     * Flips the global sound switch, starts or pauses mediaManager to match, and updates the title
     * icon. Per-question audio flags are left unchanged.
     */
    @Override
    public void onRightClick(View view) {
        isAudio = !isAudio;
        if (isAudio) {
            mediaManager.start();
        } else {
            mediaManager.pause();
        }
        setRightIcon(isAudio ? R.drawable.silkbag_nav_icon_voice : R.drawable.silkbag_nav_icon_silence);
    }

    /**
     * Holds a single int time, with plain accessors.
     */
    class Times {
        public int time;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * One-based page number of the notes request. It is set to 1 on resume, refresh and the pen
     * button, increased on load-more, and lowered again by finishNotesPageFailed.
     */
    int diagPage = 0;
    private BaseDialog baseDialogComment;

    /**
     * Sends diagPage as a string along with the point id. State 0 goes to showComment; any other
     * state, or a transport failure, goes to finishNotesPageFailed.
     */
    final void getShowComment() {
        EasyHttp.post(this)
                .api(new TaskNoteIndexApi().setPage(diagPage + "").setPoint_id(getString("id")))
                .request(new HttpCallback<HttpData<TaskNoteIndexBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TaskNoteIndexBean> data) {
                        if (data.getState() == 0) {
                            showComment(data.getData());
                        } else {
                            finishNotesPageFailed();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        finishNotesPageFailed();
                    }
                });

    }

    /**
     * Undoes a load-more increment so the next attempt asks for the same page. For example,
     * failing page 3 returns diagPage to 2, while page 1 stays 1. The spinners are stopped only if
     * the dialog's refresh layout exists.
     */
    private void finishNotesPageFailed() {
        if (diagPage > 1) {
            diagPage--;
        }
        if (srlPageDialog != null) {
            srlPageDialog.finishRefresh();
            srlPageDialog.finishLoadMore();
        }
    }

    /**
     * Seconds left on the active countdown. -1 means none; 0 means expired and not yet handled by
     * ProblemAdapter.
     */
    int posss = -1;
    /**
     * Created by startTime and cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * Ticks every 1000 ms from the start, on the Timer's own thread. Each tick hops to the UI
     * thread because it touches posss and the adapter.
     */
    private void startTime() {
        timer = new Timer();//实例化Timer类
        timer.schedule(new TimerTask() {
            public void run() {
                getActivity().runOnUiThread(new Runnable() {     // UI thread
                    @Override
                    public void run() {
                        // Decrements only while posss is above 0 and re-binds all rows each time.
                        // For example, 3 becomes 2, then 1, then 0, after which ticks do nothing
                        // until a new countdown is set.
                        if (posss != 0 && posss > 0) {
                            posss = posss - 1;
                            problemAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        }, 0, 1000);
    }

    /**
     * Found in the dialog's show listener. They stay null until the dialog is first shown.
     */
    private RecyclerView rey_report_list;
    private SmartRefreshLayout srlPageDialog;

    /**
     * With no dialog, or a dialog that is not showing, a new one is built and the page is applied
     * in onShow once its views exist. Otherwise the page is merged into the open dialog's adapter.
     */
    private void showComment(TaskNoteIndexBean taskNoteIndexBean) {
        // Each time the dialog is rebuilt, the notes adapter is recreated and the refresh
        // listeners are reattached.
        if (baseDialogComment == null || !baseDialogComment.isShowing()) {
            baseDialogComment = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.dialog_help_layout)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                    .setOnClickListener(R.id.tv_video_delete, (dialog, view) -> {
                        // Closing the dialog also ends the activity, through the dismiss listener
                        // below.
                        dialog.dismiss();
                    })
                    .setOnClickListener(R.id.tv_submit, (dialog, view) -> {
                        // Opens the add-note screen for this point. A result code of 101 reloads
                        // notes from page 1 into the open dialog.
                        startActivityForResult(new Intent(getActivity(), AddFindActivity.class)
                                .putExtra("id", getString("id")), new OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, @Nullable Intent data) {
                                if (resultCode == 101) {
                                    diagPage = 1;
                                    getShowComment();
                                }
                            }
                        });
                    })
                    .addOnShowListener(new BaseDialog.OnShowListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {
                            // The list and refresh layout exist only inside the dialog's content
                            // view, so they are looked up here.
                            rey_report_list = (RecyclerView) dialog.findViewById(R.id.rey_report_list);
                            srlPageDialog = (SmartRefreshLayout) dialog.findViewById(R.id.srlPage);
                            rey_report_list.setLayoutManager(new LinearLayoutManager(SuiShoujiActivity.this));
                            randomNotesAdapter = new RandomNotesAdapter();
                            rey_report_list.setAdapter(randomNotesAdapter);
                            randomNotesAdapter.setList(taskNoteIndexBean.getData());
                            // Pull-to-refresh restarts at page 1, and load-more asks for the next
                            // page. Both send a new request whose response comes back through
                            // showComment.
                            srlPageDialog.setOnRefreshListener(new OnRefreshListener() {
                                @Override
                                public void onRefresh(RefreshLayout refreshLayout) {
                                    diagPage = 1;
                                    getShowComment();
                                }
                            });
                            srlPageDialog.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore(RefreshLayout refreshLayout) {
                                    diagPage = diagPage + 1;
                                    getShowComment();
                                }
                            });
                            // Page 1 replaces the list and clears any earlier no-more-data state.
                            // Later pages are appended.
                            if (diagPage == 1) {//请空下数据，刷新数据
                                srlPageDialog.resetNoMoreData();
                                srlPageDialog.finishRefresh();
                                randomNotesAdapter.setList(taskNoteIndexBean.getData());
                            } else {
                                randomNotesAdapter.addData(taskNoteIndexBean.getData());
                            }

                            // 没有更多数据的判断逻辑
                            if (diagPage == 1 && (taskNoteIndexBean.getData().size() == 0)) {
                                srlPageDialog.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rey_report_list, "一条记录也没有呢");
                            } else if (taskNoteIndexBean.getData().size() != Integer.parseInt(taskNoteIndexBean.getMeta().getPer_page())) {
                                srlPageDialog.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPageDialog.finishLoadMore();
                            }


                        }
                    }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            // Stops note audio only if a note was played. Then the activity
                            // finishes 400 ms later with 0, 0 as the animation resources.
                            if (RandomNotesPos != -1) {
                                MusicPlayHelperOne.stopPlays(SuiShoujiActivity.this);
                            }
                            // Built on the UI thread, so the delayed finish runs on the main
                            // looper.
                            new Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            ActivityUtils.finishActivity(SuiShoujiActivity.this, 0, 0);
                                        }
                                    }, 400);
                        }
                    }).show();
        } else {
            // Same page merge and end-of-data rules as onShow, applied to the dialog that is
            // already open.
            if (diagPage == 1) {//请空下数据，刷新数据
                srlPageDialog.resetNoMoreData();
                srlPageDialog.finishRefresh();
                randomNotesAdapter.setList(taskNoteIndexBean.getData());
            } else {
                randomNotesAdapter.addData(taskNoteIndexBean.getData());
            }
            // 没有更多数据的判断逻辑
            if (diagPage == 1 && (taskNoteIndexBean.getData().size() == 0)) {
                srlPageDialog.finishLoadMoreWithNoMoreData();
                EmptyViewHelper.setErrEmpty(rey_report_list, "一条记录也没有呢");
            } else if (taskNoteIndexBean.getData().size() != Integer.parseInt(taskNoteIndexBean.getMeta().getPer_page())) {
                srlPageDialog.finishLoadMoreWithNoMoreData();
            } else {
                srlPageDialog.finishLoadMore();
            }
        }

    }

    private RandomNotesAdapter randomNotesAdapter;
    int RandomNotesPos = -1;
    int layoutPosition = -1;

    /**
     * Binds note rows. RandomNotesPos records the row whose audio was last loaded into muscvidcos,
     * and the shared player views point into that row.
     */
    class RandomNotesAdapter extends BaseQuickAdapter<TaskNoteIndexBean.DataBean, BaseViewHolder> {
        RandomNotesAdapter() {
            super(R.layout.adapter_random_notes);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, TaskNoteIndexBean.DataBean randomNotesListBean) {
            // Rows other than the loaded one get rl_audios visibility from their audio id. An id
            // of "0" hides it.
            if (RandomNotesPos != baseViewHolder.getLayoutPosition()) {
                if (!randomNotesListBean.getAudio().getId().equals("0")) {
                    baseViewHolder.setGone(R.id.rl_audios, false);
                } else {
                    baseViewHolder.setGone(R.id.rl_audios, true);
                }
            }
            // The date label is the first ten characters of created_at, and substring throws if
            // the string is shorter. The duration string must parse as a long.
            baseViewHolder.setText(R.id.tv_times, randomNotesListBean.getCreated_at().substring(0, 10))
                    .setText(R.id.tv_duration, TCTimeUtil.formattedTime(Long.parseLong(randomNotesListBean.getAudio().getDuration())))
                    .getView(R.id.tv_dels).setOnClickListener(view -> {
                // Asks for confirmation before calling TaskHelpDeleteApi for this note. The server
                // message is shown whether or not the delete succeeded.
                new MessageDialog.Builder(SuiShoujiActivity.this)
                        .setMessage("是否确认删除该内容？")
                        // 确定按钮文本
                        .setConfirm("删除")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                EasyHttp.post(SuiShoujiActivity.this)
                                        .api(new TaskHelpDeleteApi().setId(randomNotesListBean.getId()))
                                        .request(new HttpCallback<HttpData<Void>>(SuiShoujiActivity.this) {

                                            @Override
                                            public void onSucceed(HttpData<Void> data) {
                                                if (data.getState() == 0) {
                                                    // Removes this note's row, wherever it now is,
                                                    // when the delete succeeds.
                                                    int index = RandomNotesAdapter.this.getData().indexOf(randomNotesListBean);
                                                    if (index != -1) {
                                                        removeAt(index);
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
            });

            // Rebuilds the image grid for this note on every bind.
            setNineGrid((NineGridView) baseViewHolder.getView(R.id.ninegridview), randomNotesListBean);
            MoreTextView item_txt = (MoreTextView) baseViewHolder.getView(R.id.item_txt);
            item_txt.setText(randomNotesListBean.getContent(), baseViewHolder.getPosition() - 1);
            // Shows the audio bar and play handler only for notes with an audio id other than "0".
            if (randomNotesListBean.getAudio().getId().equals("0")) {
                baseViewHolder.setGone(R.id.rl_audios, true);
            } else {
                baseViewHolder.setGone(R.id.rl_audios, false);
                // A press on a row other than RandomNotesPos moves all shared player state to this
                // row. Every press then stores the audio id and forwards a click to muscvidcos,
                // which plays or pauses; the EventBus handlers above then drive this row's views.
                baseViewHolder.getView(R.id.iv_play).setOnClickListener(v -> {

                    if (RandomNotesPos != baseViewHolder.getLayoutPosition()) {
                        // Null until the first note play. After that, the previous row's icon,
                        // time and seek bar are reset before the references move.
                        if (videoPlayImg != null) {
                            videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
                            tv_current.setText("00:00");
                            videoSeekBar.setEnabled(false);
                            videoSeekBar.setProgress(0);
                        }
                        // From here on, the activity's EventBus handlers update this row's icon,
                        // labels and seek bar.
                        videoPlayImg = (ImageView) baseViewHolder.getView(R.id.iv_play);
                        tv_duration = (TextView) baseViewHolder.getView(R.id.tv_duration);
                        tv_current = (TextView) baseViewHolder.getView(R.id.tv_current);
                        videoSeekBar = (SeekBar) baseViewHolder.getView(R.id.seekbar_progress);
                        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                // Progress is in milliseconds, so 65000 displays
                                // formattedTime(65).
                                tv_current.setText(TCTimeUtil.formattedTime(progress / 1000L));
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                // Stops the other music player, starts this note when the one-note
                                // service has no player, and then calls stopPlays while the thumb
                                // is held.
                                if (MusicPlayService.getMusicMediaPlayer() != null) {
                                    MusicPlayHelper.stopPlay(getContext());
                                }
                                if (MusicPlayServiceOne.getMusicMediaPlayer() == null) {
                                    MusicPlayHelperOne.starPlay(SuiShoujiActivity.this, randomNotesListBean.getAudio().getId(), "", randomNotesListBean.getAudio().getUrl());
                                }
                                MusicPlayHelperOne.stopPlays(SuiShoujiActivity.this);
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // Seeks to the released position in milliseconds and shows the
                                // stop icon.
                                MusicPlayHelperOne.seekPlayProgress(SuiShoujiActivity.this, videoSeekBar.getProgress());
                                videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
                            }
                        });

                        // Recorded before the players stop, so this row is treated as the loaded
                        // one on its next bind.
                        RandomNotesPos = baseViewHolder.getLayoutPosition();
                        MusicPlayHelper.stopPlay(SuiShoujiActivity.this);
                        MusicPlayHelperOne.stopPlays(SuiShoujiActivity.this);

                        // muscvidcos takes a TaskAudioBean, so the note's audio and cover fields
                        // are copied across one by one.
                        LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean taskAudioBean = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean();
                        LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean cover = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean();
                        taskAudioBean.setContainer(randomNotesListBean.getAudio().getContainer());
                        cover.setHeight(randomNotesListBean.getAudio().getCover().getHeight());
                        cover.setWidth(randomNotesListBean.getAudio().getCover().getWidth());
                        cover.setId(randomNotesListBean.getAudio().getCover().getId());
                        cover.setUrl(randomNotesListBean.getAudio().getCover().getUrl());
                        taskAudioBean.setCover(cover);
                        taskAudioBean.setDuration(randomNotesListBean.getAudio().getDuration());
                        taskAudioBean.setFile_id(randomNotesListBean.getAudio().getFile_id());
                        taskAudioBean.setHeight(randomNotesListBean.getAudio().getHeight());
                        taskAudioBean.setWidth(randomNotesListBean.getAudio().getWidth());
                        taskAudioBean.setIdX(randomNotesListBean.getAudio().getId());
                        taskAudioBean.setUrl(randomNotesListBean.getAudio().getUrl());
                        taskAudioBean.setNameX(randomNotesListBean.getAudio().getName());
                        taskAudioBean.setSize(randomNotesListBean.getAudio().getSize());
                        muscvidcos.setData(taskAudioBean);

                    }
                    // Saves the audio id under "MusicPlayOneView" before forwarding the click to
                    // muscvidcos.
                    SpUtils.putString(getContext(), "MusicPlayOneView", randomNotesListBean.getAudio().getId());
                    muscvidcos.onClick(muscvidcos.getVideoPlayImg());
                });
            }
        }


    }

    /**
     * Builds the image URL list and a video index for the note. Images are shown in a read-only
     * grid of 3 columns, holding at most 9, with one image drawn at size 150 and ratio 0.8.
     */
    public void setNineGrid(NineGridView mNineGridView, TaskNoteIndexBean.DataBean s) {
        ArrayList<String> listImg = new ArrayList<>();
        int pos = -1;

        // pos ends as the last index with a non-empty video_url, or -1 when there is none. For
        // example, [image, video, image] gives 1.
        for (int i = 0; i < s.getImages().size(); i++) {

            listImg.add(s.getImages().get(i).getUrl());
            if (!s.getImages().get(i).getVideo_url().equals("")) {
                pos = i;
            }

        }
        mNineGridView.setVideoId(pos);
        mNineGridView.setImageLoader(new GlideImageLoader());
        mNineGridView.setColumnCount(3);
        mNineGridView.setIsEditMode(false);
        mNineGridView.setSingleImageSize(150);
        mNineGridView.setSingleImageRatio(0.8F);
        mNineGridView.setMaxNum(9);
        mNineGridView.setSpcaeSize(4);
        mNineGridView.setRatioOfDeleteIcon(0.3F);
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
        List<NineGridBean> list = new ArrayList<>();
        for (int i = 0; i < s.getImages().size(); i++) {
            NineGridBean mNineGridBean = new NineGridBean(s.getImages().get(i).getUrl());
            list.add(mNineGridBean);
        }
        // Copied to a final local so the anonymous listener can read it.
        int finalPos = pos;

        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int cha) {

            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean bean, NineGirdImageContainer imageContainer) {
                // Tapping the video cell opens VideoDetailActivity with the video and cover URLs.
                // Any other cell opens ImageActivity with all URLs, the tapped index and the video
                // index.
                if (position == finalPos) {
                    startActivity(new Intent(SuiShoujiActivity.this, VideoDetailActivity.class).putExtra("url", s.getImages().get(finalPos).getVideo_url()).putExtra("imgurl", s.getImages().get(finalPos).getUrl()));
                } else {

                    // When there is no video, index 0's video_url is passed. A tap means at least
                    // one image exists.
                    ImageActivity.start(SuiShoujiActivity.this, listImg, position, finalPos, s.getImages().get(finalPos == -1 ? 0 : finalPos).getVideo_url());
                }
            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean bean, NineGirdImageContainer imageContainer) {

            }
        });
        mNineGridView.setDataList(list);
    }

    /**
     * Records option a or b for a question under the current record id. Only a state-0 reply
     * refreshes the bar through setBar, and the local answer was already set by the caller.
     */
    private void addDatas(String id, String a) {
        EasyHttp.post(this)
                .api(new GuideDoGuideApi().setId(id).setOption(a).setRecord_id(pointTaskGuidesBean.getRecord_id()))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data.getState() == 0) {
                            setBar();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
