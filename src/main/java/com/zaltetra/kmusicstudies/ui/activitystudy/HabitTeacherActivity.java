/*
 * Shows one check-in task: a header with the lesson name, class name, participant count, an HTML
 * description and a row of dimension tags, and below it a paged list of check-in dynamics posted
 * for the task. The header request and the first list page start together from initData;
 * pull-to-refresh repeats both, while load-more fetches only the next list page. Each dynamic row
 * binds avatar, text, an image grid, audio, likes, user comments and tutor comments, and links to
 * the detail, comment, poster and growth-record screens. Audio playback is shared across rows
 * through mediaManager, isAudioPos, imageViewPlay, tvCurrent, mSecond and mSeconds, advanced by a
 * one-second Timer whose task posts onBroadcasterTimeUpdates to the UI thread.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockTasksDetailApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockThumbApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicOneApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockposterApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClocktaskDynamicsApi;
import com.zaltetra.kmusicstudies.http.request.clock.TurorCommentDeleteApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockTasksDetailBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.CommentActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.ShartImageActivity;
import com.zaltetra.kmusicstudies.ui.adapter.HabitTypesAdapter;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.RatingBar;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Both requests read the "id" and "term_id" extras through getString, and initData's header
 * callback writes into views that addHeadView creates from initView.
 */
public class HabitTeacherActivity extends MyActivity {

    @BindView(R.id.rcyList)
    RecyclerView rcyList;
    /**
     * Fills the header's type_list from the dimension names returned by the task detail request.
     */
    private HabitTypesAdapter adapter;
    /**
     * Main list adapter; it also holds the header view at adapter position 0, so data index =
     * adapter position - 1 throughout.
     */
    OpenDynamicAdapter openDynamicAdapter;
    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;
    /**
     * One-based page number sent to the list request as a string; refresh sets it to 1, load-more
     * increments it before the request.
     */
    private int page = 1;

    // 播放语音
    private boolean isAudio = false;
    private String audioPath;
    private MediaManager mediaManager;
    /**
     * Adapter position, header included, of the row whose audio is loaded, or -1 before any row
     * has played; its seek bar is found at isAudioPos - 1 in tcPointSeekBarList.
     */
    private int isAudioPos = -1;
    BrowserView webview;
    /**
     * Seek bars indexed by data index, written in convert; because holders are recycled, an entry
     * holds the bar most recently bound for that index.
     */
    List<TCPointSeekBar> tcPointSeekBarList = new ArrayList<>();
    /**
     * Play button of the row whose audio is loaded; reset to the play icon when another row starts
     * or the timer sees playback end.
     */
    ImageView imageViewPlay;
    TextView tvCurrent;   // 专门用来更新时间
    private int isPlay = 2; // 1 为正在播放 2为停止
    /**
     * When false the timer task keeps running but stops adding to mSeconds, so a paused row
     * resumes counting from where it stopped.
     */
    private boolean isAudios = true; // 专门用来停止计算器

    @Override
    protected int getLayoutId() {
        return R.layout.activity_habitteacher;
    }

