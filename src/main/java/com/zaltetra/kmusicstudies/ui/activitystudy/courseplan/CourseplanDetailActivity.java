/*
 * Shows the detail page of one lesson and lets the user pick a class term to buy. initView covers
 * the header views with loading placeholders and sets up the term list. initData then sends two
 * independent requests: one for the lesson's terms and one for the lesson information. Each
 * response is stored in its own field, and the two callbacks check each other's field so the hint
 * view is hidden only after both have succeeded. The buy dialog and its term adapter share the
 * selection state in itemPos, termid and classTitle. The selected term is forwarded to
 * FillInInformationActivity together with the lesson information.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.courseplan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.GetServicesApi;
import com.zaltetra.kmusicstudies.http.request.discover.InformationApi;
import com.zaltetra.kmusicstudies.http.request.discover.LessonTermsApi;
import com.zaltetra.kmusicstudies.http.request.mine.ShopLessonApi;
import com.zaltetra.kmusicstudies.http.response.ShopDowBean;
import com.zaltetra.kmusicstudies.http.response.SmsBean;
import com.zaltetra.kmusicstudies.http.response.discover.InformationDIsBean;
import com.zaltetra.kmusicstudies.http.response.discover.LessonTermsBean;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

public final class CourseplanDetailActivity extends MyActivity {

    /**
     * Term list on the page. It holds at most the first four terms until tvAllJob is tapped.
     */
    @BindView(R.id.rcy_prepare)
    RecyclerView rcyPrepare;

    /**
     * Made visible only when the server returns more than four terms. Tapping it swaps in the full
     * list.
     */
    @BindView(R.id.tv_all_job)
    TextView tvAllJob;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_line)
    LinearLayout llLine;

    /**
     * Hidden when the lesson price is exactly the string "0". Any other value is shown with a ￥
     * prefix.
     */
    @BindView(R.id.tv_shop_pay)
    TextView tvShopPay;

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.guide_banner)
    BGABanner guideBanner;

    @BindView(R.id.rcy_label)
    RecyclerView rcyLabel;

    @BindView(R.id.tv_rw_num1)
    TextView tvRwNum1;
    @BindView(R.id.ll_rcy_label)
    LinearLayout llRcyLabel;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.ll_stsk)
    LinearLayout llStsk;
    @BindView(R.id.ll_recy_item)
    LinearLayout llRecyItem;
    @BindView(R.id.tv_task_hit)
    TextView tvTaskHit;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Both responses in initData set its enabled state, and the response that arrives later has
     * the final say.
     */
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Hidden when the lesson has no terms at all.
     */
    @BindView(R.id.ll_start_list)
    LinearLayout ll_start_list;

    @BindView(R.id.iv_book_hint)
    ImageView ivBookHint;

    /**
     * Lesson id read in initView under the key "id". It is sent with the information and share
     * requests.
     */
    private String typeid;
    /**
     * Assigned in initBanner from the same view id that guideBanner is bound to.
     */
    private BGABanner guide_banner;

    /**
     * Null until the terms request succeeds. The tv_all_job tap and the buy dialog read it.
     */
    LessonTermsBean lessonTermsBean = null;
    /**
     * Null until the information request succeeds. Taps on tv_pay are ignored while it is null,
     * and it is passed on as the "data" extra.
     */
    InformationDIsBean informationDIsBean = null;

    private CourseplanDetailAdapter courseplanDetailAdapter;
    private CourseplanDetailDialogSeplanSelAdapter courseplanDetailDialogSeplanSelAdapter;
    /**
     * Views inside the buy dialog. They are looked up again each time the dialog is shown, and the
     * dialog's term-row clicks update them.
     */
    private TextView tv_course_hint;
    private TextView digTvMoey;
    private RecyclerView rcy_tab_list;

    /**
     * Placeholder set covering the header. It is created in initPlaceholders and cleared once the
     * lesson information arrives.
     */
    private Broccoli mBroccoli;

    /**
     * Id of the term selected in the dialog, or empty when nothing is selected. It is passed as
     * the "termid" extra.
     */
    String termid = "";
    /**
     * Adapter position of the selected dialog row. The value -1 means no row is selected.
     */
    int itemPos = -1;
    /**
     * Name of the selected term, or empty. It is passed as the "title" extra.
     */
    String classTitle = "";
    private TextView tv_index;
    /**
     * Keeps one Broccoli per row view, so a recycled row reuses its placeholder set instead of
     * creating a new one.
     */
    private Map<View, Broccoli> mViewPlaceholderManager = new HashMap<>();

    /**
     * Covers the listed header views with placeholders. Only the success branch of the information
     * callback removes them, so after a failed request they stay visible.
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(getActivity(), R.id.tv_title_name, R.id.tv_site, R.id.tv_day, R.id.tv_start_time, R.id.tv_rw_num1, R.id.ll_rcy_label,
                R.id.tv_people_num, R.id.tv_all_job, R.id.tv_phone, R.id.tv_study_num, R.id.tv_task_hit, R.id.ll_recy_item,R.id.tv_shop_pay);
        mBroccoli.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_plan_detail;
    }

    /**
     * Turns on auto play and inflates item_fresco_not for each picture, loading the model's url
     * into the page image. The click delegate does nothing.
     */
    public void initBanner(List<InformationDIsBean.LessonBean.PicsBean> discoverIndexBean) {
        guide_banner = findViewById(R.id.guide_banner);
        guide_banner.setAutoPlayAble(true);
        guide_banner.setAdapter((BGABanner.Adapter<CardView, InformationDIsBean.LessonBean.PicsBean>) (banner, itemView, model, position) -> {
            ImageView simpleDraweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
            RequestOptions options = new RequestOptions().circleCrop();
            ImageLoaderUtil.loadImg(simpleDraweeView, model.getUrl());
        });
        // The tips argument is null, so only the pictures are supplied.
        guide_banner.setData(R.layout.item_fresco_not, discoverIndexBean, null);
        guide_banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
            }
        });
    }


    /**
     * Fills the header from the lesson information. It is called only from the information
     * callback, after the response has been stored.
     */
    @SuppressLint({"SetTextI18n", "CheckResult"})
    private void initListTab(InformationDIsBean lessonDetailBean) {
        //顶部banner
        initBanner(lessonDetailBean.getLesson().getPics());
        //标题
        tvTitleName.setText(lessonDetailBean.getLesson().getName());
        //天数
        tvDay.setText(lessonDetailBean.getLesson().getDays() + " 天");
        //地点
        tvSite.setText(lessonDetailBean.getLesson().getArea());
        tvStudyNum.setText(lessonDetailBean.getLesson().getStudied_count());
        //标签
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getActivity());
        // Labels are laid out in a single horizontal row.
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyLabel.setLayoutManager(linearLayoutManagers);
        StudiesListLabelAdapter studiesListLabelAdapter = new StudiesListLabelAdapter();
        rcyLabel.setAdapter(studiesListLabelAdapter);
        studiesListLabelAdapter.setList(lessonDetailBean.getLesson().getLabel());

        // The comparison is on the text, not the number. For example, "0" hides the price, while
        // "0.00" would show "￥0.00".
        if (lessonDetailBean.getLesson().getPrice().equals("0")) {
            tvShopPay.setVisibility(View.GONE);
        } else {
            tvShopPay.setVisibility(View.VISIBLE);
            tvShopPay.setText("￥" + lessonDetailBean.getLesson().getPrice());
        }

    }


    /**
     * Placeholders are set up first so the header is covered before any request is sent.
     * courseplanDetailAdapter must exist before the terms callback calls setList on it.
     */
    @Override
    protected void initView() {
        initPlaceholders();
        typeid = getString("id");
        // The right icon triggers onRightClick, which starts sharing.
        setRightIcon(R.drawable.learn_share_icon);
        //开课时间列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        };

        rcyPrepare.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list moves with its scrolling parent rather than
        // scrolling on its own.
        rcyPrepare.setNestedScrollingEnabled(false);
        //开启自定义的测量
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Auto measure lets the list take the height of all its rows instead of a fixed one.
        linearLayoutManager.setAutoMeasureEnabled(true);
        rcyPrepare.setHasFixedSize(true);
        courseplanDetailAdapter = new CourseplanDetailAdapter();
        rcyPrepare.setAdapter(courseplanDetailAdapter);

    }

    /**
     * The two requests run independently and can complete in either order. Neither callback
     * assumes the other one has already run.
     */
    @Override
    protected void initData() {
        EasyHttp.post(this).api(new LessonTermsApi().setId(getString("id")).setType("2")).request(new HttpCallback<HttpData<LessonTermsBean>>(this) {
            @Override
            public void onSucceed(HttpData<LessonTermsBean> data) {
                // A state of 0 is treated as success. Any other state shows the server message as
                // a toast.
                if (data.getState() == 0) {
                    lessonTermsBean = data.getData();
                    // The hint is hidden only if the other response has already been stored.
                    // Whichever callback runs second hides it.
                    if (informationDIsBean != null) {
                        findViewById(R.id.ll_hint).setVisibility(View.GONE);
                    }
                    // With 6 terms, the first 4 are shown and tvAllJob appears. With 3 terms, the
                    // else-if below shows all 3. With 0 terms, the start list is hidden and tvPay
                    // is disabled.
                    if (data.getData().getData().size() > 4) {
                        tvAllJob.setVisibility(View.VISIBLE);
                        // subList is a view of the response list, and the full list stays in
                        // lessonTermsBean for the tv_all_job tap.
                        courseplanDetailAdapter.setList(data.getData().getData().subList(0, 4));
                    }
                    if (data.getData().getData().size() == 0) {
                        //如果班级是空的就隐藏开课时间表 按钮可以为不可点击
                        ll_start_list.setVisibility(View.GONE);
                        tvPay.setEnabled(false);
                    } else if (data.getData().getData().size() <= 4) {
                        courseplanDetailAdapter.setList(data.getData().getData());
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });
        EasyHttp.post(this).api(new InformationApi().setId(typeid)).request(new HttpCallback<HttpData<InformationDIsBean>>(this) {
            @Override
            public void onSucceed(HttpData<InformationDIsBean> data) {
                if (data.getState() == 0) {
                    //0 = 目前不买班级
                    if (data.getData().getCan_buy_terms_count().equals("0")) {
                        tvPay.setEnabled(false);
                    } else {
                        tvPay.setEnabled(true);
                    }

                    if (lessonTermsBean != null) {
                        findViewById(R.id.ll_hint).setVisibility(View.GONE);
                    }
                    informationDIsBean = data.getData();
                    // The header is filled before the placeholders are cleared, so real text
                    // replaces the loading blocks.
                    initListTab(data.getData());
                    mBroccoli.clearAllPlaceholders();
                } else {
                    toast(data.getMessage());
                }
            }
        });

    }


    /**
     * The phone label and its container share one action, which fetches the service number.
     */
    @OnClick({R.id.ll_share, R.id.ll_phones, R.id.tv_phone, R.id.tv_all_job, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                share();
                break;
            case R.id.tv_phone:
            case R.id.ll_phones:
                getServices();
                break;
            case R.id.tv_all_job:
                // Replaces the four-row preview with every term from the stored response.
                courseplanDetailAdapter.setList(lessonTermsBean.getData());
                break;
            case R.id.tv_pay:
                // The buy dialog shows the lesson info, so it opens only once that has loaded.
                if (informationDIsBean == null) {
                    break;
                }
                // The dialog is built anew on each tap, so its views and adapters are fresh every
                // time it opens.
                new BaseDialog.Builder<>(this)
                        // 设置 Dialog 布局
                        .setContentView(R.layout.dialog_couseplan)
                        // 设置 Dialog 动画
                        .setAnimStyle(AnimAction.BOTTOM)
                        .setText(R.id.tv_title_dialog, informationDIsBean.getLesson().getName())
                        .setText(R.id.tv_money, informationDIsBean.getLesson().getPrice())
                        // 设置点击事件
                        .setOnClickListener(R.id.iv_close, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view12) -> dialog.dismiss())
                        .setOnClickListener(R.id.tv_index, (BaseDialog.OnClickListener<TextView>) (dialog, view1) -> {
                            startActivity(new Intent(this, FillInInformationActivity.class).putExtra("data", informationDIsBean).putExtra("title", classTitle).putExtra("termid", termid));
                        })
                        .addOnShowListener(dialog -> {
                            //默认选中是-1
                            itemPos = -1;
                            //加载封面图
                            RCImageView imageView = dialog.findViewById(R.id.iv_item_image);
                            ImageLoaderUtil.loadImg(imageView, informationDIsBean.getLesson().getPic().getUrl());
                            //全部未开课显示文字
                            tv_course_hint = dialog.findViewById(R.id.tv_course_hint);
                            //金额
                            digTvMoey = dialog.findViewById(R.id.tv_money);
                            //按钮
                            tv_index = dialog.findViewById(R.id.tv_index);
                            // Starts disabled, because itemPos was just reset to -1.
                            tv_index.setEnabled(itemPos != -1);
                            //第一步班级
                            RecyclerView recy_course_list = dialog.findViewById(R.id.recy_course_list);
                            LinearLayoutManager managers = new LinearLayoutManager(this);
                            managers.setOrientation(LinearLayoutManager.VERTICAL);
                            //开启自定义的测量
                            managers.setSmoothScrollbarEnabled(true);
                            managers.setAutoMeasureEnabled(true);
                            recy_course_list.setLayoutManager(managers);
                            recy_course_list.setHasFixedSize(true);
                            recy_course_list.setNestedScrollingEnabled(false);
                            //创建适配器
                            CourseplanDetailDialogSeplanAdapter courseplanDetailDialogSeplanAdapter = new CourseplanDetailDialogSeplanAdapter();
                            recy_course_list.setAdapter(courseplanDetailDialogSeplanAdapter);
                            //加载数据
                            courseplanDetailDialogSeplanAdapter.setList(lessonTermsBean != null ? lessonTermsBean.getData() : null);
                            //课程时间
                            rcy_tab_list = dialog.findViewById(R.id.rcy_tab_list);
                            LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
                            linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
                            //开启自定义的测量
                            linearLayoutManagers.setSmoothScrollbarEnabled(true);
                            linearLayoutManagers.setAutoMeasureEnabled(true);
                            rcy_tab_list.setLayoutManager(linearLayoutManagers);
                            rcy_tab_list.setHasFixedSize(true);
                            rcy_tab_list.setNestedScrollingEnabled(false);
                            // Stored in a field so the term adapter's click handler can fill it
                            // with the chosen term's times.
                            courseplanDetailDialogSeplanSelAdapter = new CourseplanDetailDialogSeplanSelAdapter();
                            rcy_tab_list.setAdapter(courseplanDetailDialogSeplanSelAdapter);

                        })
                        .setOnKeyListener((dialog, event) -> false)
                        .show();


                break;
        }
    }

    /**
     * Row adapter for the page's term list. Tapping a row goes straight to the fill-in page with
     * that term, without using the dialog.
     */
    class CourseplanDetailAdapter extends BaseQuickAdapter<LessonTermsBean.DataBean, BaseViewHolder> {

        CourseplanDetailAdapter() {
            super(R.layout.adapter_courseplan_detail);
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonTermsBean.DataBean s) {
            //名称
            baseViewHolder.setText(R.id.tv_name, s.getName());
            //状态
            baseViewHolder.setGone(R.id.tv_course_hint, DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), s.getFinal_paid_at()));
            //金额
            baseViewHolder.setText(R.id.tv_money, String.format("￥%s", s.getPrice()));
            //点击时把对应班级传过去
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到填写信息页面
                    startActivity(new Intent(CourseplanDetailActivity.this, FillInInformationActivity.class).putExtra("data", informationDIsBean).putExtra("title", s.getName()).putExtra("termid", s.getId()));
                }
            });
            //判断是否开班
            if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), s.getFinal_paid_at())) {
                //已过期
                baseViewHolder.setTextColor(R.id.tv_money, ContextCompat.getColor(CourseplanDetailActivity.this, R.color.text_404046)).setGone(R.id.tv_course_hint, false);
            } else {
                //未开班
                baseViewHolder.setTextColor(R.id.tv_money, ContextCompat.getColor(CourseplanDetailActivity.this, R.color.text_FF7856)).setGone(R.id.tv_course_hint, true);
            }
            //时间范围
            if (s.getType().equals("1")) {
                // Both dates must be non-empty. substring(0, 10) keeps the yyyy-MM-dd part of a
                // yyyy-MM-dd HH:mm:ss value, so each date needs at least ten characters.
                if (s.getStarted_at().length() != 0 && s.getEnded_at().length() != 0) {
                    baseViewHolder.setText(R.id.tv_time, String.format("%s至%s", s.getStarted_at().substring(0, 10), s.getEnded_at().substring(0, 10)));
                } else {
                    baseViewHolder.setText(R.id.tv_time, "开课时间待定");
                }
            } else if (s.getType().equals("2")) {
                // For type "2", period_time and times are joined by three spaces.
                baseViewHolder.setText(R.id.tv_time, String.format("%s   %s", s.getPeriod_time(), s.getTimes()));
            } else if (s.getType().equals("3")) {
                baseViewHolder.setText(R.id.tv_time, String.format("%s", s.getTimes()));
            }
        }
    }


    //标签
    class StudiesListLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        StudiesListLabelAdapter() {
            super(R.layout.adapter_studies_list_label);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_lable, s);
            EasyLog.print(s);
        }
    }

    /**
     * Tapping the title bar's right icon starts the same share flow as the share button.
     */
    @Override
    public void onRightClick(View v) {
        share();
    }

    //购买弹窗中的班级列表
    class CourseplanDetailDialogSeplanAdapter extends BaseQuickAdapter<LessonTermsBean.DataBean, BaseViewHolder> {

        CourseplanDetailDialogSeplanAdapter() {
            super(R.layout.adapter_courseplan_detail_dialog_seplan);
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonTermsBean.DataBean s) {
            //名称
            baseViewHolder.setText(R.id.tv_name, s.getName());
            // The check mark and the highlighted background go only to the row whose position
            // equals itemPos.
            baseViewHolder.setGone(R.id.iv_hint, itemPos != baseViewHolder.getPosition());
            baseViewHolder.setBackgroundResource(R.id.rcr_bg, itemPos == baseViewHolder.getPosition() ? R.drawable.bg_home_add_course_856 : R.drawable.bg_home_add_course_f9);
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    //首先对比当下选中是否是当前的position
                    if (itemPos == baseViewHolder.getPosition()) {
                        itemPos = -1;
                        //取消选中时恢复原价 隐藏班级时间 清空班级id
                        digTvMoey.setText(informationDIsBean.getLesson().getPrice());
                        tv_course_hint.setVisibility(View.VISIBLE);
                        rcy_tab_list.setVisibility(View.GONE);
                        classTitle = "";
                        termid = "";
                    } else {
                        //创建一个集合
                        List<String> lists = new ArrayList<>();

                        // Selecting a row shows that term's price and records its name and id for
                        // the fill-in page.
                        digTvMoey.setText(s.getPrice());
                        classTitle = s.getName();
                        termid = s.getId();
                        //如果是1 班级时间 如果是2  选择性。。。 3选择次数
                        if (s.getType().equals("1")) {
                            if (s.getStarted_at().length() == 0 || s.getEnded_at().length() == 0) {
                                lists.add("开课时间待定");
                            } else {
                                lists.add(String.format("%s至%s", s.getStarted_at().substring(0, 10), s.getEnded_at().substring(0, 10)));
                            }
                        } else if (s.getType().equals("2")) {
                            lists.add(s.getPeriod_time());
                            lists.add(s.getTimes());
                        } else if (s.getType().equals("3")) {
                            lists.add(String.format("%s", s.getTimes()));
                        }
                        //展示班级时间
                        rcy_tab_list.setVisibility(View.VISIBLE);
                        //把“全部未开课” 隐藏
                        tv_course_hint.setVisibility(View.GONE);
                        //加载数据
                        courseplanDetailDialogSeplanSelAdapter.setList(lists);
                        // itemPos is set last, after the other selection state has been updated.
                        itemPos = baseViewHolder.getPosition();
                    }
                    //更新数据
                    tv_index.setEnabled(itemPos != -1);
                    // All rows are rebound so the previously selected row loses its check mark and
                    // highlight.
                    CourseplanDetailDialogSeplanAdapter.this.notifyDataSetChanged();
                }
            });

        }
    }


    /**
     * Shows each time entry of the selected term as one item in the dialog's horizontal list.
     */
    class CourseplanDetailDialogSeplanSelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        CourseplanDetailDialogSeplanSelAdapter() {
            super(R.layout.adapter_courseplan_detail_dialog_seplan_sel);
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            //名称
            baseViewHolder.setText(R.id.tv_name, s);
        }
    }

    //加载动画
    class HintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HintAdapter() {
            super(R.layout.adapter_courseplan_detail_hint);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            // The Broccoli is looked up by the row view, which lets a recycled row keep its
            // instance.
            Broccoli broccoli = mViewPlaceholderManager.get(baseViewHolder.itemView);
            if (broccoli == null) {
                broccoli = new Broccoli();
                mViewPlaceholderManager.put(baseViewHolder.itemView, broccoli);
            }
            // Clearing first keeps repeated bindings of the same view from stacking placeholders.
            broccoli.removeAllPlaceholders();
            broccoli.addPlaceholder(
                    new PlaceholderParameter.Builder()
                            .setView(baseViewHolder.getView(R.id.tv_name))
                            .setDrawable(new BroccoliGradientDrawable(
                                    Color.parseColor("#DDDDDD"),
                                    Color.parseColor("#CCCCCC"),
                                    0,
                                    1000,
                                    new LinearInterpolator()
                            ))
                            .build()
            );

            broccoli.addPlaceholder(
                    new PlaceholderParameter.Builder()
                            .setView(baseViewHolder.getView(R.id.tv_money))
                            .setDrawable(new BroccoliGradientDrawable(
                                    Color.parseColor("#DDDDDD"),
                                    Color.parseColor("#CCCCCC"),
                                    0,
                                    1000,
                                    new LinearInterpolator()
                            ))
                            .build()
            );
            broccoli.addPlaceholder(
                    new PlaceholderParameter.Builder()
                            .setView(baseViewHolder.getView(R.id.tv_time))
                            .setDrawable(new BroccoliGradientDrawable(
                                    Color.parseColor("#DDDDDD"),
                                    Color.parseColor("#CCCCCC"),
                                    0,
                                    1000,
                                    new LinearInterpolator()
                            ))
                            .build()
            );
            broccoli.addPlaceholder(
                    new PlaceholderParameter.Builder()
                            .setView(baseViewHolder.getView(R.id.tv_course_hint))
                            .setDrawable(new BroccoliGradientDrawable(
                                    Color.parseColor("#DDDDDD"),
                                    Color.parseColor("#CCCCCC"),
                                    0,
                                    1000,
                                    new LinearInterpolator()
                            ))
                            .build()
            );
            // Starts the placeholder animation on the four views just added.
            broccoli.show();
        }
    }

    //拨打电话
    private void getServices() {
        //获取客服电话
        EasyHttp.post(this).api(new GetServicesApi()).request(new HttpCallback<HttpData<SmsBean>>(this) {
            @Override
            public void onSucceed(HttpData<SmsBean> datas) {
                if (datas.getState() == 0) {
                    List<String> data = new ArrayList<>();
                    data.add(String.format("呼叫 %s", datas.getData().getPhone()));
                    new MenuDialog.Builder(getActivity(), true).setList(data).setListener(new MenuDialog.OnListener<String>() {
                        @Override
                        public void onSelected(BaseDialog dialog, int position, String string) {
                            // The menu has only one entry, so any selection dials the fetched
                            // number.
                            callPhone(datas.getData().getPhone());
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
                } else {
                    toast(datas.getMessage());
                }
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number already filled in. The call itself is placed by
     * the user.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Requests the share content for this lesson. After a platform is chosen, it records the share
     * as "lesson_share" for typeid and shares the server's url, title, description and cover. A
     * non-zero state shows nothing.
     */
    private void share() {
        EasyHttp.post(this).api(new ShopLessonApi().setId(typeid)).request(new HttpCallback<HttpData<ShopDowBean>>(this) {
            @Override
            public void onSucceed(HttpData<ShopDowBean> datas) {
                if (datas.getState() == 0) {
                    new ShareDialog.Builder(getActivity())
                            // 分享的标题
                            .setShareTitle("Github")
                            // 分享的描述
                            .setShareDescription("AndroidProject")
                            // 分享的图片
                            .setShareLogo("https://avatars.example/u/1?s=460&v=4")
                            // 分享的链接
                            .setShareUrl("https://code.example/sample/project")
                            // 设置 Item 对应事件
                            .setItemListener( new ShareDialog.Builder.ItemOnShareListener() {
                                @Override
                                public void onSucceed(int platform) {
                                    // The share is recorded before the content is handed to
                                    // WxShareUtils for the chosen platform.
                                    setSareData("lesson_share",typeid);
                                    WxShareUtils.shareWeb(getActivity(), datas.getData().getUrl(), datas.getData().getTitle(), datas.getData().getDesc(),datas.getData().getCover(), platform);
                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
