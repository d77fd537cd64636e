/*
 * Runs a guided question session for one task point: it loads the questions, shows them one at a
 * time as the learner picks option a or b or a timed question runs out, posts each choice to the
 * server and draws the share answered as a percentage bar. A one-second Timer lowers the shared
 * counter posss, and ProblemAdapter reads posss together with layoutPosition on each rebind to
 * show and end a per-question countdown, while an optional session-wide CountdownsView reloads the
 * list when it fires. Question audio plays through the EasyMediaPlayer manager, which is paused in
 * onPause and resumed in onResume. A bottom dialog pages through notes from the server, and
 * playing a note's audio hands that row's play button, seek bar and time labels to the EventBus
 * handlers for the musicPlayOne events. When every question is shown and answered, the start
 * button opens one of five challenge screens chosen by the task type.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.kalac.easymediaplayer.EasyMediaListener;
import cn.kalac.easymediaplayer.EasyMediaPlayer;
import cn.kalac.easymediaplayer.MediaManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.guideIntroduction.GuideDoGuideApi;
import com.zaltetra.kmusicstudies.http.request.guideIntroduction.GuideGuideContentApi;
import com.zaltetra.kmusicstudies.http.request.guideIntroduction.PointTaskGuidesApi;
import com.zaltetra.kmusicstudies.http.request.taskNote.TaskHelpDeleteApi;
import com.zaltetra.kmusicstudies.http.request.taskNote.TaskNoteIndexApi;
import com.zaltetra.kmusicstudies.http.response.grade.CommonDocumentBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.http.response.guideIntroduction.PointTaskGuidesBean;
import com.zaltetra.kmusicstudies.http.response.taskHelp.TaskNoteIndexBean;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.DocumtActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.AnswerActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.AudioChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.CodeScanningChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.PhotoChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.VideoChallengeActivity;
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

public final class TitleOfBrocadeBagActivity extends MyActivity {


    @BindView(R.id.tv_choose_content_zhinan)
    TextView tvChooseContentZhinan;
    @BindView(R.id.tv_choose_content_bangbang)
    TextView tvChooseContentBangbang;
    @BindView(R.id.cv_time)
    CountdownsView cvTime;
    @BindView(R.id.ll_times)
    LinearLayout llTimes;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.rcy_progressBar)
    RecyclerView rcyProgressBar;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll_progressBar)
    LinearLayout llProgressBar;
    @BindView(R.id.rl_problem)
    RecyclerView rlProblem;
    @BindView(R.id.iv_tiaozhan_content_botton_start)
    ImageView ivTiaozhanContentBottonStart;
    @BindView(R.id.iv_choose_content_botton_pen)
    ImageView ivChooseContentBottonPen;
    @BindView(R.id.muscvidcos)
    MusicPlayOneView muscvidcos;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.ll_nums)
    LinearLayout llNums;
    /**
     * Adapter for the horizontal progress strip; its rows carry no data, and only the strip's
     * width, set in setBar, shows progress.
     */
    private TitleProgressBarAdapter titleProgressBarAdapter;
    List<Times> timesList = new ArrayList<>();
    /**
     * Starts as six empty strings. initView appends the list to itself twice, 6 to 12 to 24, and
     * setBar hands all 24 to the strip as row data, so the strip always has 24 rows whatever the
     * question count.
     */
    List<String> llist = new ArrayList<>(java.util.Arrays.asList("", "", "", "", "", ""));
    ProblemAdapter problemAdapter;
    /**
     * Last loaded session. setBar, addDatas and the answer clicks read its full question list and
     * record id, so they need initData to have succeeded at least once.
     */
    PointTaskGuidesBean pointTaskGuidesBean;
    /**
     * Length of the loaded note audio in milliseconds, taken from the prepared event; it also
     * becomes the seek bar's maximum.
     */
    int duration = 0;
    /**
     * True while question audio is on. Each question's own audio flag is stored inverted, so true
     * there means that row is muted; see initData.
     */
    boolean isAudio = true;
    /**
     * These four views belong to whichever note row last had its play button pressed. The EventBus
     * handlers update them, so they stay null until a note's audio is started for the first time.
     */
    ImageView videoPlayImg;
    TextView tv_current;
    TextView tv_duration;
    SeekBar videoSeekBar;
    /**
     * Plays question audio. It is created in initView and then started, paused or loaded by the
     * lifecycle methods, the right toolbar icon and ProblemAdapter.
     */
    public MediaManager mediaManager = null;
    /**
     * Notes dialog, built once by showComment and then updated in place while it is showing.
     */
    private BaseDialog baseDialogComment;
    private RecyclerView rey_report_list;
    private RandomNotesAdapter randomNotesAdapter;
    private SmartRefreshLayout srlPageDialog;
    /**
     * Page of notes to request next; page 1 replaces the dialog list, and higher pages append to
     * it.
     */
    int diagPage = 0;
    /**
     * Count of shown questions that have an answer, recomputed by each setBar call.
     */
    int nums;
    /**
     * Set only when onPause itself paused playing audio, so onResume restarts just that audio and
     * not audio that was already stopped.
     */
    private boolean pausedOnPause = false;
    /**
     * Drives the one-second countdown tick; cancelled in onDestroy.
     */
    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_of_brocade_bag;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mediaManager != null) {
            // Resumes only if onPause did the pausing. The flag is cleared either way, so a later
            // resume does not restart the audio a second time.
            if (!mediaManager.isPlaying() && pausedOnPause) {
                mediaManager.start();
            }
            pausedOnPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaManager != null) {
            // Audio that is already stopped is left alone, and the flag stays false.
            if (mediaManager.isPlaying()) {
                mediaManager.pause();
                pausedOnPause = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An uncancelled Timer thread keeps firing ticks after the activity is gone, so it is
        // cancelled before the EventBus registration is dropped.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterContentEvent(OnUpdateOneMusicChapterContentEvent event) {
        // Reads the new audio bean but updates no view.
        LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean = event.audioBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterStartedEvent(OnOneMusicChapterStartedEvent event) {
        // Seeking is blocked from start until the prepared or progress event, both of which enable
        // the bar again.
        videoSeekBar.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterPlayStateEvent(OnUpdateOneMusicChapterPlayStateEvent event) {
        // bPlay true means audio is playing, so the button shows the stop icon; false shows the
        // play icon.
        if (event.bPlay) {
            videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
        } else {
            videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterPreparedEvent(OnOneMusicChapterPreparedEvent event) {
        // duration is in milliseconds. The seek bar's max stays in milliseconds while the label
        // gets seconds, so 95000 ms passes 95 to formattedTime.
        duration = event.duration;
        tv_duration.setText(TCTimeUtil.formattedTime((long) duration / 1000));
        videoSeekBar.setMax(duration);
        videoSeekBar.setEnabled(true);
        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterProgressEvent(OnUpdateOneMusicChapterProgressEvent event) {
        EasyLog.print("onUpdateOneMusicChapterProgressEvent", event.progress + "");
        // Progress uses the same milliseconds as the max set on prepare; setting it fires
        // onProgressChanged with fromUser false, which refreshes the current-time label.
        videoSeekBar.setProgress(event.progress);
        videoPlayImg.setEnabled(true);
        videoSeekBar.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterCompletionEvent(OnOneMusicChapterCompletionEvent event) {
        // With no player there is nothing to rewind, so the controls are left as they are.
        if (MusicPlayServiceOne.getMusicMediaPlayer() == null) return;
        videoSeekBar.setEnabled(false);
        // Rewinds to zero so the next play press starts from the beginning, and shows the play
        // icon again.
        MusicPlayServiceOne.getMusicMediaPlayer().seekTo(0);
        videoSeekBar.setProgress(0);
        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
        videoPlayImg.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the question-audio manager. Its listener only logs each callback, so playback state
     * reaches no view from here.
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


    @Override
    protected void initView() {
        // Hidden until initData learns that the session has guide content.
        tvChooseContentZhinan.setVisibility(View.GONE);
        // The isAudio extra is 0 for sound on; any other value starts the screen muted, and the
        // right icon matches.
        isAudio = getInt("isAudio", 0) == 0;
        setRightIcon(isAudio ? R.drawable.silkbag_nav_icon_voice : R.drawable.silkbag_nav_icon_silence);
        initMediaManager();
        // Registers only when not yet registered, since EventBus throws on a second registration
        // of the same subscriber; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // INVISIBLE keeps the countdown row's space while it is hidden; initData shows it only for
        // a limited, unfinished session.
        llTimes.setVisibility(View.INVISIBLE);
        // Sets light status-bar text after a 200 ms delay; the null check skips this when no
        // status-bar config exists.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getStatusBarConfig() != null) {
                    getStatusBarConfig().statusBarDarkFont(false).init();
                }
            }
        }, 200);
        // The strip is for display only: its width, not its rows, tells progress.
        rcyProgressBar.setEnabled(false);
        rcyProgressBar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        titleProgressBarAdapter = new TitleProgressBarAdapter();
        rcyProgressBar.setAdapter(titleProgressBarAdapter);
        llist.addAll(llist);
        llist.addAll(llist);

        rlProblem.setLayoutManager(new LinearLayoutManager(this));
        problemAdapter = new ProblemAdapter();
        rlProblem.setAdapter(problemAdapter);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.hader_curriculum_detail, rlProblem, false);
        // The inflated layout is added as a footer, so it sits after the last question and stays
        // out of getData(), leaving every position check against getData().size() unaffected.
        problemAdapter.addFooterView(header);

        // Starts the per-second tick now; the tick changes nothing until a timed question sets
        // posss above zero.
        startTime();
    }

    /**
     * Shared countdown state: above 0 is seconds left on the timed question at layoutPosition, 0
     * means it has just run out, -1 means no countdown, and -2 is set when the session countdown
     * ends so the next initData clears every answer.
     */
    int posss = -1;
    /**
     * Adapter position of the note whose audio is loaded into the player, or -1 when none; the pen
     * button resets it each time it opens the notes dialog.
     */
    int RandomNotesPos = -1;

    @Override
    protected void initData() {
        // Loads the session for the id extra and rebuilds the question list from it; it runs at
        // startup and again when the session countdown ends.
        EasyHttp.post(this).api(new PointTaskGuidesApi()
                .setId(getString("id"))).request(new HttpCallback<HttpData<PointTaskGuidesBean>>(this) {
            @Override
            public void onSucceed(HttpData<PointTaskGuidesBean> data) {
                if (data.getState() == 0) {
                    for (int i = 0; i < data.getData().getQuestions().size(); i++) {
                        // Stores each question's audio flag as the inverse of isAudio, so true
                        // there means the row is muted.
                        data.getData().getQuestions().get(i).getQuestion_audio().setAudio(!isAudio);
                        // After the session countdown has ended, every answer is blanked locally,
                        // so all questions count as unanswered again.
                        if (posss == -2) {
                            data.getData().getQuestions().get(i).setAnswer("");
                        }
                    }
                    if (data.getData().getHas_task_guide_content().equals("1")) {
                        tvChooseContentZhinan.setVisibility(View.VISIBLE);
                    } else {
                        tvChooseContentZhinan.setVisibility(View.GONE);
                    }
                    pointTaskGuidesBean = data.getData();
                    // Shows questions up to and including the first unanswered one. Example:
                    // answers a, empty, b give subList(0, 2), two rows, the last one waiting for
                    // an answer.
                    for (int i = 0; i < data.getData().getQuestions().size(); i++) {
                        if (data.getData().getQuestions().get(i).getAnswer().equals("")) {
                            problemAdapter.setList(data.getData().getQuestions().subList(0, i + 1));
                            problemAdapter.notifyDataSetChanged();
                            if (problemAdapter.getData().size() != 0) {
                                rlProblem.smoothScrollToPosition(problemAdapter.getData().size() - 1);
                            }
                            break;
                        }
                    }
                    // No unanswered question was found, so the whole list is shown and the
                    // challenge button revealed. An empty question list also ends up here, with no
                    // rows shown.
                    if (problemAdapter.getData().size() == 0) {
                        problemAdapter.setList(data.getData().getQuestions());
                        problemAdapter.notifyDataSetChanged();
                        if (problemAdapter.getData().size() != 0) {
                            rlProblem.smoothScrollToPosition(problemAdapter.getData().size() - 1);
                        }
                        ivTiaozhanContentBottonStart.setVisibility(View.VISIBLE);
                    }

                    // Runs after the list is set, since it counts answers among the rows now
                    // shown.
                    setBar();

                    // Time since session start in milliseconds; the start from
                    // DateUtils.dateToStamp is read as milliseconds to match currentTimeMillis.
                    long s = System.currentTimeMillis() - Long.parseLong(DateUtils.dateToStamp(data.getData().getStarted_at()));


                    // There is no session countdown when the session is finished or its limit is
                    // "0".
                    if (!data.getData().getFinished_at().equals("") || data.getData().getGuide_limit().equals("0")) {

                    } else {
                        llTimes.setVisibility(View.VISIBLE);
                        // Remaining seconds are the limit less the elapsed seconds: limit "600"
                        // and 100000 ms elapsed give 600 - 100 = 500.
                        cvTime.setTotalTime(Integer.parseInt(data.getData().getGuide_limit()) - (int) s / 1000);
                        cvTime.start();
                        cvTime.setOnCoutdownsClick(new CountdownsView.OnCoutdownsClick() {
                            @Override
                            public void onCoutdownsClick() {
                                // When the countdown ends, a toast shows at once; 200 ms later the
                                // list reloads with no countdown row and posss at -2, so all
                                // answers are cleared.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        layoutPosition = -1;
                                        posss = -2;
                                        initData();
                                    }
                                }, 200);
                                toast("结束");
                            }
                        });
                    }
                }
            }
        });
    }

    int layoutPosition = -1;

    /**
     * Counts answered rows among those shown, shows the challenge button only when that count
     * equals the full question total, and sizes the progress views to that share.
     */
    final void setBar() {
        nums = 0;
        for (int i = 0; i < problemAdapter.getData().size(); i++) {
            if (!problemAdapter.getData().get(i).getAnswer().equals("")) {
                nums++;
            }
        }
        // Compared with all questions and not only the shown ones, so the button stays hidden
        // while any question is still unrevealed.
        if (nums == pointTaskGuidesBean.getQuestions().size()) {
            ivTiaozhanContentBottonStart.setVisibility(View.VISIBLE);
        } else {
            ivTiaozhanContentBottonStart.setVisibility(View.INVISIBLE);
        }
        progressBar.setMax(100);

        // Sizing waits 200 ms, giving rlAll time to be measured; a view that has not been laid out
        // yet reports a width of 0.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                titleProgressBarAdapter.setList(llist);
                // The percent is truncated: 2 of 3 answered gives 66.67, shown as 66%. With no
                // questions the division is 0/0, NaN, which the int cast turns into 0.
                tvNum.setText((int) ((double) nums / (double) pointTaskGuidesBean.getQuestions().size() * (double) 100) + "%");
                progressBar.setProgress((int) ((double) nums / (double) pointTaskGuidesBean.getQuestions().size() * (double) 100));
                LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) rcyProgressBar.getLayoutParams();
                // The strip width is rlAll's width times the answered share: 1080 px with 3 of 4
                // answered gives 810 px.
                linearParams2.width = (int) (rlAll.getWidth() * ((double) nums / (double) pointTaskGuidesBean.getQuestions().size()));
                rcyProgressBar.setLayoutParams(linearParams2);


                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llNums.getLayoutParams();
                // The number label gets the same width, less 120 px once every question is
                // answered, so at 100% on a 1080 px row it is 960 px.
                linearParams.width = (int) (rlAll.getWidth() * ((double) nums / (double) pointTaskGuidesBean.getQuestions().size())) - ((pointTaskGuidesBean.getQuestions().size() != 0 && ((double) nums / (double) pointTaskGuidesBean.getQuestions().size()) == 1) ? 120 : 0);
                llNums.setLayoutParams(linearParams);
                EasyLog.print(nums + "qqqq" + pointTaskGuidesBean.getQuestions().size() + "==" + rlAll.getWidth());

            }
        }, 200);
    }

    @Override
    public void onRightClick(View v) {
        // Flips the session sound setting and applies it to the question audio at once; the
        // per-question flags set earlier keep their values.
        isAudio = isAudio ? false : true;
        if (isAudio) {
            mediaManager.start();
        } else {
            mediaManager.pause();
        }
        setRightIcon(isAudio ? R.drawable.silkbag_nav_icon_voice : R.drawable.silkbag_nav_icon_silence);
    }

    @OnClick({R.id.iv_choose_content_botton_pen, R.id.iv_tiaozhan_content_botton_start, R.id.tv_choose_content_bangbang, R.id.tv_choose_content_zhinan, R.id.ll_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_choose_content_botton_pen:
                // Opening the notes dialog always starts from page 1, with no note audio selected.
                diagPage = 1;
                RandomNotesPos = -1;
                getShowComment();
                break;
            case R.id.iv_tiaozhan_content_botton_start:
                // The task comes from the data extra; without it the screen just closes.
                LifeLessonPointDetailBean.DataBean.TasksBean s = getSerializable("data");
                if (s == null) {
                    finish();
                } else {
                    // Types "1" to "5" choose the challenge screen, and each one gets the task and
                    // its id; any other type does nothing.
                    switch (s.getType()) {
                        case "1":
                            startActivity(new Intent(getActivity(), CodeScanningChallengeActivity.class).putExtra("data", s).putExtra("id", s.getId()));
                            break;
                        case "2":
                            startActivity(new Intent(getActivity(), PhotoChallengeActivity.class).putExtra("data", s).putExtra("id", s.getId()));
                            break;
                        case "3":
                            startActivity(new Intent(getActivity(), VideoChallengeActivity.class).putExtra("data", s).putExtra("id", s.getId()));
                            break;
                        case "4":
                            startActivity(new Intent(getActivity(), AudioChallengeActivity.class).putExtra("data", s).putExtra("id", s.getId()));
                            break;
                        case "5":
                            startActivity(new Intent(getActivity(), AnswerActivity.class).putExtra("data", s).putExtra("id", s.getId()));
                            break;
                    }

                }
                break;
            case R.id.tv_choose_content_bangbang:
                // Opens the help list for the class_id extra.
                startActivity(new Intent(this, HelpsListActivity.class).putExtra("id", getString("class_id")));
                break;
            case R.id.tv_choose_content_zhinan:
                // Fetches the session's guide text and shows it in a document screen; a non-zero
                // state only shows the server message.
                EasyHttp.post(this).api(new GuideGuideContentApi().setId(getString("id"))).request(new HttpCallback<HttpData<CommonDocumentBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonDocumentBean> data) {
                        if (data.getState() == 0) {
                            startActivity(new Intent(getActivity(), DocumtActivity.class).putExtra("title", "任务指南").putExtra("comment", data.getData().getTask_guide_content()));
                        } else {
                            toast(data.getMessage());
                        }
                    }

                });
                break;
        }
    }

    /**
     * Requests page diagPage of notes for the class_id point; only a reply with state 0 reaches
     * showComment.
     */
    final void getShowComment() {
        EasyHttp.post(this).api(new TaskNoteIndexApi().setPage(diagPage + "").setPoint_id(getString("class_id"))).request(new HttpCallback<HttpData<TaskNoteIndexBean>>(this) {
            @Override
            public void onSucceed(HttpData<TaskNoteIndexBean> data) {
                if (data.getState() == 0) {
                    showComment(data.getData());
                }
            }
        });

    }

    private void startTime() {
        // Ticks every 1000 ms, starting at once, on the Timer's own thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 倒计时每秒执行一次，在主线程中更新UI
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At 0 nothing happens here: the decrement that reached 0 already
                        // triggered the rebind in which ProblemAdapter ends the countdown.
                        if (posss == 0) {

                        } else {
                            if (posss > 0) {
                                // Each tick moves posss one step toward 0 and rebinds every row so
                                // the timed row shows the new value. Values of 0, -1 and -2 are
                                // left alone. Example: time_limit "180" gives posss 180, which
                                // reaches 0 after 180 ticks.
                                posss--;
                                problemAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });


            }
        }, 0, 1000);

    }

    private void showComment(TaskNoteIndexBean taskNoteIndexBean) {
        // A dialog that is showing is updated in place, so refresh and load-more reuse its adapter
        // instead of stacking a new dialog.
        if (baseDialogComment != null && baseDialogComment.isShowing()) {
            if (diagPage == 1) {
                srlPageDialog.resetNoMoreData();
                srlPageDialog.finishRefresh();
                randomNotesAdapter.setList(taskNoteIndexBean.getData());
            } else {
                randomNotesAdapter.addData(taskNoteIndexBean.getData());
            }
            // An empty first page ends paging and shows the empty view.
            if (diagPage == 1 && taskNoteIndexBean.getData().size() == 0) {
                srlPageDialog.finishLoadMoreWithNoMoreData();
                EmptyViewHelper.setErrEmpty(rey_report_list, "一条记录也没有呢");
            } else {
                // A page shorter than per_page is the last one: per_page "10" with 7 notes stops
                // load-more, while exactly 10 allows another page.
                if (taskNoteIndexBean.getData().size() != Integer.parseInt(taskNoteIndexBean.getMeta().getPer_page())) {
                    srlPageDialog.finishLoadMoreWithNoMoreData();
                } else {
                    srlPageDialog.finishLoadMore();
                }
            }
            return;
        }
        // First open builds the dialog. Its views only exist once it is shown, so the list and the
        // paging listeners are set up in onShow.
        baseDialogComment = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_help_layout)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.ll_del_dig, (dialog, view) ->
                        dialog.dismiss())
                .setOnClickListener(R.id.tv_submit, (dialog, view) -> {
                    // Adding a note reloads page 1 when the add screen returns result 101; any
                    // other result changes nothing.
                    startActivityForResult(new Intent(getActivity(), AddFindActivity.class).putExtra("id", getString("class_id")), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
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
                        // Looks up the dialog's list and refresh layout, then fills the list with
                        // the first page.
                        rey_report_list = dialog.findViewById(R.id.rey_report_list);
                        srlPageDialog = dialog.findViewById(R.id.srl_page);
                        rey_report_list.setLayoutManager(new LinearLayoutManager(TitleOfBrocadeBagActivity.this));
                        randomNotesAdapter = new RandomNotesAdapter();
                        rey_report_list.setAdapter(randomNotesAdapter);
                        randomNotesAdapter.setList(taskNoteIndexBean.getData());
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
                                diagPage++;
                                getShowComment();
                            }
                        });
                        // The first page goes through the same paging rules as the in-place branch
                        // above.
                        if (diagPage == 1) {
                            srlPageDialog.resetNoMoreData();
                            srlPageDialog.finishRefresh();
                            randomNotesAdapter.setList(taskNoteIndexBean.getData());
                        } else {
                            randomNotesAdapter.addData(taskNoteIndexBean.getData());
                        }
                        if (diagPage == 1 && taskNoteIndexBean.getData().size() == 0) {
                            srlPageDialog.finishLoadMoreWithNoMoreData();
                            EmptyViewHelper.setErrEmpty(rey_report_list, "一条记录也没有呢");
                        } else {
                            if (taskNoteIndexBean.getData().size() != Integer.parseInt(taskNoteIndexBean.getMeta().getPer_page())) {
                                srlPageDialog.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPageDialog.finishLoadMore();
                            }
                        }
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // Stops note audio on close only if some note was played since the pen
                        // button opened the dialog.
                        if (RandomNotesPos != -1) {
                            MusicPlayHelperOne.stopPlays(TitleOfBrocadeBagActivity.this);
                        }
                    }
                })
                .show();
    }

    /**
     * Fills a note's image grid from its images and routes taps: the video tile goes to the video
     * screen and any other tile to the image viewer.
     */
    public void setNineGrid(NineGridView mNineGridView, TaskNoteIndexBean.DataBean s) {
        ArrayList<String> listImg = new ArrayList<>();
        int videoPos = -1;
        for (int i = 0; i < s.getImages().size(); i++) {
            listImg.add(s.getImages().get(i).getUrl());
            // A later video entry replaces an earlier one, so videoPos ends as the last index with
            // a non-empty video url, or -1 when there is none.
            if (!s.getImages().get(i).getVideo_url().equals("")) {
                videoPos = i;
            }
        }
        mNineGridView.setVideoId(videoPos);
        mNineGridView.setImageLoader(new GlideImageLoader());
        // Three columns, up to nine tiles, in view mode, so tiles cannot be deleted or added.
        mNineGridView.setColumnCount(3);

        mNineGridView.setIsEditMode(false);

        mNineGridView.setSingleImageSize(150);

        mNineGridView.setSingleImageRatio(0.8f);

        mNineGridView.setMaxNum(9);

        mNineGridView.setSpcaeSize(4);

        mNineGridView.setRatioOfDeleteIcon(0.3f);

        mNineGridView.setIcAddMoreResId(com.zaltetra.kmusicstudies.R.drawable.ic_ngv_add_pic);

        List<NineGridBean> resultList = new ArrayList<>();
        for (int i = 0; i < s.getImages().size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(s.getImages().get(i).getUrl());
            resultList.add(nineGirdData);
        }

        // Copied into a final local so the click listener can read it.
        int finalVideoPos = videoPos;
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int i) {

            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                if (position == finalVideoPos) {
                    startActivity(new Intent(TitleOfBrocadeBagActivity.this, VideoDetailActivity.class).putExtra("url", s.getImages().get(finalVideoPos).getVideo_url()).putExtra("imgurl", s.getImages().get(finalVideoPos).getUrl()));
                } else {
                    // The image viewer gets the image list, the tapped position, videoPos and the
                    // video url at videoPos, or at index 0 when there is no video.
                    ImageActivity.start(TitleOfBrocadeBagActivity.this, listImg, position, finalVideoPos, s.getImages().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());
                }
            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
            }
        });
        mNineGridView.setDataList(resultList);

    }

    /**
     * Sends one choice for question id under the session record id, and setBar recounts on
     * success. Callers store the answer locally before calling, so the count already includes it.
     */
    private void addDatas(String id, String answer) {
        EasyHttp.post(this).api(new GuideDoGuideApi()
                .setId(id)
                .setOption(answer)
                .setRecord_id(pointTaskGuidesBean.getRecord_id())).request(new HttpCallback<HttpData<Void>>(this) {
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
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Row content comes only from its layout, since convert binds nothing, so all rows look the
     * same.
     */
    class TitleProgressBarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        TitleProgressBarAdapter() {
            super(R.layout.adapter_title_progress_bar);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {


        }
    }

    /**
     * Binds a note row: date, audio duration, delete action, image grid, expandable text and, for
     * notes with audio, a play button that takes over the shared player.
     */
    class RandomNotesAdapter extends BaseQuickAdapter<TaskNoteIndexBean.DataBean, BaseViewHolder> {

        RandomNotesAdapter() {
            super(R.layout.adapter_random_notes);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TaskNoteIndexBean.DataBean s) {
            // Audio id "0" means the note has no audio, which hides its controls; the same rule is
            // applied again below for every row.
            if (RandomNotesPos != baseViewHolder.getLayoutPosition()) {
                if (!s.getAudio().getId().equals("0")) {
                    baseViewHolder.setGone(R.id.rl_audios, false);
                } else {
                    baseViewHolder.setGone(R.id.rl_audios, true);
                }
            }
            // Shows the first ten characters of created_at. The audio duration goes to
            // formattedTime as it stands, while the seek bar code passes milliseconds divided by
            // 1000, so the server value is read as seconds.
            baseViewHolder.setText(R.id.tv_times, s.getCreated_at().substring(0, 10))
                    .setText(R.id.tv_duration, TCTimeUtil.formattedTime(Long.parseLong(s.getAudio().getDuration())))
                    .getView(R.id.tv_dels).setOnClickListener(view -> {
                // Deletion asks for confirmation first and then removes the note on the server.
                new MessageDialog.Builder(TitleOfBrocadeBagActivity.this)
                        .setMessage("是否确认删除该内容？")
                        // 确定按钮文本
                        .setConfirm("删除")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                EasyHttp.post(TitleOfBrocadeBagActivity.this).api(new TaskHelpDeleteApi()
                                        .setId(s.getId())).request(new HttpCallback<HttpData<Void>>(TitleOfBrocadeBagActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            // Removes this note's row, wherever it now is, when
                                            // the reply arrives.
                                            int index = RandomNotesAdapter.this.getData().indexOf(s);
                                            if (index != -1) {
                                                removeAt(index);
                                            }
                                        }
                                        // The server message is shown whether or not the deletion
                                        // succeeded.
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
            NineGridView mNineGridView = baseViewHolder.getView(R.id.ninegridview);

            setNineGrid(mNineGridView, s);
            MoreTextView item_txt = baseViewHolder.getView(R.id.item_txt);
            // The row text is given the adapter position less one.
            item_txt.setText(s.getContent(), baseViewHolder.getPosition() - 1);
            if (s.getAudio().getId().equals("0")) {
                baseViewHolder.setGone(R.id.rl_audios, true);
            } else {
                baseViewHolder.setGone(R.id.rl_audios, false);
                // Play press on a note that has audio.
                baseViewHolder.getView(R.id.iv_play).setOnClickListener(v -> {
                    // For a different note, the previous row's controls are reset and this row's
                    // views become the ones the EventBus handlers drive.
                    if (RandomNotesPos != baseViewHolder.getLayoutPosition()) {
                        if (videoPlayImg != null) {
                            videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
                            tv_current.setText("00:00");
                            videoSeekBar.setEnabled(false);
                            videoSeekBar.setProgress(0);
                        }
                        videoPlayImg = baseViewHolder.getView(R.id.iv_play);
                        tv_duration = baseViewHolder.getView(R.id.tv_duration);
                        tv_current = baseViewHolder.getView(R.id.tv_current);
                        videoSeekBar = baseViewHolder.getView(R.id.seekbar_progress);

                        // Seek listener for this row's bar; it keeps the current-time label in
                        // step and moves the single-note player.
                        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                tv_current.setText(TCTimeUtil.formattedTime((long) progress / 1000));
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                // Touching the bar stops the other player and, if the single-note
                                // player has none, loads this note into it; then stopPlays is
                                // called before the drag.
                                if (MusicPlayService.getMusicMediaPlayer() != null) {
                                    MusicPlayHelper.stopPlay(getContext());
                                }
                                if (MusicPlayServiceOne.getMusicMediaPlayer() == null) {
                                    MusicPlayHelperOne.starPlay(TitleOfBrocadeBagActivity.this, s.getAudio().getId(), "", s.getAudio().getUrl());
                                }
                                MusicPlayHelperOne.stopPlays(TitleOfBrocadeBagActivity.this);
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // On release, playback seeks to the dragged position in
                                // milliseconds and the stop icon is shown.
                                MusicPlayHelperOne.seekPlayProgress(TitleOfBrocadeBagActivity.this, videoSeekBar.getProgress());
                                videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
                            }
                        });
                        // Recorded before playback starts, so the dismiss listener knows that note
                        // audio was used.
                        RandomNotesPos = baseViewHolder.getLayoutPosition();
                        // Both players are stopped so that only this note's audio plays.
                        MusicPlayHelper.stopPlay(TitleOfBrocadeBagActivity.this);
                        MusicPlayHelperOne.stopPlays(TitleOfBrocadeBagActivity.this);
                        // Copies the note's audio fields into the bean type that MusicPlayOneView
                        // takes.
                        LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean();
                        LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean imageBean = new LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean.ImageBean();
                        audioBean.setContainer(s.getAudio().getContainer());
                        imageBean.setHeight(s.getAudio().getCover().getHeight());
                        imageBean.setWidth(s.getAudio().getCover().getWidth());
                        imageBean.setId(s.getAudio().getCover().getId());
                        imageBean.setUrl(s.getAudio().getCover().getUrl());
                        audioBean.setCover(imageBean);
                        audioBean.setDuration(s.getAudio().getDuration());
                        audioBean.setFile_id(s.getAudio().getFile_id());
                        audioBean.setHeight(s.getAudio().getHeight());
                        audioBean.setWidth(s.getAudio().getWidth());
                        audioBean.setIdX(s.getAudio().getId());
                        audioBean.setUrl(s.getAudio().getUrl());
                        audioBean.setNameX(s.getAudio().getName());
                        audioBean.setSize(s.getAudio().getSize());
                        muscvidcos.setData(audioBean);
                    }
                    // Saves this note's audio id under MusicPlayOneView, then presses that view's
                    // own play button so it toggles playback; pressing again on the same row skips
                    // the setup and only toggles.
                    SpUtils.putString(getContext(), "MusicPlayOneView", s.getAudio().getId());
                    muscvidcos.onClick(muscvidcos.getVideoPlayImg());
                });
            }
        }
    }

    /**
     * Binds question rows and holds their answer actions. Choice rows, type "1", show options a
     * and b; timed rows, type "2", show a countdown and a finish button. Each answer reveals the
     * next unanswered question and posts the choice.
     */
    class ProblemAdapter extends BaseQuickAdapter<PointTaskGuidesBean.QuestionsBean, BaseViewHolder> {
        ProblemAdapter() {
            super(R.layout.adapter_problem);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PointTaskGuidesBean.QuestionsBean s) {
            // Only the row running the countdown shows the time left. At 0 its answer becomes
            // "21", a value other than a or b, so it counts as answered and binds as timed out,
            // and posss returns to -1.
            if (baseViewHolder.getLayoutPosition() == layoutPosition) {
                baseViewHolder.setText(R.id.cnv_node, DateUtils.getMinSends(posss));
                if (posss == 0) {
                    s.setAnswer("21");
                    baseViewHolder.setGone(R.id.tv_submit, false);
                    posss = -1;
                }
            }
            // Opens the question image full screen.
            baseViewHolder.getView(R.id.riv_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageActivity.start(TitleOfBrocadeBagActivity.this.getActivity(), s.getQuestion_image().getUrl());
                }
            });
            baseViewHolder.getView(R.id.riv_image_sel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the guide image of the chosen option; any answer other than a opens
                    // option b's image.
                    ImageActivity.start(TitleOfBrocadeBagActivity.this.getActivity(), s.getAnswer().equals("a") ? s.getA_guide_image_id().getUrl() : s.getB_guide_image_id().getUrl());
                }
            });


            // The flag is true when muted, so false shows the voice icon; the icon is then hidden
            // on every bind.
            if (!s.getQuestion_audio().isAudio()) {
                baseViewHolder.setBackgroundResource(R.id.iv_video, R.drawable.silkbag_nav_icon_voice);
            } else {
                baseViewHolder.setBackgroundResource(R.id.iv_video, R.drawable.silkbag_nav_icon_silence);
            }
            baseViewHolder.setGone(R.id.iv_video, true);
            // The item is only bound while no countdown is running and it is not the counting item
            if (posss < 0 && layoutPosition != baseViewHolder.getLayoutPosition()) {

                // Toggles this question's mute flag. Only the last shown row controls the live
                // audio, since that is the row whose audio was loaded.
                baseViewHolder.getView(R.id.iv_video).setOnClickListener(v -> {
                    s.getQuestion_audio().setAudio(!s.getQuestion_audio().isAudio());
                    if (!s.getQuestion_audio().isAudio()) {
                        baseViewHolder.setBackgroundResource(R.id.iv_video, R.drawable.silkbag_nav_icon_voice);
                    } else {
                        baseViewHolder.setBackgroundResource(R.id.iv_video, R.drawable.silkbag_nav_icon_silence);
                    }
                    if (baseViewHolder.getLayoutPosition() == getData().size() - 1) {
                        if (!s.getQuestion_audio().isAudio()) {
                            mediaManager.start();
                        } else {
                            mediaManager.pause();
                        }
                    }
                });
                // The last shown row plays its question audio when sound is on and it has a url,
                // stopping the other player first. This runs on every full bind of that row, so
                // each such rebind loads and restarts the audio.
                if (getData().size() == baseViewHolder.getLayoutPosition() + 1) {
                    if (!s.getQuestion_audio().getUrl().equals("") && isAudio) {
                        MusicPlayHelper.stopPlay(TitleOfBrocadeBagActivity.this);
                        mediaManager.load(s.getQuestion_audio().getUrl()).start();
                    }

                }
                // An unanswered timed row claims the countdown.
                if (s.getType().equals("2") && s.getAnswer().equals("")) {
                    if (layoutPosition != baseViewHolder.getLayoutPosition()) {
                        layoutPosition = baseViewHolder.getLayoutPosition();
                        // Starts the per-question countdown once per row position. time_limit is
                        // in seconds, one tick each: "150" gives 150 ticks. A value of 0 is
                        // handled on the next bind of this row as already run out.
                        posss = Integer.parseInt(s.getTime_limit());
                    }
                }


                // Image id "0" means no question image, so nothing is loaded and the view is
                // hidden.
                if (!s.getQuestion_image().getId().equals("0")) {
                    ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_image), s.getQuestion_image().getUrl());
                }
                baseViewHolder.setText(R.id.tv_comments, s.getQuestion()).setGone(R.id.riv_image, s.getQuestion_image().getId().equals("0"));
                // Type 2 hides the option buttons and type 1 hides the countdown. The timed-out
                // box stays hidden until an answer asks for it, and the finish button is hidden
                // when time_ahead_finish is "2".
                baseViewHolder.setGone(R.id.ll_sel, s.getType().equals("2"));
                baseViewHolder.setGone(R.id.ll_countdown, s.getType().equals("1"));
                baseViewHolder.setGone(R.id.rl_all, true);
                baseViewHolder.setGone(R.id.tv_submit, s.getTime_ahead_finish().equals("2"));
                baseViewHolder.setText(R.id.tv_know, s.getA())
                        .setText(R.id.tv_know_no, s.getB())
                        .setText(R.id.tv_submit, s.getTime_button());


                // Answered rows drop both inputs. A timed row with an answer other than a or b
                // shows the time_button text; a choice row shows the picked option, its guide text
                // and image, each hidden when empty or id "0", with the student avatar from
                // SpUtils.
                if (!s.getAnswer().equals("")) {
                    baseViewHolder.setGone(R.id.ll_sel, true);
                    baseViewHolder.setGone(R.id.ll_countdown, true);
                    if (s.getType().equals("2") && (!s.getAnswer().equals("a") && !s.getAnswer().equals("b"))) {
                        baseViewHolder.setGone(R.id.rl_all, false).setText(R.id.tv_already, s.getTime_button());
                    } else if (s.getType().equals("1")) {
                        baseViewHolder.setGone(R.id.ll_study_info, false)
                                .setGone(R.id.ll_guide_hint, s.getAnswer().equals("a") ? s.getA_guide().equals("") : s.getB_guide().equals(""))
                                .setGone(R.id.riv_image_sel, s.getAnswer().equals("a") ? s.getA_guide_image_id().getId().equals("0") : s.getB_guide_image_id().getId().equals("0"))
                                .setText(R.id.tv_sel_answer, s.getAnswer().equals("a") ? s.getA() : s.getB())
                                .setText(R.id.tv_guides, s.getAnswer().equals("a") ? s.getA_guide() : s.getB_guide());
                        ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_icon), SpUtils.getString(getActivity(), "DefaultStudentHeader"));
                        ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_image_sel), s.getAnswer().equals("a") ? s.getA_guide_image_id().getUrl() : s.getB_guide_image_id().getUrl());

                    }
                } else {
                    // Unanswered rows hide the result, the guide and the end hint.
                    baseViewHolder.setGone(R.id.ll_study_info, true).setGone(R.id.ll_guide_hint, true).setGone(R.id.ll_end_hint, true);
                }
                // Only an answered last row shows the end hint and the challenge button.
                if (getData().size() == baseViewHolder.getLayoutPosition() + 1 && !s.getAnswer().equals("")) {
                    baseViewHolder.setGone(R.id.ll_end_hint, false);
                    ivTiaozhanContentBottonStart.setVisibility(View.VISIBLE);
                } else {
                    baseViewHolder.setGone(R.id.ll_end_hint, true);
                }
                // Picking option a.
                baseViewHolder.getView(R.id.tv_know).setOnClickListener(view -> {

                    // Starts at the number of shown rows, so shown rows must be the first
                    // questions in order. With 3 of 5 shown it checks index 3 and then 4, and
                    // appends the first one without an answer.
                    for (int i = getData().size(); i < pointTaskGuidesBean.getQuestions().size(); i++) {
                        if (pointTaskGuidesBean.getQuestions().get(i).getAnswer().equals("")) {
                            problemAdapter.addData(pointTaskGuidesBean.getQuestions().get(i));
                            s.setAnswer("a");
                            problemAdapter.notifyDataSetChanged();
                            rlProblem.smoothScrollToPosition(problemAdapter.getData().size() - 1);
                            break;
                        }
                    }
                    // An answer stops any running countdown.
                    posss = -1;
                    layoutPosition = -1;
                    s.setAnswer("a");
                    // Only the last row is redrawn by hand here; earlier rows rely on the
                    // notifyDataSetChanged above, which runs only when another question was
                    // appended.
                    if (getData().size() == baseViewHolder.getLayoutPosition() + 1) {
                        baseViewHolder.setGone(R.id.ll_end_hint, false);
                        ivTiaozhanContentBottonStart.setVisibility(View.VISIBLE);
                        if (!s.getAnswer().equals("")) {
                            baseViewHolder.setGone(R.id.ll_sel, true);
                            baseViewHolder.setGone(R.id.ll_countdown, true);
                            if (s.getType().equals("2") && (!s.getAnswer().equals("a") && !s.getAnswer().equals("b"))) {
                                baseViewHolder.setGone(R.id.rl_all, false).setText(R.id.tv_already, s.getTime_button());
                            } else if (s.getType().equals("1")) {
                                baseViewHolder.setGone(R.id.ll_study_info, false)
                                        .setText(R.id.tv_sel_answer, s.getAnswer().equals("a") ? s.getA() : s.getB())
                                        .setText(R.id.tv_guides, s.getAnswer().equals("a") ? s.getA_guide() : s.getB_guide())
                                        .setGone(R.id.ll_guide_hint, s.getAnswer().equals("a") && !s.getA_guide().equals("") && s.getAnswer().equals("b") && !s.getB_guide().equals(""));
                                ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_icon), SpUtils.getString(getActivity(), "DefaultStudentHeader"));
                            }
                        }
                    }
                    // The server gets the choice after local state already shows it.
                    addDatas(s.getId(), "a");
                });
                // Same flow as option a, with answer b.
                baseViewHolder.getView(R.id.tv_know_no).setOnClickListener(view -> {

                    for (int i = getData().size(); i < pointTaskGuidesBean.getQuestions().size(); i++) {
                        if (pointTaskGuidesBean.getQuestions().get(i).getAnswer().equals("")) {
                            problemAdapter.addData(pointTaskGuidesBean.getQuestions().get(i));
                            s.setAnswer("b");
                            problemAdapter.notifyDataSetChanged();
                            rlProblem.smoothScrollToPosition(problemAdapter.getData().size() - 1);
                            break;
                        }
                    }
                    posss = -1;
                    layoutPosition = -1;
                    s.setAnswer("b");
                    if (getData().size() == baseViewHolder.getLayoutPosition() + 1) {
                        baseViewHolder.setGone(R.id.ll_end_hint, false);
                        ivTiaozhanContentBottonStart.setVisibility(View.VISIBLE);
                        if (!s.getAnswer().equals("")) {
                            baseViewHolder.setGone(R.id.ll_sel, true);
                            baseViewHolder.setGone(R.id.ll_countdown, true);
                            if (s.getType().equals("2") && (!s.getAnswer().equals("a") && !s.getAnswer().equals("b"))) {
                                baseViewHolder.setGone(R.id.rl_all, false).setText(R.id.tv_already, s.getTime_button());
                            } else if (s.getType().equals("1")) {
                                baseViewHolder.setGone(R.id.ll_study_info, false)
                                        .setText(R.id.tv_sel_answer, s.getAnswer().equals("a") ? s.getA() : s.getB())
                                        .setText(R.id.tv_guides, s.getAnswer().equals("a") ? s.getA_guide() : s.getB_guide())
                                        .setGone(R.id.ll_guide_hint, s.getAnswer().equals("a") && !s.getA_guide().equals("") && s.getAnswer().equals("b") && !s.getB_guide().equals(""));
                                ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_icon), SpUtils.getString(getActivity(), "DefaultStudentHeader"));
                            }
                        }
                    }

                    addDatas(s.getId(), "b");
                });
                // Finishing a timed row early posts an empty option, and local state changes only
                // once the server accepts it.
                baseViewHolder.getView(R.id.tv_submit).setOnClickListener(v -> {
                    EasyHttp.post(getActivity()).api(new GuideDoGuideApi()
                            .setId(s.getId())
                            .setOption("")
                            .setRecord_id(pointTaskGuidesBean.getRecord_id())).request(new HttpCallback<HttpData<Void>>(TitleOfBrocadeBagActivity.this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            if (data.getState() == 0) {
                                posss = -1;
                                layoutPosition = -1;
                                // Stores an answer other than a or b so the row binds as timed
                                // out; setBar below counts it as answered.
                                s.setAnswer("时间");
                                if (getData().size() == baseViewHolder.getLayoutPosition() + 1) {
                                    baseViewHolder.setGone(R.id.ll_end_hint, false);
                                    if (!s.getAnswer().equals("")) {
                                        baseViewHolder.setGone(R.id.ll_sel, true);
                                        baseViewHolder.setGone(R.id.ll_countdown, true);
                                        if (s.getType().equals("2") && (!s.getAnswer().equals("a") && !s.getAnswer().equals("b"))) {
                                            baseViewHolder.setGone(R.id.rl_all, false).setText(R.id.tv_already, s.getTime_button());
                                        } else if (s.getType().equals("1")) {
                                            baseViewHolder.setGone(R.id.ll_study_info, false)
                                                    .setText(R.id.tv_sel_answer, s.getAnswer().equals("a") ? s.getA_guide() : s.getB_guide());
                                            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_icon), SpUtils.getString(getActivity(), "DefaultStudentHeader"));
                                        }
                                    }
                                }
                                // Appends the next unanswered question once the row is finished,
                                // then recounts.
                                for (int i = getData().size(); i < pointTaskGuidesBean.getQuestions().size(); i++) {
                                    if (pointTaskGuidesBean.getQuestions().get(i).getAnswer().equals("")) {
                                        problemAdapter.addData(pointTaskGuidesBean.getQuestions().get(i));
                                        problemAdapter.notifyDataSetChanged();
                                        rlProblem.smoothScrollToPosition(problemAdapter.getData().size() - 1);
                                        break;
                                    }
                                }
                                setBar();
                            }
                        }
                    });
                });
                GifImageView gifImageView = baseViewHolder.getView(R.id.gif_image_view);
                // The cast needs the view's drawable to be a GifDrawable; its animation is started
                // on every full bind.
                GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
                gifDrawable.start();
                gifImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

        }
    }

    /**
     * Plain holder for a single int time value.
     */
    class Times {
        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int time;
    }
}
