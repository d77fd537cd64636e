/*
 * Shows the user's member level page: a MyTaskApi request fills points, level names, level
 * thresholds and an experience bar, then hands newcomer and daily task lists to two RecyclerView
 * adapters. A global-layout listener places the experience label over the bar once sizes are
 * known, and each successful load swaps in a new listener. Each task row with a jump key gets a
 * button that opens the matching screen. On return from that screen initData runs again for every
 * key except study, and for student_add only on result code 101. Header taps close the page or
 * open the points detail or rules screens.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.grade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.level.MyTaskApi;
import com.zaltetra.kmusicstudies.http.response.grade.MyTaskBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.TravelActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveOnlineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.AddStudyActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import org.greenrobot.eventbus.EventBus;

public class MyMemberLevelActivity extends MyActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.now_exp_level_tv)
    TextView nowExpLevelTv;
    @BindView(R.id.now_exp_level_value_tv)
    TextView nowExpLevelValueTv;
    @BindView(R.id.next_exp_level_tv)
    TextView nextExpLevelTv;
    @BindView(R.id.next_exp_level_value_tv)
    TextView nextExpLevelValueTv;
    @BindView(R.id.exp_level_layout)
    RelativeLayout expLevelLayout;
    @BindView(R.id.cur_integral_tv)
    TextView curIntegralTv;
    @BindView(R.id.cur_medal_tv)
    TextView curMedalTv;
    @BindView(R.id.cur_integral_layout)
    LinearLayout curIntegralLayout;
    @BindView(R.id.cur_medal_layout)
    LinearLayout curMedalLayout;
    @BindView(R.id.open_vip_btn)
    ImageView openVipBtn;
    @BindView(R.id.rules_btn)
    ImageView rulesBtn;
    @BindView(R.id.avatar_iv)
    RCImageView avatarIv;
    @BindView(R.id.cur_member_level_tv)
    TextView curMemberLevelTv;
    @BindView(R.id.avatar_layout)
    RelativeLayout avatarLayout;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.cur_exp_progressbar)
    ProgressBar curExpProgressbar;
    @BindView(R.id.cur_exp_value_tv)
    TextView curExpValueTv;
    @BindView(R.id.cur_exp_value_layout)
    LinearLayout curExpValueLayout;
    @BindView(R.id.newer_tasks_recycle_view)
    RecyclerView newerTasksRecycleView;
    @BindView(R.id.daily_tasks_recycle_view)
    RecyclerView dailyTasksRecycleView;
    @BindView(R.id.tv_grade1)
    TextView tvGrade1;
    @BindView(R.id.tv_grade2)
    TextView tvGrade2;
    /**
     * Adapter for the newcomer list; its data is replaced on each successful load.
     */
    private NewAdapter newAdapter;
    private DailyTasksAdapter dailyTasksAdapter;
    /**
     * Listener now registered on the bar's ViewTreeObserver, kept so the next successful load can
     * unregister it before adding one built from fresh values; null until the first successful
     * load.
     */
    private ViewTreeObserver.OnGlobalLayoutListener expLabelListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_member_level;
    }

    @Override
    protected void initView() {
        // Each list needs a layout manager before its adapter can lay out rows; both stack rows
        // vertically.
        newerTasksRecycleView.setLayoutManager(new LinearLayoutManager(this));
        dailyTasksRecycleView.setLayoutManager(new LinearLayoutManager(this));
        newAdapter = new NewAdapter();
        newerTasksRecycleView.setAdapter(newAdapter);
        dailyTasksAdapter = new DailyTasksAdapter();
        dailyTasksRecycleView.setAdapter(dailyTasksAdapter);
        // The avatar comes from the locally stored user_avatar value, not from the task response,
        // so it can show before the request returns.
        ImageLoaderUtil.loadHeadImgs(avatarIv, SpUtils.getString(getActivity(), "user_avatar"));
    }

    @Override
    protected void initData() {
        // Every call, including reruns after returning from a task screen, rewrites the header
        // values and both task lists.
        EasyHttp.post(this)
                .api(new MyTaskApi())
                .request(new HttpCallback<HttpData<MyTaskBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyTaskBean> data) {
                        // Only state 0 updates the screen; any other state leaves the shown values
                        // as they were and shows the server message.
                        if (data.getState() == 0) {
                            //积分
                            curIntegralTv.setText(data.getData().getInfo().getIntegral());
                            // tvGrade2 gets the level name and tvGrade1 the numeric level id, e.g.
                            // id 3 shows "LV:3".
                            tvGrade2.setText(data.getData().getInfo().getLevel_name());
                            tvGrade1.setText("LV:" + data.getData().getInfo().getNow_level_id());
                            //等级
                            nowExpLevelTv.setText("V" + data.getData().getInfo().getNow_level_id());
                            nowExpLevelValueTv.setText(data.getData().getInfo().getNow_level_min());
                            nextExpLevelTv.setText("V" + data.getData().getInfo().getNext_level_id());
                            nextExpLevelValueTv.setText(data.getData().getInfo().getNext_level_min());
                            curExpValueTv.setText(data.getData().getInfo().getExp());
                            // The bar spans only the current level band: with exp 150, now min 100
                            // and next min 300, max becomes 200 and progress 50, so the bar is a
                            // quarter full. All three strings must be decimal integers, since
                            // Integer.parseInt throws NumberFormatException otherwise.
                            int progress = Integer.parseInt(data.getData().getInfo().getExp());
                            int max = Integer.parseInt(data.getData().getInfo().getNext_level_min());
                            int min = Integer.parseInt(data.getData().getInfo().getNow_level_min());
                            curExpProgressbar.setMax(max - min);
                            curExpProgressbar.setProgress(progress - min);
                            // The label can only be placed after layout, once the bar's width and
                            // x are known. The latest listener stays registered and repositions the label
                            // on every later layout pass.
                            if (expLabelListener != null) {
                                // Without this removal every reload would add another listener,
                                // each still holding the values captured from its own response.
                                curExpProgressbar.getViewTreeObserver().removeOnGlobalLayoutListener(expLabelListener);
                            }
                            expLabelListener =
                                    () -> {
                                        // Width and x are read at each layout pass, so the label
                                        // follows the bar if it is resized.
                                        int width = curExpProgressbar.getWidth();

                                        // Offset is the fill fraction in pixels: a 400 px bar at
                                        // progress 50 of 200 gives 100.0.
                                        double offset = width * 1.0 * (progress - min) / (max - min);
                                        double x = curExpProgressbar.getX();

                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) curExpValueLayout.getLayoutParams();
                                        // Centers the label over the end of the fill: with bar x
                                        // 20, offset 100 and label text width 60, leftMargin is 20
                                        // + 100 - 30 = 90; the cast truncates toward zero.
                                        int leftMargin = (int) (x + offset - curExpValueTv.getWidth() / 2.0);
                                        // setLayoutParams requests another layout, which fires
                                        // this listener again; updating only on change keeps that
                                        // from repeating endlessly.
                                        if (layoutParams.leftMargin != leftMargin) {
                                            layoutParams.leftMargin = leftMargin;
                                            curExpValueLayout.setLayoutParams(layoutParams);
                                        }
                                    };
                            curExpProgressbar.getViewTreeObserver().addOnGlobalLayoutListener(expLabelListener);
                            //新手任务
                            newAdapter.setList(data.getData().getNewer());
                            //每日任务
                            dailyTasksAdapter.setList(data.getData().getDaily_tasks());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }

    @OnClick({R.id.back_btn, R.id.cur_integral_layout, R.id.rules_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.cur_integral_layout:
                // Points tap opens the points detail screen.
                startActivity(MyIntegralDetailActivity.class);
                break;
            case R.id.rules_btn:
                // Rules tap opens IntegralRuleActivity with the string extra type set to level.
                startActivity(new Intent(
                        this,
                        IntegralRuleActivity.class
                ).putExtra("type", "level"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields and connects onViewClicked; they stay null and
        // unwired until this runs.
        ButterKnife.bind(this);
    }

    /**
     * Binds daily task rows into item_my_member_level, the same row layout NewAdapter uses, with a
     * jump button per row.
     */
    class DailyTasksAdapter extends BaseQuickAdapter<MyTaskBean.DailyTasksBean, BaseViewHolder> {

        DailyTasksAdapter() {
            super(R.layout.item_my_member_level);

        }

        @Override
        protected void convert(BaseViewHolder helper, MyTaskBean.DailyTasksBean item) {
            // Integral and exp get a "+" prefix and the count shows as times/limit, e.g. "2/5"; a
            // limit of "0" hides both the bar and the count.
            helper.setText(R.id.task_desc_tv, item.getDesc())
                    .setText(R.id.tv_hints, item.getNote())
                    .setText(R.id.task_integral_tv, "+" + item.getIntegral())
                    .setText(R.id.task_exp_tv, "+" + item.getExp())
                    .setText(R.id.task_progress_tv, item.getTimes() + "/" + item.getLimit_times())
                    .setGone(R.id.task_progressbar, item.getLimit_times().equals("0"))
                    .setGone(R.id.task_progress_tv, item.getLimit_times().equals("0"));
            // Both counts must be integer strings, since they are parsed for the bar even when it
            // is hidden.
            ProgressBar progressBar = helper.getView(R.id.task_progressbar);
            progressBar.setMax(Integer.parseInt(item.getLimit_times()));
            progressBar.setProgress(Integer.parseInt(item.getTimes()));

            // Rows are recycled, so the button is made visible first; otherwise a row that once
            // held a task with no jump would keep it hidden.
            helper.setGone(R.id.finish_state_iv, false);
            // An empty jump means no target screen, so the button is hidden.
            if (item.getJump().equals("")) {
                helper.setGone(R.id.finish_state_iv, true);
            } else if (item.getLimit_times().equals(item.getTimes()) && !item.getLimit_times().equals("0")) {
                if (!item.getLimit_times().equals("0")) {
                    helper.setBackgroundResource(R.id.finish_state_iv, R.drawable.grade_content_icon_finish);
                    helper.setEnabled(R.id.finish_state_iv, false);
                }
            } else {
                // Enabling is explicit because a recycled row may have been disabled by a finished
                // task.
                helper.setEnabled(R.id.finish_state_iv, true);
                helper.setBackgroundResource(R.id.finish_state_iv, R.drawable.grade_content_icon_tofinish);
            }

            // A new listener per bind replaces the one on the recycled view and captures this
            // row's item; jump keys not listed below do nothing.
            helper.getView(R.id.finish_state_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (item.getJump()) {
                        case "student_add":
                            startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    // Only result code 101 from AddStudyActivity counts; then
                                    // AppManager gets the updastudy value and the page reloads.
                                    if (resultCode == 101) {
                                        AppManager.getAppManager().setIndextData("updastudy");
                                        initData();
                                    }
                                }
                            });
                            break;
                        case "lesson":
                            // Reloads whatever result code comes back, so progress made on the
                            // visited screen shows on return.
                            startActivityForResult(new Intent(MyMemberLevelActivity.this, TravelActivity.class), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });
                            break;
                        case "study":
                            // No reload here: a Study MessageEvent is posted, the stack returns to
                            // HomeActivity and this screen closes.
                            EventBus.getDefault().post(new MessageEvent("Study"));
                            AppManager.getAppManager().returnToActivity(HomeActivity.class);
                            finish();
                            break;
                        case "clock":
                            startActivityForResult(new Intent(MyMemberLevelActivity.this, PunchTheClockActivity.class), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });

                            break;
                        case "live":

                            startActivityForResult(new Intent(MyMemberLevelActivity.this, LiveOnlineActivity.class), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });
                            break;
                        case "information":

                            // Browser tasks open the URL stored under key new for information,
                            // story for story and base for base, and reload on return.
                            startActivityForResult(BrowserActivity.start(getActivity(), SpUtils.getString(MyMemberLevelActivity.this, "new"), 1), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });
                            break;
                        case "story":
                            startActivityForResult(BrowserActivity.start(getActivity(), SpUtils.getString(MyMemberLevelActivity.this, "story"), 1), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });

                            break;
                        case "base":
                            startActivityForResult(BrowserActivity.start(getActivity(), SpUtils.getString(MyMemberLevelActivity.this, "base"), 1), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });

                            break;
                    }
                }
            });
        }
    }

    /**
     * Binds newcomer task rows into the same row layout; the progress bar and count are always
     * hidden and the hint shown, while button states and jump handling match the daily rows.
     */
    class NewAdapter extends BaseQuickAdapter<MyTaskBean.NewerBean, BaseViewHolder> {

        NewAdapter() {
            super(R.layout.item_my_member_level);

        }

        @Override
        protected void convert(BaseViewHolder helper, MyTaskBean.NewerBean item) {
            helper.setGone(R.id.task_progressbar, true)
                    .setGone(R.id.task_progress_tv, true)
                    .setGone(R.id.tv_hints, false)
                    .setText(R.id.task_desc_tv, item.getDesc())
                    .setText(R.id.tv_hints, item.getNote())
                    .setText(R.id.task_integral_tv, "+" + item.getIntegral())
                    .setText(R.id.task_exp_tv, "+" + item.getExp())
                    .setText(R.id.task_progress_tv, item.getTimes() + "/" + item.getLimit_times());
            // The hidden bar is still filled, so limit and times must still parse as integers.
            ProgressBar progressBar = helper.getView(R.id.task_progressbar);
            progressBar.setMax(Integer.parseInt(item.getLimit_times()));
            progressBar.setProgress(Integer.parseInt(item.getTimes()));

            // Same visibility reset and three button states as the daily rows, needed for the same
            // recycling reason.
            helper.setGone(R.id.finish_state_iv, false);
            if (item.getJump().equals("")) {
                helper.setGone(R.id.finish_state_iv, true);
            } else if (item.getLimit_times().equals(item.getTimes()) && !item.getLimit_times().equals("0")) {
                if (!item.getLimit_times().equals("0")) {
                    helper.setBackgroundResource(R.id.finish_state_iv, R.drawable.grade_content_icon_finish);
                    helper.setEnabled(R.id.finish_state_iv, false);
                }
            } else {
                helper.setEnabled(R.id.finish_state_iv, true);
                helper.setBackgroundResource(R.id.finish_state_iv, R.drawable.grade_content_icon_tofinish);
            }

            // Same jump dispatch as DailyTasksAdapter, with the same reload rules on return.
            helper.getView(R.id.finish_state_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (item.getJump()) {
                        case "student_add":
                            startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    // As in the daily rows, only code 101 sets updastudy and
                                    // reloads.
                                    if (resultCode == 101) {
                                        AppManager.getAppManager().setIndextData("updastudy");
                                        initData();
                                    }
                                }
                            });
                            break;
                        case "lesson":
                            startActivityForResult(new Intent(MyMemberLevelActivity.this, TravelActivity.class), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });
                            break;
                        case "study":
                            // Leaves this page without reloading, as for daily study tasks.
                            EventBus.getDefault().post(new MessageEvent("Study"));
                            AppManager.getAppManager().returnToActivity(HomeActivity.class);
                            finish();
                            break;
                        case "clock":
                            startActivityForResult(new Intent(MyMemberLevelActivity.this, PunchTheClockActivity.class), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });

                            break;
                        case "live":

                            startActivityForResult(new Intent(MyMemberLevelActivity.this, LiveOnlineActivity.class), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });
                            break;
                        case "information":

                            startActivityForResult(BrowserActivity.start(getActivity(), SpUtils.getString(MyMemberLevelActivity.this, "new"), 1), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });
                            break;
                        case "story":
                            startActivityForResult(BrowserActivity.start(getActivity(), SpUtils.getString(MyMemberLevelActivity.this, "story"), 1), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });

                            break;
                        case "base":
                            startActivityForResult(BrowserActivity.start(getActivity(), SpUtils.getString(MyMemberLevelActivity.this, "base"), 1), new OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    initData();
                                }
                            });

                            break;
                    }
                }
            });
        }
    }
}