    @Override
    protected void initView() {
        // Created once here; showInputMsgDialog resizes and shows this same instance.
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mediaManager = EasyMediaPlayer.with(getActivity());
        openDynamicAdapter = new OpenDynamicAdapter();

        rcyList.setAdapter(openDynamicAdapter);
        // Must come after setting openDynamicAdapter, because addHeadView attaches the header to
        // that adapter.
        addHeadView();

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and reloads the header as well as the list through
                // initData.
                page = 1;
                initData();
            }
        });

        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; getDtnyList steps it back if the server reports
                // an error, so the next load-more asks for the same page.
                page++;
                getDtnyList();
            }
        });
    }

    /**
     * Header views, kept as fields so initData's callback can fill them after the request
     * completes.
     */
    AppCompatTextView play_name, class_name, tv_car_num;
    RecyclerView type_list;

    private void addHeadView() {
        // Inflated against rcyList without attaching, so it gets the list's layout params while
        // the adapter decides where it goes.
        View view = LayoutInflater.from(this).inflate(R.layout.head_habitlayout, rcyList, false);
        webview = (BrowserView) view.findViewById(R.id.webview);
        play_name = (AppCompatTextView) view.findViewById(R.id.play_name);
        class_name = (AppCompatTextView) view.findViewById(R.id.class_name);
        tv_car_num = (AppCompatTextView) view.findViewById(R.id.tv_car_num);

        type_list = (RecyclerView) view.findViewById(R.id.type_list);

        adapter = new HabitTypesAdapter();
        type_list.setAdapter(adapter);
        // The adapter carries this header, so each data item sits one below its holder position.
        // That is why rows use getPosition() - 1 to remove items.
        openDynamicAdapter.addHeaderView(view);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new ClockTasksDetailApi().setId(getString("id")).setTerm_id(getString("term_id")))
                .request(new HttpCallback<HttpData<ClockTasksDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockTasksDetailBean> data) {
                        // Any state other than 0 is treated as failure: the server message is
                        // shown and the header keeps its old content.
                        if (data.getState() != 0) {
                            toast(data.getMessage());
                            return;
                        }
                        play_name.setText(data.getData().getLesson_name());
                        class_name.setText(data.getData().getClass_name());
                        tv_car_num.setText(data.getData().getDynamic_user_count());
                        // The description is HTML; it goes through getNewData and is loaded as
                        // text/html in UTF-8 with no base URL.
                        webview.loadDataWithBaseURL(null, getNewData(data.getData().getDesc()), "text/html", "utf-8", null);
                        adapter.setNewInstance(data.getData().getDimension_names());
                    }
                });
        // Starts without waiting for the header request, so the two responses may arrive in either
        // order.
        getDtnyList();
    }
    /**
     * Playback seconds counted by the timer task and reported to onBroadcasterTimeUpdates; set to
     * 0 when a different row starts or playback ends.
     */
    long mSeconds = 0;

    /**
     * Loads page `page` of dynamics for this task and term: page 1 replaces the list, later pages
     * append. The end of data is detected when a page holds fewer items than per_page, e.g.
     * per_page "10" with 7 items stops load-more, while 10 items leaves it enabled.
     */
    private void getDtnyList() {
        EasyHttp.post(this)
                .api(new ClocktaskDynamicsApi().setTask_id(getString("id")).setTerm_id(getString("term_id")).setPage(page + ""))
                .request(new HttpCallback<HttpData<ClockDynamicsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockDynamicsBean> data) {
                        // Both finish calls are made because the caller could be either a refresh
                        // or a load-more; page 1 is never decremented.
                        if (data.getState() != 0) {
                            toast(data.getMessage());
                            if (srlPage != null) {
                                srlPage.finishRefresh();
                                srlPage.finishLoadMore();
                            }
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }
                        if (page == 1) {
                            if (srlPage != null) {
                                // Clears any earlier no-more-data state so load-more works again
                                // after a refresh.
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                            }
                            if (data.getData().getData().size() > 0) {
                            }
                            openDynamicAdapter.setList(data.getData().getData());
                        } else {
                            openDynamicAdapter.addData(data.getData().getData());
                        }
                        if (srlPage != null) {
                            // An empty first page disables load-more and returns before per_page
                            // is parsed.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            // per_page arrives as a string and is parsed here; a non-numeric value
                            // throws NumberFormatException inside the callback.
                            if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        }
                    }
                });
    }

    /**
     * Timer and task are created together in startTimers and cancelled together in stopTimers;
     * mBroadcastTimers being null means no timer is running.
     */
    private BroadcastTimerTasks mBroadcastTimerTasks;
    private Timer mBroadcastTimers;
    /**
     * Duration of the loaded row's audio, parsed from its duration string; it is compared directly
     * with mSeconds, which grows by one per one-second tick.
     */
    private long mSecond = 0;

    /**
     * 音频播放进度更新
     */
    protected void onBroadcasterTimeUpdates(long progress) {
        EasyLog.print(progress + "wwwwwwww" + isAudioPos + "wwww" + mSecond);
        // Strictly greater, so a tick equal to the duration still shows 100 percent and the next
        // tick ends playback.
        if (progress > mSecond) {
            mSeconds = 0;
            stopTimers();
            isPlay = 2;
            // A cancelled java.util.Timer cannot schedule again, so the field is cleared to let
            // startTimers build a new one on the next play.
            mBroadcastTimers = null;
            if (false) {
                mediaManager.pause();

            }
            isAudios = false;
            if (imageViewPlay != null)
                imageViewPlay.setBackgroundResource(R.drawable.play);
        } else {
            // isAudioPos counts the header, hence the - 1 to reach the seek bar's data index.
            if (isAudioPos != -1)
                tcPointSeekBarList.get(isAudioPos - 1).setProgress((int) ((double) progress /
                        (double) mSecond * 100));
            tvCurrent.setText(TCUtils.formattedTimes(progress));

        }

    }
    /**
     * 停止播放计时任务
     */
    private void stopTimers() {
        if (mBroadcastTimers != null) {
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so no more updates are posted to this activity's views after
        // destruction.
        stopTimers();
        mBroadcastTimers = null;
        super.onDestroy();
    }

    /**
     * 开始播放计时任务
     */
    private void startTimers() {
        // Only one timer exists at a time; if one is already running this does nothing, so
        // switching rows reuses the running timer with mSeconds reset to 0. The timer is a daemon
        // thread whose first tick comes after one second, then every second.
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }
    /**
     * Writes userName followed by result into the view, with result in the text_666666 color and
     * wrapped in a ClickableSpan. Its empty updateDrawState replaces the span's default link color
     * and underline, so only the color span shows, and LinkMovementMethod is what lets a TextView
     * deliver clicks to spans.
     */
    private void showAppend(TextView mTvAppend, String userName, String result) {
        // Cleared first because the text is appended; a recycled holder would otherwise accumulate
        // earlier comments.
        mTvAppend.setText("");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableStringBuilder ssbName = new SpannableStringBuilder();
        SpannableStringBuilder ssbComp = new SpannableStringBuilder();
        ssbName.append(result);
        ssbName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, ssbName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_666666)), 0, ssbName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(userName).append(ssbName).append(ssbComp);
        mTvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAppend.append(ssb);
    }

    /**
     * Stretches the input dialog to the full display width, makes it cancelable and asks for the
     * soft keyboard to be visible when it shows.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    private TCInputTextMsgDialog mInputTextMsgDialog;
    /**
     * Lists user comments under one dynamic; tapping any comment opens the details screen for the
     * outer dynamic, not for the comment itself.
     */
    class OpenCommentAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean.CommentsBean, BaseViewHolder> {

        String id;
        ClockDynamicsBean.DataBean item;

        /**
         * dynamic is the outer row's dynamic and ids is its id. Both are given when the row is
         * bound.
         */
        OpenCommentAdapter(ClockDynamicsBean.DataBean dynamic, String ids) {
            super(R.layout.adapter_comment_open);
            id = ids;
            item = dynamic;
        }

        @Override
        protected void convert(BaseViewHolder holder, ClockDynamicsBean.DataBean.CommentsBean s) {
            // Each line reads as "name: " in the default color followed by the comment content in
            // grey.
            showAppend((TextView) holder.getView(R.id.tv_comment), s.getUser_name() + ": ", s.getContent());
            holder.getView(R.id.tv_comment).setOnClickListener(view -> {
                startActivityForResult(new Intent(HabitTeacherActivity.this, PunchDetailsActivity.class).putExtra("id", id), new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Result code 111 from the details screen removes the dynamic, wherever it
                        // sits by then (rows above may have gone), if it is still listed.
                        if (resultCode == 111) {
                            openDynamicAdapter.remove(item);
                        }
                    }
                });
            });
        }
    }

    /**
     * Asks for confirmation, then deletes tutor comment id; on success it refetches dynamic
     * dynamicId and puts the fresh copy at pos, the data index captured when the row was bound.
     * The server message is shown whether the delete succeeds or fails.
     */
    private void delTutroComment(String dynamicId, int pos, String id) {
        new MessageDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("删除点评")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(getActivity()).api(new TurorCommentDeleteApi().setId(id))
                                .request(new HttpCallback<HttpData<Void>>(HabitTeacherActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            EasyHttp.post(getActivity()).api(new ClockdynamicOneApi().setId(dynamicId))
                                                    .request(new HttpCallback<HttpData<ClockDynamicsBean>>(HabitTeacherActivity.this) {
                                                        @Override
                                                        public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                            if (data.getState() == 0) {
                                                                // The single-dynamic endpoint answers with the same
                                                                // list shape as the page request, so its first
                                                                // element is taken as the updated dynamic.
                                                                openDynamicAdapter.setData(pos, data.getData().getData().get(0));
                                                            } else {
                                                                toast(data.getMessage());
                                                            }
                                                        }
                                                    });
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
     * Lists tutor comments under one dynamic; id is the dynamic's id and position its data index,
     * both passed to delTutroComment.
     */
    class OpenTutorAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean.TutorCommentsBean, BaseViewHolder> {

        private String id;
        private int position;

        OpenTutorAdapter(String id, int pos) {
            super(R.layout.adapter_open_tutor);
            this.id = id;
            this.position = pos;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean.TutorCommentsBean s) {
            baseViewHolder.setText(R.id.tv_connect, s.getContent())
                    .setText(R.id.tv_tiem, s.getCreated_at())
                    .setGone(R.id.tv_del_tutor, s.getIs_mine().equals("2"))
                    .getView(R.id.tv_del_tutor)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delTutroComment(id, position, s.getId());
                        }
                    });
        }
    }
    class OpenDynamicAdapter extends BaseQuickAdapter<ClockDynamicsBean.DataBean, BaseViewHolder> {


        OpenDynamicAdapter() {
            super(R.layout.adapter_open_dynamic);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockDynamicsBean.DataBean s) {
            // Prefers the student avatar and falls back to the user avatar only when the student
            // URL is the empty string; the name below follows the same rule.
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.user_icon), s.getStudent_avatar().getUrl().equals("") ? s.getUser_avatar().getUrl() : s.getStudent_avatar().getUrl());
            baseViewHolder.setText(R.id.user_name, s.getStudent_name().equals("") ? s.getUser_name() : s.getStudent_name())
                    .setText(R.id.tv_times, String.format("%s . 已打卡%s天", s.getCreated_at(), s.getUser_clock_last()))
                    .setText(R.id.tv_task, s.getTask_title())
                    .setText(R.id.tv_audo_name, s.getAudio().getName())
                    .setText(R.id.tv_duration, TCUtils.formattedTimes((Long.parseLong(s.getAudio().getDuration()))))
                    .setGone(R.id.rl_audio, s.getAudio().getId().equals("0"))
                    .setGone(R.id.ll_task, s.getTask_id().equals("0"))
                    .setGone(R.id.tv_level, s.getStudent_level().equals(""))
                    .setText(R.id.tv_level, s.getStudent_level())
                    .setGone(R.id.tv_tongban, !s.getTags().getSame_class().equals("1"))
                    .setGone(R.id.tv_tongxiao, !s.getTags().getSame_school().equals("1"))
                    .setGone(R.id.rcr_comment_list, s.getComments_count().equals("0"))
                    .setGone(R.id.tv_all_comment, Integer.parseInt(s.getComments_count()) < 4)
                    .setGone(R.id.iv_function, s.getExcellent_at().equals(""))
                    .setGone(R.id.riv_tutor, s.getTutor_comments().size() == 0)
                    .setGone(R.id.tv_comments, s.getCan_tutor_comment().equals("2"))
                    .setText(R.id.leverl_score, ((Float.parseFloat(s.getTutor_stars())) * 2) + "分")
                    .setText(R.id.tv_all_comment, String.format("查看%s条评论>>", s.getComments_count()));
            baseViewHolder.getView(R.id.tv_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens another instance of this screen for the dynamic's task, passing only
                    // "id", so getString("term_id") has no extra to read there.
                    startActivity(new Intent(getActivity(), HabitTeacherActivity.class)
                            .putExtra("id", s.getTask_id())
                    );
                }
            });
            baseViewHolder.getView(R.id.tv_level).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A student id of "0" means no student is attached, and the tap does nothing.
                    if (s.getStudent_id().equals("0"))
                        return;
                    Bundle bundle = new Bundle();
                    bundle.putString("student_id", s.getStudent_id());
                    ActivityUtils.startActivity(bundle, OtherGrowthRecordActivity.class);
                }
            });
            baseViewHolder.getView(R.id.user_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (s.getStudent_id().equals("0"))
                        return;
                    Bundle bundle = new Bundle();
                    bundle.putString("student_id", s.getStudent_id());
                    ActivityUtils.startActivity(bundle, OtherGrowthRecordActivity.class);
                }
            });

            TCPointSeekBar mTpsbProgressBar = baseViewHolder.getView(R.id.seekbar_progress);
            // ArrayList.add(index, …) accepts only an index up to the current size, so a new bar
            // is appended only when binding reaches the next unused index.
            int barIndex = baseViewHolder.getPosition() - 1;
            if (barIndex < tcPointSeekBarList.size()) {
                tcPointSeekBarList.set(barIndex, mTpsbProgressBar);
            } else {
                tcPointSeekBarList.add(barIndex, mTpsbProgressBar);
            }
            // Reset on every bind so a recycled bar doesn't keep another row's progress; the
            // playing row's bar is set again on the next tick.
            mTpsbProgressBar.setProgress(0);
            // Consuming every touch makes the bar display-only; the user cannot seek.
            mTpsbProgressBar.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            baseViewHolder.getView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same row tapped while playing: pause, restore the play icons and stop the
                    // counter, leaving the timer alive for a resume.
                    if (isAudio && isAudioPos == baseViewHolder.getPosition()) {
                        isAudio = false;
                        if (mediaManager.isPlaying())
                            mediaManager.pause();
                        imageViewPlay.setBackgroundResource(R.drawable.play);
                        baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.play);
                        isAudios = false;
                        isPlay = 2;
                    } else {
                        if (imageViewPlay != null) {
                            imageViewPlay.setBackgroundResource(R.drawable.play);
                        }
                        // A different row starts from zero: the old row's bar goes to 0, its
                        // duration becomes mSecond and the new URL is loaded. Otherwise the paused
                        // row resumes with start() and mSeconds continues from its stored value.
                        if (isAudioPos != baseViewHolder.getPosition()) {

                            // E.g. row at position 3 at 40 seconds, then row at position 5 tapped:
                            // mSeconds becomes 0, the bar at index 2 is cleared, and the
                            // still-running timer counts row 5 from 0.
                            mSeconds = 0;
                            if (isAudioPos != -1) {
                                tcPointSeekBarList.get(isAudioPos - 1).setProgress(0);
                            }
                            mSecond = Long.parseLong(s.getAudio().getDuration());
                            imageViewPlay = baseViewHolder.getView(R.id.iv_play);
                            tvCurrent = baseViewHolder.getView(R.id.tv_current);
                            baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);
                            if (imageViewPlay != null) {
                                tvCurrent.setText("00:00");
                                imageViewPlay.setBackgroundResource(R.drawable.play);
                            }
                            mediaManager.load(s.getAudio().getUrl()).start();
                        } else {

                            mediaManager.start();
                        }
                        // Whichever branch ran, the tapped row ends with the stop icon and becomes
                        // the loaded row.
                        baseViewHolder.setBackgroundResource(R.id.iv_play, R.drawable.list_content_icon_stop);
                        isAudioPos = baseViewHolder.getPosition();
                        isAudio = true;
                        isAudios = true;//聲音可用
                        // Does nothing if a timer is already running; it only starts one after the
                        // first play or after playback ended.
                        startTimers();
                        isPlay = 1;
                    }
                }
            });

            RatingBar ratingBar = baseViewHolder.getView(R.id.rb_normal);
            ratingBar.setStar(Float.parseFloat(s.getTutor_stars()));
            ratingBar.setClickable(false);
            // The like icon sits on the left of the text, filled when is_thumb is "1".
            setDrawable(baseViewHolder.getView(R.id.tv_lisk), s.getIs_thumb().equals("1") ? R.drawable.clock_content_icon_goods : R.drawable.clock_content_icon_good_default, 0);

            baseViewHolder.getView(R.id.tv_lisk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends type "2" to remove a like that is already set, "1" to add one.
                    EasyHttp.post(HabitTeacherActivity.this)
                            .api(new ClockThumbApi().setId(s.getId()).setType(s.getIs_thumb().equals("1") ? "2" : "1"))
                            .request(new HttpCallback<HttpData<Void>>(HabitTeacherActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        // Local state flips only after the server accepts: a count
                                        // of "5" with a like set becomes is_thumb "2" and count
                                        // "4".
                                        s.setIs_thumb(s.getIs_thumb().equals("1") ? "2" : "1");
                                        s.setThumbs_count(s.getIs_thumb().equals("2") ? ((Integer.parseInt(s.getThumbs_count())) - 1) + "" : ((Integer.parseInt(s.getThumbs_count())) + 1) + "");
                                        if (s.getIs_thumb().equals("1")) {
                                            setDrawable(baseViewHolder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_goods, 0);
                                            baseViewHolder.setText(R.id.tv_lisk, s.getThumbs_count());
                                        } else {
                                            baseViewHolder.setText(R.id.tv_lisk, s.getThumbs_count());
                                            setDrawable(baseViewHolder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_good_default, 0);
                                        }
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                }
            });
            baseViewHolder.getView(R.id.tv_all_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(HabitTeacherActivity.this, PunchDetailsActivity.class).putExtra("id", s.getId()), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 111) {
                                // The position is read when the result arrives, minus the header,
                                // so it removes the item this holder shows at that moment.
                                openDynamicAdapter.remove(baseViewHolder.getPosition() - 1);
                            }
                        }
                    });

                }
            });
            baseViewHolder.setText(R.id.tv_lisk, s.getThumbs_count());
            baseViewHolder.setText(R.id.tv_comment, s.getComments_count());
            // The grid and its click handling are rebuilt from the dynamic's images on every bind.
            NineGridView mNineGridView = baseViewHolder.getView(R.id.ninegridview);
            setNineGrid(mNineGridView, s);
            MoreTextView moreTextView = baseViewHolder.getView(R.id.item_txt);
            // The content is passed together with the row's data index.
            moreTextView.setText(s.getContent(), baseViewHolder.getPosition() - 1);
            List<String> list = new ArrayList<>();

            for (int i = 0; i < 3; i++) {
                list.add("");
            }

            // A new layout manager and adapter are made on each bind; nested scrolling is off so
            // the outer list handles scrolling.
            RecyclerView mRecyCommentList = baseViewHolder.getView(R.id.recy_comment_list);
            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(HabitTeacherActivity.this);
            mLayoutManager2.setOrientation(RecyclerView.VERTICAL);
            mLayoutManager2.setSmoothScrollbarEnabled(true);
            mLayoutManager2.setAutoMeasureEnabled(true);
            mRecyCommentList.setLayoutManager(mLayoutManager2);
            mRecyCommentList.setHasFixedSize(true);
            mRecyCommentList.setNestedScrollingEnabled(false);
            // Gets the dynamic and its id so a tap on any comment can open that dynamic's details.
            OpenCommentAdapter opencommentadapter = new OpenCommentAdapter(s, s.getId());
            mRecyCommentList.setAdapter(opencommentadapter);
            opencommentadapter.setList(s.getComments());

            RecyclerView mRecyTutorList = baseViewHolder.getView(R.id.recy_tutor_list);
            LinearLayoutManager manager = new LinearLayoutManager(HabitTeacherActivity.this);
            manager.setOrientation(RecyclerView.VERTICAL);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            mRecyTutorList.setLayoutManager(manager);
            mRecyTutorList.setHasFixedSize(true);
            mRecyTutorList.setNestedScrollingEnabled(false);
            // The data index captured here is what delTutroComment later uses to replace the
            // refreshed dynamic.
            OpenTutorAdapter openTutorAdapter = new OpenTutorAdapter(s.getId(), baseViewHolder.getPosition() - 1);
            mRecyTutorList.setAdapter(openTutorAdapter);
            openTutorAdapter.setList(s.getTutor_comments());

            baseViewHolder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getActivity(), PunchDetailsActivity.class).putExtra("id", s.getId()), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 111) {
                                openDynamicAdapter.remove(baseViewHolder.getPosition() - 1);
                            }
                        }
                    });
                }
            });
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(HabitTeacherActivity.this, PunchDetailsActivity.class).putExtra("id", s.getId()), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 111) {
                                openDynamicAdapter.remove(baseViewHolder.getPosition() - 1);
                            }
                        }
                    });
                }
            });
            baseViewHolder.getView(R.id.tv_share_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGeneratePoster(s.getId());
                }
            });
            baseViewHolder.getView(R.id.tv_comments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the dynamic's id, creation time and author name to the comment
                    // screen.
                    startActivityForResult(new Intent(HabitTeacherActivity.this, CommentActivity.class)
                            .putExtra("id", s.getId()).putExtra("time", s.getCreated_at()).putExtra("name", s.getUser_name()), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // On result 101 the dynamic is refetched and replaced wherever it now
                            // sits, found by object lookup; if it has left the list (-1) the new
                            // copy is dropped, and the server message is shown either way.
                            if (resultCode == 101) {
                                EasyHttp.post(HabitTeacherActivity.this).api(new ClockdynamicOneApi().setId(s.getId()))
                                        .request(new HttpCallback<HttpData<ClockDynamicsBean>>(HabitTeacherActivity.this) {
                                            @Override
                                            public void onSucceed(HttpData<ClockDynamicsBean> data) {
                                                if (data.getState() == 0) {
                                                    int index = openDynamicAdapter.getItemPosition(s);
                                                    if (index != -1) {
                                                        openDynamicAdapter.setData(index, data.getData().getData().get(0));
                                                    }
                                                }
                                                toast(data.getMessage());
                                            }
                                        });
                            }
                        }
                    });
                }
            });
        }

        /**
         * Carries the storage permission annotation; it requests a poster for the dynamic and
         * opens the share-image screen with the returned data.
         */
        @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
        private void getGeneratePoster(String id) {
            EasyHttp.post(getActivity()).api(new ClockposterApi().setId(id))
                    .request(new HttpCallback<HttpData<ClockposterBean>>(HabitTeacherActivity.this) {
                        @Override
                        public void onSucceed(HttpData<ClockposterBean> data) {
                            if (data.getState() == 0) {
                                startActivityForResult(new Intent(getActivity(), ShartImageActivity.class).putExtra("data", data.getData()), new OnActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                    }
                                });
                            }
                            // Shown for success and failure alike, with whatever message the
                            // server returned.
                            toast(data.getMessage());
                        }
                    });
        }

        /**
         * @param myTextview 控件
         * @param drawa      图片资源
         * @param type       0左1上2右3下
         */
        private void setDrawable(TextView myTextview, int drawa, int type) {
            Drawable drawable = getResources().getDrawable(drawa);
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Only the side picked by type gets the drawable and the other three are cleared; a
            // type outside 0 to 3 clears all four.
            myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null, type == 2 ? drawable : null, type == 3 ? drawable : null);
        }

        /**
         * Fills the image grid from the dynamic's images. video_id is the index of the last image
         * whose video_url is non-empty, or -1 if none has one; that tile opens the video with its
         * image as cover, and any other tile opens its own image.
         */
        public void setNineGrid(NineGridView mNineGridView, ClockDynamicsBean.DataBean s) {
            ArrayList<String> listImg = new ArrayList<>();
            int video_id = -1;
            for (int i = 0; i < s.getImages().size(); i++) {
                listImg.add(s.getImages().get(i).getUrl());
                if (!s.getImages().get(i).getVideo_url().equals("")) {
                    video_id = i;
                }
            }
            mNineGridView.setVideoId(video_id);
            mNineGridView.setImageLoader(new GlideImageLoader());
            // 正常显示的设置
            mNineGridView.setColumnCount(3);
            mNineGridView.setIsEditMode(false);
            mNineGridView.setSingleImageSize(150);
            mNineGridView.setSingleImageRatio(0.8f);
            mNineGridView.setMaxNum(9);
            mNineGridView.setSpcaeSize(4);
            mNineGridView.setRatioOfDeleteIcon(0.3f);
            mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
            List<NineGridBean> mSelectList = new ArrayList<>();
            for (int i = 0; i < s.getImages().size(); i++) {
                NineGridBean bean = new NineGridBean(s.getImages().get(i).getUrl());
                mSelectList.add(bean);
            }
            // Copied into an effectively final local so the listener below can capture it.
            int finalVideo_id = video_id;
            mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
                @Override
                public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                    // Tapping the video tile opens its video URL with the flag set to true and
                    // that tile's image URL as extra argument.
                    if (position == finalVideo_id) {
                        ImageCollectionActivity.start(HabitTeacherActivity.this,
                                s.getImages().get(finalVideo_id == -1 ? 0 : finalVideo_id).getVideo_url(),
                                "download", true, s.getImages().get(finalVideo_id).getUrl());
                        return;
                    }
                    // Any other tile opens its own image URL with the flag set to false and an
                    // empty extra argument.
                    ImageCollectionActivity.start(HabitTeacherActivity.this,
                            s.getImages().get(position).getUrl(),
                            "download", false, "");
                }

                @Override
                public void onNineGirdAddMoreClick(int cha) {

                }

                @Override
                public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

                }
            });
            // Tiles are built from the image URLs, in the same order as s.getImages(), so a tile
            // position indexes that list directly.
            mNineGridView.setDataList(mSelectList);
        }
    }

    /**
     * Runs on the Timer's thread each second: it posts an update to the UI thread, then advances
     * mSeconds only while isAudios is true.
     */
    private class BroadcastTimerTasks extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // mSeconds is read when the Runnable runs on the UI thread, not when it is
                    // posted, so the value shown can already include this tick's increment.
                    onBroadcasterTimeUpdates(mSeconds);

                }
            });
            if (isAudios)
                mSeconds += 1;
        }
    }


}
