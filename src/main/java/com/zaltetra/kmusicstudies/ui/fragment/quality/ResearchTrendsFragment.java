/*
 * Shows the detail of one study point: an HTML description in a web view that can be collapsed, a
 * grid of research tasks, a list of family tasks, a list of school practices and a clock-in task
 * card. initView binds the lists to their adapters and installs the click handlers. The host then
 * calls setData, which fills every section and stores the bean that later taps read. Tapping a
 * task opens the unlock dialog from addStudyPerfect, a guide screen, or one of five challenge
 * screens picked by the task's type code. After each page load the web view height is measured
 * into webViewHeights, which the expand toggle uses to restore the full height.
 */
package com.zaltetra.kmusicstudies.ui.fragment.quality;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyLog;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.SchoolPracticeDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchInTaskDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.PayUnlockNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.AnswerActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.AudioChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.CodeScanningChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.PhotoChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.VideoChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.UpOnesSleeveActivity;
import com.zaltetra.kmusicstudies.ui.adapter.SchoolPracticesAdapter;
import com.zaltetra.kmusicstudies.ui.adapter.YoungTabAdapter;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 * Hosted inside DetailsOfResearchSitesActivity, as the cast in initView requires, even though the
 * generic parameter names CopyActivity.
 */
public class ResearchTrendsFragment extends MyFragment<CopyActivity> {

    public static ResearchTrendsFragment newInstance() {
        return new ResearchTrendsFragment();
    }

    @BindView(R.id.rcyList)
    RecyclerView rcyList;//研学素材
    @BindView(R.id.webview)
    BrowserView webview;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_type_name)
    TextView tv_type_name;//研学生动
    @BindView(R.id.bottom_textviews)
    TextView bottomTextviews; //展开更多
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;//任务分组
    @BindView(R.id.tv_task_nums)
    TextView tvTaskNums;//总共任务数
    @BindView(R.id.school_prics_list)
    RecyclerView school_prics_list;
    @BindView(R.id.class_name)
    AppCompatTextView class_name;
    private SchoolPracticesAdapter schoolPracticesAdapter;
    private ResearchTrendsAdapter researchTrendsAdapter;
    /*家庭成长任务*/
    @BindView(R.id.family_list)
    RecyclerView family_list;
    private FamilysAdapter familysAdapter;
    @BindView(R.id.layout_failmy)
    LinearLayout layout_failmy;
    @BindView(R.id.family_num)
    TextView family_num;//家庭成长任务数量
    /**
     * Stored by setData. The click handlers and the unlock dialog all dereference it, so they
     * depend on setData having run before any tap.
     */
    private LifeLessonPointDetailBean lifeLessonPointDetailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_school_detail;
    }

    @BindView(R.id.young_layots)
    LinearLayout young_layots;//青灵打卡显示隐藏
    @BindView(R.id.young_layout)
    LinearLayout young_layout;
    @BindView(R.id.young_name)
    AppCompatTextView young_name;//青灵打卡任务名称
    @BindView(R.id.young_typename)
    RecyclerView young_typename;//青灵打卡tablayout
    @BindView(R.id.young_day)
    AppCompatTextView young_day;//打卡多少人
    @BindView(R.id.young_days)
    AppCompatTextView young_days;//是否打卡
    /**
     * Starts empty and is first set from setData's id argument. Each task tap in either adapter
     * overwrites it with that task's id, so it holds whichever value was assigned last.
     */
    String taskId = "";
    private YoungTabAdapter youngTabAdapter;
    @BindView(R.id.tv_tip)
    AppCompatTextView tv_tip;

    @Override
    protected void initView() {
        // Three-column vertical grid for the research tasks. Nested scrolling is turned off so the
        // grid scrolls with its parent instead of on its own.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3);
        //设置方向
        gridLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        gridLayoutManager1.setSmoothScrollbarEnabled(true);
        gridLayoutManager1.setAutoMeasureEnabled(true);
        rcyList.setLayoutManager(gridLayoutManager1);
        rcyList.setHasFixedSize(true);
        rcyList.setNestedScrollingEnabled(false);
        // The custom client must be installed before any content loads, because its onPageFinished
        // is what measures the page height and decides whether the toggle label is shown.
        webview.setBrowserViewClient(new MyWebViewClient());
        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultFontSize(15);
        //支持与js交互
        webSettings.setJavaScriptEnabled(true);
        // The label text itself serves as the expanded/collapsed state; the click handler below
        // compares against this exact string.
        bottomTextviews.setText("--  展开更多  --");
        bottomTextviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A match with the expand label means the view is collapsed, so the height becomes
                // webViewHeights. For example, after a load measured at 850 px, tapping sets 850
                // and switches to the collapse label. Otherwise the view shrinks back to 300 px.
                // If no load has finished yet, webViewHeights is still 0.
                if (bottomTextviews.getText().toString().equals("--  展开更多  --")) {
                    bottomTextviews.setText("--  收起  --");
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) webview.getLayoutParams(); //取控件当前的布局参数
                    linearParams2.height = webViewHeights;
                    webview.setLayoutParams(linearParams2);
                } else {
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) webview.getLayoutParams(); //取控件当前的布局参数
                    linearParams2.height = 300;
                    webview.setLayoutParams(linearParams2);
                    bottomTextviews.setText("--  展开更多  --");
                }


            }
        });
        researchTrendsAdapter = new ResearchTrendsAdapter();
        rcyList.setAdapter(researchTrendsAdapter);

        schoolPracticesAdapter = new SchoolPracticesAdapter();
        school_prics_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        school_prics_list.setAdapter(schoolPracticesAdapter);


        /*家庭成长任务*/
        familysAdapter = new FamilysAdapter();
        family_list.setAdapter(familysAdapter);

        /*青灵打卡*/
        youngTabAdapter = new YoungTabAdapter();
        young_typename.setAdapter(youngTabAdapter);
        // The page at position 0 of the host's pager is bound to this fragment's root view. This
        // cast fails unless the host activity is a DetailsOfResearchSitesActivity.
        DetailsOfResearchSitesActivity activity = (DetailsOfResearchSitesActivity) getActivity();
        activity.getPager().setObjectForPosition(getView(), 0);
        // The task section stays hidden until setData receives a non-empty task list.
        llBottom.setVisibility(View.GONE);

        /*学校实践*/
        schoolPracticesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the practice detail with both the study point id and the tapped practice's
                // idX. This reads lifeLessonPointDetailBean, so it relies on setData having run.
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", lifeLessonPointDetailBean.getData().getId());
                bundle1.putString("school_practice_id", schoolPracticesAdapter.getData().get(position).getIdX());
                ActivityUtils.startActivity(bundle1, SchoolPracticeDetailsActivity.class);
            }
        });
        young_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the clock-in task detail using the clock_task_id from the stored bean. The
                // result callback is empty, so nothing here refreshes when that screen returns.
                startActivityForResult(new Intent(getActivity(), PunchInTaskDetailsActivity.class).putExtra("id", lifeLessonPointDetailBean.getData().getClock_task_id()), new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                    }
                });
            }
        });
    }

    /**
     * Largest web view height seen so far, in pixels. It starts at 0 and only grows, because both
     * measuring paths replace it only with a larger reading. Collapsing to 300 therefore never
     * shrinks the stored full height.
     */
    int webViewHeights;

    /**
     * Created with the default constructor, so it runs on the looper of the thread that builds the
     * fragment. It only reacts to messages whose what is 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Waits 1000 ms, then re-measures the web view and keeps the larger height. Unlike
                // the page-finished path, it does not change the toggle or the layout; it only
                // logs the height and whether it exceeds 300.
                postDelayed(() -> {
                    if (webview.getHeight() > webViewHeights) {
                        webViewHeights = webview.getHeight();
                    }
                    EasyLog.print(webview.getHeight() + ".getHeight()" + (webViewHeights > 300));
                }, 1000);
            }
        }
    };

    /**
     * Fills all sections from one response and records id as the current task id. Each getter
     * chain is dereferenced directly, so null lists or null status strings in the response throw.
     */
    public void setData(LifeLessonPointDetailBean response, String id) {
        taskId = id;
        lifeLessonPointDetailBean = response;
        // Loads the HTML that getNewData produces from the description, with no base URL. When
        // loading finishes, MyWebViewClient measures the height.
        webview.loadDataWithBaseURL(null, getNewData(response.getData().getDesc()), "text/html", "utf-8", null);
        if (response.getData().getTasks().size() == 0) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        tv_type_name.setText(response.getData().getOut_school_status_str());
        // Shows the task count in parentheses; for example, four tasks display as "(4)".
        tvTaskNums.setText("(" + response.getData().getTasks().size() + ")");
        researchTrendsAdapter.setList(response.getData().getTasks());

        if (response.getData().getFamily_tasks().size() == 0) {
            layout_failmy.setVisibility(View.GONE);
        } else {
            layout_failmy.setVisibility(View.VISIBLE);
        }
        familysAdapter.setList(response.getData().getFamily_tasks());
        family_num.setText("(" + response.getData().getFamily_tasks().size() + ")");
        // Status "1" and "2" each show their own tip and hide both the practice list and the class
        // name. Any other value hides the tip and shows both. The list is filled in every case.
        if (response.getData().getSchool_practice_status().equals("1")) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("温馨提示：学校实践活动是由学校根据课程指导文件独立组织的学校活动");
            school_prics_list.setVisibility(View.GONE);
            class_name.setVisibility(View.GONE);
        } else if (response.getData().getSchool_practice_status().equals("2")) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("温馨提示：学生所在学校班级暂未开启本课程学校实践");
            school_prics_list.setVisibility(View.GONE);
            class_name.setVisibility(View.GONE);
        } else {
            tv_tip.setVisibility(View.GONE);
            school_prics_list.setVisibility(View.VISIBLE);
            class_name.setVisibility(View.VISIBLE);
        }
        schoolPracticesAdapter.setList(response.getData().getSchool_practices());
        class_name.setText(response.getData().getClass_name());

        // An idX of "0" hides the clock-in card. Nothing in this method sets it visible again, so
        // a later call with a real task leaves it hidden.
        if (response.getData().getClock_task().getIdX().equals("0")) {
            young_layots.setVisibility(View.GONE);
        }

        young_name.setText(response.getData().getClock_task().getTitle());
        youngTabAdapter.setNewInstance(response.getData().getClock_task().getDimension_names());
        young_day.setText(response.getData().getClock_task().getDynamic_user_count() + "人已打卡 | ");
        // Only "1" counts as clocked in; any other value shows the not-clocked label.
        if (response.getData().getClock_task().getClocked().equals("1")) {
            young_days.setText("已打卡");
        } else {
            young_days.setText("未打卡");
        }

    }

    @Override
    protected void initData() {

    }


    /**
     * Measures the rendered page after each load and decides whether the description starts
     * collapsed.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The new thread only schedules the check. The measuring and the layout changes inside
            // run after a 1000 ms delay rather than at the instant loading reports finished.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    postDelayed(() -> {
                        if (webview.getHeight() > webViewHeights) {
                            webViewHeights = webview.getHeight();
                        }
                        // Taller than 300 px means the text is clamped to 300 px and the expand
                        // label shown. For example, a reading of 850 stores 850, sets the height
                        // to 300 and shows the toggle, while a reading of 250 hides the toggle and
                        // leaves the height alone.
                        if (webViewHeights > 300) {
                            bottomTextviews.setVisibility(View.VISIBLE);
                            bottomTextviews.setText("--  展开更多  --");
                            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) webview.getLayoutParams(); //取控件当前的布局参数
                            linearParams2.height = 300;
                            webview.setLayoutParams(linearParams2);
                        } else {
                            bottomTextviews.setVisibility(View.GONE);
                        }
                        EasyLog.print(webview.getHeight() + ".getHeight()" + (webViewHeights > 300));
                    }, 1000);
                }
            }).start();
        }

        /**
         * Returning true stops the web view from following any link tapped inside the description.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }

    /**
     * 家庭成长任务
     */
    class FamilysAdapter extends BaseQuickAdapter<LifeLessonPointDetailBean.DataBean.TasksBean, BaseViewHolder> {

        /**
         * Uses the same item layout as ResearchTrendsAdapter; only the lock rule and the extras
         * passed on tap differ.
         */
        FamilysAdapter() {
            super(R.layout.adapter_research_trends);
        }

        @Override
        protected void convert(BaseViewHolder holder, LifeLessonPointDetailBean.DataBean.TasksBean menuBean) {
            // Status "1" reads as locked, "2" as ready to challenge, and any other value as
            // completed.
            holder.setText(R.id.tv_title, menuBean.getName()).setText(R.id.tv_hint, menuBean.getStatus().equals("1") ? "待解锁" : menuBean.getStatus().equals("2") ? "待挑战" : "已完成");
            (Glide.with(getActivity()).load(bgColocs[(holder.getLayoutPosition()) % 6]).error(R.drawable.defaults).placeholder(R.drawable.defaults).centerCrop()).into((RCImageView) holder.getView(R.id.iv_bg));
            // The bar only displays the earned stars. It is hidden for locked tasks but still gets
            // its rating set.
            RatingBar ratingBar = holder.getView(R.id.rb_normal);
            ratingBar.setIsIndicator(true);
            if (menuBean.getStatus().equals("1")) {
                ratingBar.setVisibility(View.GONE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
            }
            // gain_stars must parse as a float; a non-numeric value throws NumberFormatException
            // and a null one throws NullPointerException.
            ratingBar.setRating(Float.parseFloat(menuBean.getGain_stars()));
            // Type codes "1" to "5" each pick an icon. Any other code sets none here, so the view
            // keeps whatever background it already had.
            switch (menuBean.getType()) {
                case "1":
                    holder.setBackgroundResource(R.id.iv_icon, R.drawable.task_content_icon_qian);
                    break;
                case "2":
                    holder.setBackgroundResource(R.id.iv_icon, R.drawable.task_content_icon_paizhao);
                    break;
                case "3":
                    holder.setBackgroundResource(R.id.iv_icon, R.drawable.task_content_icon_video);
                    break;
                case "4":
                    holder.setBackgroundResource(R.id.iv_icon, R.drawable.task_content_icon_voice);
                    break;
                case "5":
                    holder.setBackgroundResource(R.id.iv_icon, R.drawable.task_content_icon_datione);
                    break;
            }
            // Records the tapped task in taskId before routing, so the extras below carry this
            // task's id.
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taskId = menuBean.getId();
                    // For family tasks the lock is decided at lesson level: a family_auth of "2"
                    // opens the unlock dialog whatever the task's own status is.
                    if (lifeLessonPointDetailBean.getData().getFamily_auth().equals("2")) {
                        addStudyPerfect();
                    } else {
                        // The guide screen comes first only when the guide is switched on ("1")
                        // and the guide's finish time is an empty string. Once the finish time is
                        // filled, taps go straight to the challenge.
                        if (menuBean.getOpen_guide().equals("1") && menuBean.getFinish_guide_at().equals("")) {
                            startActivity(new Intent(getActivity(), UpOnesSleeveActivity.class)
                                    .putExtra("id", taskId)
                                    .putExtra("class_id", getString("id"))
                                    .putExtra("data", menuBean));
                        } else {
                            // Routes by type code to the scan, photo, video, audio or answer
                            // screen, passing the task and its id. Unknown codes open nothing.
                            switch (menuBean.getType()) {
                                case "1":
                                    startActivity(new Intent(getActivity(), CodeScanningChallengeActivity.class)
                                            .putExtra("data", menuBean)
                                            .putExtra("id", taskId));
                                    break;
                                case "2":
                                    startActivity(new Intent(getActivity(), PhotoChallengeActivity.class)
                                            .putExtra("data", menuBean)
                                            .putExtra("id", taskId));
                                    break;
                                case "3":
                                    startActivity(new Intent(getActivity(), VideoChallengeActivity.class)
                                            .putExtra("data", menuBean)
                                            .putExtra("id", taskId));
                                    break;
                                case "4":
                                    startActivity(new Intent(getActivity(), AudioChallengeActivity.class)
                                            .putExtra("data", menuBean)
                                            .putExtra("id", taskId));
                                    break;
                                case "5":
                                    startActivity(new Intent(getActivity(), AnswerActivity.class)
                                            .putExtra("data", menuBean)
                                            .putExtra("id", taskId));
                                    break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Eight colour resource ids, listed alongside the eight drawables in bgColocs.
     */
    int[] bgColoc = {R.color.bg_b837, R.color.bg_659, R.color.bg_1fc, R.color.bg_897, R.color.bg_652, R.color.bg_a5f, R.color.bg_2fc, R.color.bg_56a};
    /**
     * Item backgrounds are indexed by layout position modulo 6, so only the first six entries are
     * reached. For example, position 7 uses index 1.
     */
    int[] bgColocs = {R.drawable.shadow_151859, R.drawable.shadow_143, R.drawable.shadow_162157, R.drawable.shadow_162247, R.drawable.shadow_162328, R.drawable.shadow_162443, R.drawable.shadow_162516, R.drawable.shadow_162545};

    /**
     * 研学素材
     */
    class ResearchTrendsAdapter extends BaseQuickAdapter<LifeLessonPointDetailBean.DataBean.TasksBean, BaseViewHolder> {

        /**
         * Renders the research-task grid and routes taps; the item layout is shared with
         * FamilysAdapter.
         */
        ResearchTrendsAdapter() {
            super(R.layout.adapter_research_trends);
        }

        /**
         * Binds the title, status label, background, star rating and type icon the same way
         * FamilysAdapter does.
         */
        @Override
        protected void convert(BaseViewHolder holder, LifeLessonPointDetailBean.DataBean.TasksBean menuBean) {
            holder.setText(R.id.tv_title, menuBean.getName()).setText(R.id.tv_hint, menuBean.getStatus().equals("1") ? "待解锁" : menuBean.getStatus().equals("2") ? "待挑战" : "已完成");
            (Glide.with(getActivity()).load(bgColocs[(holder.getLayoutPosition()) % 6]).error(R.drawable.defaults).placeholder(R.drawable.defaults).centerCrop()).into((RCImageView) holder.getView(R.id.iv_bg));
            RatingBar ratingBar = holder.getView(R.id.rb_normal);
            ratingBar.setIsIndicator(true);
            if (menuBean.getStatus().equals("1")) {
                ratingBar.setVisibility(View.GONE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
            }
            ratingBar.setRating(Float.parseFloat(menuBean.getGain_stars()));
            switch (menuBean.getType()) {
                case "1":
                    holder.setBackgroundResource(R.id.iv_icon, R.drawable.task_content_icon_qian);
                    break;
                case "2":
                    holder.setBackgroundResource(R.id.iv_icon, R.drawable.task_content_icon_paizhao);
                    break;
                case "3":
                    holder.setBackgroundResource(R.id.iv_icon, R.drawable.task_content_icon_video);
                    break;
                case "4":
                    holder.setBackgroundResource(R.id.iv_icon, R.drawable.task_content_icon_voice);
                    break;
                case "5":
                    holder.setBackgroundResource(R.id.iv_icon, R.drawable.task_content_icon_datione);
                    break;
            }
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taskId = menuBean.getId();
                    // Here the lock comes from the task's own status: "1" opens the unlock dialog
                    // instead of any challenge.
                    if (menuBean.getStatus().equals("1")) {
                        addStudyPerfect();
                    } else {
                        if (menuBean.getOpen_guide().equals("1") && menuBean.getFinish_guide_at().equals("")) {
                            startActivity(new Intent(getActivity(), UpOnesSleeveActivity.class)
                                    .putExtra("id", taskId)
                                    .putExtra("class_id", getString("id"))
                                    .putExtra("data", menuBean));
                        } else {
                            switch (menuBean.getType()) {
                                case "1":
                                    // Only the scan challenge opened from this adapter also
                                    // receives the class_id extra; the other four types get just
                                    // the task and its id.
                                    startActivity(new Intent(getActivity(), CodeScanningChallengeActivity.class)
                                            .putExtra("data", menuBean)
                                            .putExtra("class_id", getString("id"))
                                            .putExtra("id", taskId));
                                    break;
                                case "2":
                                    startActivity(new Intent(getActivity(), PhotoChallengeActivity.class)
                                            .putExtra("data", menuBean)
                                            .putExtra("id", taskId));
                                    break;
                                case "3":
                                    startActivity(new Intent(getActivity(), VideoChallengeActivity.class)
                                            .putExtra("data", menuBean)
                                            .putExtra("id", taskId));
                                    break;
                                case "4":
                                    startActivity(new Intent(getActivity(), AudioChallengeActivity.class)
                                            .putExtra("data", menuBean)
                                            .putExtra("id", taskId));
                                    break;
                                case "5":
                                    startActivity(new Intent(getActivity(), AnswerActivity.class)
                                            .putExtra("data", menuBean)
                                            .putExtra("id", taskId));
                                    break;
                            }
                        }
                    }
                }
            });
        }


    }

    /**
     * Shows the unlock prompt. The button background depends on whether open_purchase_field is
     * empty. A non-empty field is shown as a toast and the dialog stays open; an empty one opens
     * the purchase screen and closes the dialog.
     */
    private void addStudyPerfect() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "温馨提示")
                .setText(R.id.tv_ui_determine, "立即解锁")
                .setBackground(R.id.tv_ui_determine, lifeLessonPointDetailBean.getData().getOpen_purchase_field().equals("") ? R.drawable.bg_pay_corner20893 : R.drawable.bg_pay_corner208931)
                .setText(R.id.tv_comment_name, "解锁该单元后，才能进行研学点的任务挑战哦 ~")
                // 设置点击事件
                .setOnClickListener(R.id.tv_ui_determine, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // The dialog is dismissed only on the path that opens the payment screen;
                    // after the toast it stays on screen.
                    if (!lifeLessonPointDetailBean.getData().getOpen_purchase_field().equals("")) {
                        toast(lifeLessonPointDetailBean.getData().getOpen_purchase_field());
                    } else {
                        // Passes the study point id taken from the fragment arguments, plus the
                        // lesson id from the bean. When payment returns, the callback calls
                        // initData, which is empty in this class.
                        startActivityForResult(new Intent(getActivity(), PayUnlockNewActivity.class).putExtra("point_id", getArguments().getString("id")).putExtra("id", lifeLessonPointDetailBean.getData().getLesson_id()), new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                initData();
                            }
                        });
                        dialog.dismiss();
                    }

                })
                .addOnShowListener(dialog -> {
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Injects JavaScript into the loaded page that caps every image at 100% of the page width and
     * sets its height to auto, so images scale down instead of overflowing horizontally.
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

}
