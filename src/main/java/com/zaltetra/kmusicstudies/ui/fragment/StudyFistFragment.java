package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.CheckNet;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.DocumentApi;
import com.zaltetra.kmusicstudies.http.request.ImDynamicsApi;
import com.zaltetra.kmusicstudies.http.request.MyInfoApi;
import com.zaltetra.kmusicstudies.http.request.TeacherApi;
import com.zaltetra.kmusicstudies.http.request.V2GrowthRecommendsApi;
import com.zaltetra.kmusicstudies.http.request.discover.ImprintsDetailApi;
import com.zaltetra.kmusicstudies.http.request.student.InfoApi;
import com.zaltetra.kmusicstudies.http.request.student.LeadApi;
import com.zaltetra.kmusicstudies.http.request.student.SetDefaultApi;
import com.zaltetra.kmusicstudies.http.response.DocumentBean;
import com.zaltetra.kmusicstudies.http.response.ImDdynamicsBean;
import com.zaltetra.kmusicstudies.http.response.MyInfoBean;
import com.zaltetra.kmusicstudies.http.response.discover.DiscoverIndexBean;
import com.zaltetra.kmusicstudies.http.response.discover.ImprintListBean;
import com.zaltetra.kmusicstudies.http.response.study.InfoBean;
import com.zaltetra.kmusicstudies.http.response.study.LeadBean;
import com.zaltetra.kmusicstudies.http.response.study.WebSBean;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.AlbumActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.CourseListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.DocumtActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthAuthActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveOnlineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.QualityFilesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.AddStudyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.CleassListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.EditStudyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.PayCleassActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.TaskListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.TimetableActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.TaskListsActivity;
import com.zaltetra.kmusicstudies.ui.adapter.Growth_ArthAdapter;
import com.zaltetra.kmusicstudies.ui.adapter.TypeListAdapter;
import com.zaltetra.kmusicstudies.ui.dialog.InputDialog;
import com.zaltetra.kmusicstudies.ui.dialog.UpdateDialog;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ConfigManage;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.FormatCurrentData;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SPUtilss;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.GridSpacingItemDecoration;
import com.zaltetra.kmusicstudies.widget.GuideView;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeFactory;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosted by HomeActivity: several handlers cast getActivity() to HomeActivity, and request
 * callbacks pass it as their listener, so attaching it to any other activity type would fail with
 * a ClassCastException at those points.
 */
public final class StudyFistFragment extends MyFragment<HomeActivity> {


    @BindView(R.id.titlebar)
    LinearLayoutCompat titlebar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;
    @BindView(R.id.tv_set_token)
    TextView tv_set_token;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_szjy)
    TextView tv_szjy;
    /**
     * Entry to the course list with type "1", handled by onViewClicked; the lead reply hides it
     * for either value of term_relate, and the logged-out branch of initData hides it too.
     */
    @BindView(R.id.iv_studys)
    TextView ivStudys;
    /**
     * Entry to the course list with type "2", handled by onViewClicked; the lead reply hides it
     * for either value of life_term_relate, and the logged-out branch of initData hides it as
     * well.
     */
    @BindView(R.id.iv_studys_life)
    TextView ivStudysLife;
    private TextView more_layout;
    private LinearLayout ll_young_dt;
    private LinearLayout ll_study;
    /**
     * Left package-private and without a binding; initView looks it up only while it is still
     * null, and setOnCli needs it set because it attaches a listener to it unconditionally.
     */
    TextView tv_work;
    @BindView(R.id.recycler_tab_layout)
    RecyclerView recycler_tab_layout;
    private TextView tv_task;
    private TextView tv_schedule;
    private LinearLayout ll_clock;
    private TextView tv_clock_detail;
    private TextView tv_clock_name;
    private TextView tv_man;
    private TextView tv_woman;
    private TextView tv_site;
    private TextView tv_le_detail;
    private TextView tv_clock_hint;
    private LinearLayout ll_banner;
    private LinearLayout ll_no_course;
    private LinearLayout ll_text_dt;
    private LinearLayout layout_oclick_details;
    private LinearLayout ll_study_message;
    private TextView tv_add_study;
    private TextView tv_student_ev;
    private TextView tv_hint;
    private TextView tv_name;
    private TextView tv_study_search;
    private TextView tv_report;
    private TextView tv_photo;
    private TextView tv_card;
    private TextView tv_middle;
    private TextView tv_class_end;
    /**
     * Opens the operation guide web page through BrowserActivity, with the share and operation
     * flags both set to true in the bundle.
     */
    @BindView(R.id.zhinan)
    ImageView zhinan;
    /**
     * Read in initView from the preference key "fistAgreement", defaulting to true when absent;
     * only a false value lets the lead reply set isUpoada to 2, and that value enables the daily
     * popup, the guide overlay and the automatic add-student prompt.
     */
    boolean isfistAgreement = false;
    /**
     * Tab labels in pager order; selectMode pairs index i here with index i in titles_line, so
     * both lists must keep the same length and order.
     */
    private List<TextView> titles;
    /**
     * Underline views for the tabs, parallel to titles; selectMode shows the underline of the
     * selected tab and makes the others INVISIBLE so the row keeps its height.
     */
    private List<TextView> titles_line;
    /**
     * Filled once by initViewPager; its order fixes pager positions 0 to 3, which the tab clicks
     * and the refresh-event mapping in the refresh listener both rely on.
     */
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Copied from the fragment arguments in initView; holds the text stored by newInstance, so a
     * null argument there arrives here as the text "null".
     */
    private String typeid;
    private RCImageView riv_headers;
    /**
     * Anchor view that setGuideView highlights with the guide overlay.
     */
    TextView ll_hint;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    private Growth_ArthAdapter growth_arthAdapter;
    /**
     * Holds the dynamics list; it is created in initView and getPage skips filling it while it is
     * still null, so a dynamics reply arriving before initView only updates imDdynamicsBean.
     */
    StudyDetailAdapter studyDetailAdapter;
    /**
     * Info of the selected student from the most recent successful InfoApi reply, either from the
     * lead flow in initData or from a tap in the avatar strip; stays null until the first such
     * reply. The album, timetable and edit-student handlers read it.
     */
    InfoBean infoBean = null;
    /**
     * Page number sent to ImDynamicsApi; getPage treats 1 as a fresh load that replaces the list
     * and finishes the refresh, and any other value as an append.
     */
    int page = 1;
    /**
     * Banner items from the latest lead reply that carried a non-empty banner list; the banner
     * click delegate indexes it by position, so it must hold the same items that were given to
     * botton_banner.setData.
     */
    private List<LeadBean.BannerBean> studyBannerBeansList;
    /**
     * Body of the latest dynamics reply, assigned before its state is checked; initHeaderDetaile
     * hands its list to studyDetailAdapter again after each header refresh.
     */
    private ImDdynamicsBean imDdynamicsBean;
    /**
     * Passed as the view argument to initStutyList and initStutyBottonBanner, which look up their
     * views with findViewById.
     */
    View header;
    /**
     * Account info from MyInfoApi; null until the first successful reply, which getMyInfo uses to
     * decide between a full reload and a student-count check.
     */
    private MyInfoBean myInfoBean;
    /**
     * Badge for the practice count; the three badges are created once in initView and attached or
     * detached by initHeaderDetaile and by the logged-out branch of initData.
     */
    private BadgeView badgeViewPractice;
    private BadgeView badgeViewSchedule;
    private BadgeView badgeViewTask;
    private RecyclerView ga_list;
    /**
     * Assigned only when initStutyBottonBanner first runs, which happens after the first header
     * refresh or in the logged-out and no-student branches, so onResume, onStop and the lead reply
     * all check it for null.
     */
    private BGABanner botton_banner;
    private HeaderImgAdapter headerImgAdapter;
    private final int isUpoadaTrue = 0;
    /**
     * Update state from the lead reply: 0 before any decision, 1 once an update dialog was shown,
     * 2 when no update is offered and isfistAgreement is false. The value 1 blocks the
     * complete-profile prompt; the value 2 enables the daily popup, the guide overlay and the
     * automatic add-student prompt.
     */
    private int isUpoada = 0;
    /**
     * 0 initially, 1 once a lead reply lists students, 2 once the add-student prompt was raised
     * automatically; the complete-profile prompt in initHeaderDetaile is skipped while it is 2.
     */
    private int isStudy = 0;
    private final int isStudyPerfect = 0;
    /**
     * Starts at 2 and becomes 1 when the daily popup is shown; the complete-profile prompt needs 2
     * and the automatic add-student prompt needs anything but 1, so the popup suppresses both for
     * the rest of this fragment's life.
     */
    private int isNewPerfect = 2;
    private final String typeNum = "";
    /**
     * Lists the course types from TeacherApi; its listener, set in initView, decides which course
     * list to open for a tapped type.
     */
    private TypeListAdapter typeListAdapter;
    @BindView(R.id.list_type)
    RecyclerView list_type;
    /**
     * Adapter built once in initViewPager over fragmentList.
     */
    private FragmentPagerAdapter mPageAdapter;


    /**
     * Stores typeid under "typeid" through String.valueOf; for a null argument the String overload
     * falls to valueOf(Object), so the stored value is the four-letter text "null" rather than
     * null.
     */
    public static StudyFistFragment newInstance(String typeid) {
        Bundle args = new Bundle();
        args.putString("typeid", String.valueOf(typeid));
        StudyFistFragment fragment = new StudyFistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_detail;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the parent's setting, so this page's status bar handling is the opposite of the
        // MyFragment default.
        return !super.isStatusBarEnabled();
    }


    /**
     * Delivered on the main thread by EventBus once initView registered this instance. The two
     * message checks are independent: "onLogin" reloads everything through initData, and
     * "REFRESH_FILELIST_Time" writes the event data into the expiry label between the fixed prefix
     * and suffix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("onLogin")) {
            initData();
        }
        if (event.getMessage().equals("REFRESH_FILELIST_Time")) {
            tv_site.setText("乐成长     " + event.getData() + "  到期");
        }
    }

    /**
     * Public entry for the host activity to trigger the same full reload as the "onLogin" event.
     */
    public void setOnLgin() {
        initData();
    }

    @Override
    protected void initView() {
        // Registration is paired with the unregister call in onDestroy; events posted while the
        // fragment exists reach onMessageEvent.
        EventBus.getDefault().register(this);
        tv_szjy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(QualityFilesActivity.class);
            }
        });
        typeListAdapter = new TypeListAdapter();
        list_type.setAdapter(typeListAdapter);
        // Chooses the course list for a tapped type from its area and life flags. Area "2" with
        // life "1" opens type "2"; area "1" with life "2" opens type "1"; any other pair opens a
        // dialog. For example area "1" and life "1" lead to the dialog with both options visible.
        // Pairs where both flags are "2" never arrive here, because getTypelistData drops them.
        typeListAdapter.setLife_orAreaStayListener(new TypeListAdapter.Life_OrAreaStayListener() {
            @Override
            public void Success(TeacherApi.Bean.DataData data, String typeName) {
                if (data.getArea().equals("2") && data.getLife().equals("1")) {
                    startActivity(new Intent(getActivity(), CourseListActivity.class).putExtra("type", "2").putExtra("role", typeName));
                    return;
                } else if (data.getArea().equals("1") && data.getLife().equals("2")) {
                    startActivity(new Intent(getActivity(), CourseListActivity.class).putExtra("type", "1").putExtra("role", typeName));
                    return;
                } else {
                    // Each option in this dialog is visible only when its own flag is "1"; tapping
                    // an option opens the matching course list type with the type name as "role",
                    // and tapping the ll_item area simply dismisses.
                    new BaseDialog.Builder<>(getAttachActivity())
                            .setContentView(R.layout.dialog_sorting_classes)
                            .setVisibility(R.id.tv_quyuyanxue, data.getArea().equals("1") ? View.VISIBLE : View.GONE)
                            .setVisibility(R.id.tv_shenghuoshiyanxue, data.getLife().equals("1") ? View.VISIBLE : View.GONE)
                            .setCancelable(true)
                            .setOnClickListener(R.id.tv_quyuyanxue, (dialog, view) -> {
                                startActivity(new Intent(getActivity(), CourseListActivity.class).putExtra("type", "1").putExtra("role", typeName));
                                dialog.dismiss();
                            })
                            .setOnClickListener(R.id.tv_shenghuoshiyanxue, (dialog, view) -> {
                                startActivity(new Intent(getActivity(), CourseListActivity.class).putExtra("type", "2").putExtra("role", typeName));
                                dialog.dismiss();
                            })
                            .setOnClickListener(R.id.ll_item, (dialog, view) -> {
                                dialog.dismiss();
                            })
                            .show();
                }
            }
        });
        zhinan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("Is_Share", true);
                bundle.putBoolean("Is_Caozuo", true);
                // The guide address is the configured server host followed by a fixed page path;
                // the bundle asks BrowserActivity for the share and operation flags.
                BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/actionGuide?type=user", bundle);
            }
        });
        // SPUtilss.get returns an Object, hence the cast; the default true means a device without
        // the key behaves as if the agreement flag were set.
        isfistAgreement = (boolean) SPUtilss.get(getActivity(), "fistAgreement", true);
        tv_set_token.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Token switch dialog: the confirmed text replaces the stored api_token, is added
                // as a global request parameter together with the push registration id, and then
                // initData reloads the page under the new token.
                new InputDialog.Builder(getActivity())
                        .setTitle("更换token")
                        .setContent("")
                        .setHint("输入1`6")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new InputDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog, String content) {
                                toast("确定了：" + content);
                                // Saved under the same key that every login check in this class
                                // reads, so a non-empty entry makes the page behave as logged in.
                                SpUtils.putString(getActivity(), "api_token", content + "");
                                EasyConfig.getInstance()
                                        .addParam("registration_id", JPushInterface.getRegistrationID(getActivity()))
                                        .addParam("api_token", content + "");
                                initData();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                toast("取消了");
                            }
                        })
                        .show();
            }
        });
        // Only pull-to-refresh is enabled, so page stays at 1 except where other code changes it,
        // and getPage's load-more calls only adjust the footer state.
        srlPage.setEnableLoadMore(false);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before initData so the dynamics request asks for the first page and
                // replaces the list.
                page = 1;
                initData();
                // tell the page currently shown in the pager to reload as well
                if (viewPager.getCurrentItem() == 0) {
                    // Positions follow the order in initViewPager: 0 is the dynamics page, 1 the
                    // counsel info page, 2 the imprint list and 3 the story list, each of which
                    // listens for its own event name.
                    EventBus.getDefault().post(new MessageEvent("REFRESH_HOME_DYSN"));
                } else if (viewPager.getCurrentItem() == 1) {
                    EventBus.getDefault().post(new MessageEvent("REFRESH_HOME_INFO"));
                } else if (viewPager.getCurrentItem() == 2) {
                    EventBus.getDefault().post(new MessageEvent("REFRESH_HOME_YINJI"));
                } else if (viewPager.getCurrentItem() == 3) {
                    EventBus.getDefault().post(new MessageEvent("REFRESH_HOME_STORY"));
                }
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            typeid = args.getString("typeid");
        }
        // The four underlines are added in the same order as the tab labels below, which is also
        // the pager order.
        titles_line = new ArrayList<>();
        titles_line.clear();
        TextView sign_line = (TextView) findViewById(R.id.sign_line);
        TextView info_line = (TextView) findViewById(R.id.info_line);
        TextView maker_line = (TextView) findViewById(R.id.maker_line);
        TextView smark_line = (TextView) findViewById(R.id.smark_line);
        titles_line.add(sign_line);
        titles_line.add(info_line);
        titles_line.add(maker_line);
        titles_line.add(smark_line);
        titles = new ArrayList<>();
        titles.clear();
        TextView tv_sign = (TextView) findViewById(R.id.tv_sign);
        TextView info_mode = (TextView) findViewById(R.id.info_mode);
        TextView maker_mode = (TextView) findViewById(R.id.maker_mode);
        TextView smark_mode = (TextView) findViewById(R.id.smark_mode);
        titles.add(tv_sign);
        titles.add(info_mode);
        titles.add(maker_mode);
        titles.add(smark_mode);
        // Each tab click restyles the tabs and then moves the pager to the matching position 0 to
        // 3.
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMode(tv_sign);
                viewPager.setCurrentItem(0);
            }
        });
        info_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMode(info_mode);
                viewPager.setCurrentItem(1);
            }
        });
        maker_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMode(maker_mode);
                viewPager.setCurrentItem(2);
            }
        });
        smark_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMode(smark_mode);
                viewPager.setCurrentItem(3);
            }
        });
        // Builds the pager before the remaining views are looked up; the pager does not depend on
        // them.
        initViewPager();
        // Created before any reply can arrive from the requests started later, so getPage and
        // initHeaderDetaile find it non-null once initView has run.
        studyDetailAdapter = new StudyDetailAdapter();
        ga_list = (RecyclerView) findViewById(R.id.ga_list);
        more_layout = (TextView) findViewById(R.id.more_layout);
        ll_young_dt = (LinearLayout) findViewById(R.id.ll_young_dt);
        ll_study = (LinearLayout) findViewById(R.id.ll_study);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_site = (TextView) findViewById(R.id.tv_site);
        tv_le_detail = (TextView) findViewById(R.id.tv_le_detail);
        ll_hint = (TextView) findViewById(R.id.ll_hint);
        tv_man = (TextView) findViewById(R.id.tv_man);
        tv_woman = (TextView) findViewById(R.id.tv_woman);
        tv_name = (TextView) findViewById(R.id.tv_name);
        riv_headers = (RCImageView) findViewById(R.id.riv_headers);
        tv_add_study = (TextView) findViewById(R.id.tv_add_study);
        tv_schedule = (TextView) findViewById(R.id.tv_schedule);
        tv_class_end = (TextView) findViewById(R.id.tv_class_end);
        tv_report = (TextView) findViewById(R.id.tv_report);
        tv_task = (TextView) findViewById(R.id.tv_task);
        // Looked up only when still null; setOnCli below attaches a listener to it, so it must be
        // found here.
        if (tv_work == null) {
            tv_work = (TextView) findViewById(R.id.tv_work);
        }
        tv_study_search = (TextView) findViewById(R.id.tv_study_search);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_student_ev = (TextView) findViewById(R.id.tv_student_ev);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        ll_no_course = (LinearLayout) findViewById(R.id.ll_no_course);
        ll_text_dt = (LinearLayout) findViewById(R.id.ll_text_dt);
        ll_study_message = (LinearLayout) findViewById(R.id.ll_study_message);
        tv_clock_detail = (TextView) findViewById(R.id.tv_clock_detail);
        layout_oclick_details = (LinearLayout) findViewById(R.id.layout_oclick_details);
        tv_clock_name = (TextView) findViewById(R.id.tv_clock_names);
        tv_clock_hint = (TextView) findViewById(R.id.tv_clock_hint);
        ll_clock = (LinearLayout) findViewById(R.id.ll_clock);
        // The clock-in card starts visible; initHeader sets it visible again after each header
        // refresh.
        ll_clock.setVisibility(View.VISIBLE);
        // Horizontal layout for the strip of student avatars filled by HeaderImgAdapter.
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getActivity());
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_tab_layout.setLayoutManager(linearLayoutManagers);
        headerImgAdapter = new HeaderImgAdapter();
        recycler_tab_layout.setAdapter(headerImgAdapter);
        growth_arthAdapter = new Growth_ArthAdapter();
        // Growth recommendations are shown in a spaced grid; the adapter is filled by
        // getGrowth_ActhData.
        ga_list.addItemDecoration(new GridSpacingItemDecoration(2, 25, false));
        ga_list.setAdapter(growth_arthAdapter);
        more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(GrowthAuthActivity.class);
            }
        });
        // Each badge is created once with size 10 and only bound to its target view later, when
        // initHeaderDetaile finds a non-zero count.
        badgeViewPractice = BadgeFactory.createCircleS(getActivity(), 10);
        badgeViewSchedule = BadgeFactory.createCircleS(getActivity(), 10);
        badgeViewTask = BadgeFactory.createCircleS(getActivity(), 10);
        // cache the web page addresses handed out by the server
        EasyHttp.post(this)
                .api("common/webs")
                .request(new HttpCallback<HttpData<WebSBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<WebSBean> data) {
                        // State 0 is success; each page address is saved under its own key. The
                        // keys "school", "export", "story_detail", "new_detail", "base_detail",
                        // "certificate_list" and "certificate_report" are the same strings this
                        // class passes to BrowserActivity.start, and addStudy only shows its
                        // dialog once "add_search" has been saved.
                        if (data.getState() == 0) {
                            SpUtils.putString(getActivity(), "course_pay", data.getData().getCourse_pay().getUrl());
                            SpUtils.putString(getActivity(), "course_detail", data.getData().getCourse_detail().getUrl());
                            SpUtils.putString(getActivity(), "base", data.getData().getBase().getUrl());
                            SpUtils.putString(getActivity(), "base_detail", data.getData().getBase_detail().getUrl());
                            SpUtils.putString(getActivity(), "export", data.getData().getExport().getUrl());
                            SpUtils.putString(getActivity(), "story", data.getData().getStory().getUrl());
                            SpUtils.putString(getActivity(), "story_detail", data.getData().getStory_detail().getUrl());
                            SpUtils.putString(getActivity(), "imprint", data.getData().getImprint().getUrl());
                            SpUtils.putString(getActivity(), "school", data.getData().getSchool().getUrl());
                            SpUtils.putString(getActivity(), "bind", data.getData().getBind().getUrl());
                            SpUtils.putString(getActivity(), "code", data.getData().getCode().getUrl());
                            SpUtils.putString(getActivity(), "report", data.getData().getReport().getUrl());
                            SpUtils.putString(getActivity(), "order", data.getData().getOrder().getUrl());
                            SpUtils.putString(getActivity(), "order_detail", data.getData().getOrder_detail().getUrl());
                            SpUtils.putString(getActivity(), "student", data.getData().getStudent().getUrl());
                            SpUtils.putString(getActivity(), "student_detail", data.getData().getStudent_detail().getUrl());
                            SpUtils.putString(getActivity(), "write_off", data.getData().getWrite_off().getUrl());
                            SpUtils.putString(getActivity(), "write_success", data.getData().getWrite_success().getUrl());
                            SpUtils.putString(getActivity(), "write_protocol", data.getData().getWrite_protocol().getUrl());
                            SpUtils.putString(getActivity(), "add_search", data.getData().getAdd_search().getUrl());
                            SpUtils.putString(getActivity(), "add_relation", data.getData().getAdd_relation().getUrl());
                            SpUtils.putString(getActivity(), "add_idcode", data.getData().getAdd_idcode().getUrl());
                            SpUtils.putString(getActivity(), "task", data.getData().getTask().getUrl());
                            SpUtils.putString(getActivity(), "task_detail", data.getData().getTask_detail().getUrl());
                            SpUtils.putString(getActivity(), "course_pay_save", data.getData().getCourse_pay_save().getUrl());
                            // Stored under "new", read from the getter getNewX.
                            SpUtils.putString(getActivity(), "new", data.getData().getNewX().getUrl());
                            SpUtils.putString(getActivity(), "new_detail", data.getData().getNew_detail().getUrl());
                            SpUtils.putString(getActivity(), "task_homework", data.getData().getTask_homework().getUrl());
                            SpUtils.putString(getActivity(), "task_work_detail", data.getData().getTask_work_detail().getUrl());
                            SpUtils.putString(getActivity(), "task_parsing_task", data.getData().getTask_parsing_task().getUrl());
                            SpUtils.putString(getActivity(), "certificate", data.getData().getCertificate().getUrl());
                            SpUtils.putString(getActivity(), "certificate_detail", data.getData().getCertificate_detail().getUrl());
                            SpUtils.putString(getActivity(), "certificate_report", data.getData().getCertificate_report().getUrl());
                            SpUtils.putString(getActivity(), "homework_detail", data.getData().getHomework_detail().getUrl());
                            SpUtils.putString(getActivity(), "im_invite", data.getData().getIm_invite().getUrl());
                            SpUtils.putString(getActivity(), "im_invite_success", data.getData().getIm_invite_success().getUrl());
                            SpUtils.putString(getActivity(), "im_chat", data.getData().getIm_chat().getUrl());
                            SpUtils.putString(getActivity(), "certificate_list", data.getData().getCertificate_list().getUrl());
                            SpUtils.putString(getActivity(), "download", data.getData().getDownload().getUrl());
                            SpUtils.putString(getActivity(), "my_certificate", data.getData().getMy_certificate().getUrl());
                            SpUtils.putString(getActivity(), "add_created", data.getData().getAdd_created().getUrl());
                            SpUtils.putString(getActivity(), "revie_wpage", data.getData().getRevie_wpage().getUrl());
                            SpUtils.putString(getActivity(), "certificate_image", data.getData().getCertificate_image().getUrl());
                            // Stored under "school_detail_url", a key that differs from the getter
                            // name.
                            SpUtils.putString(getActivity(), "school_detail_url", data.getData().getSchool_detail().getUrl());
                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
        // Runs last because every listener it attaches needs views that were looked up above.
        setOnCli();
    }

    /**
     * Creates the four page fragments once; the adapter returns these same instances and uses the
     * position as item id, so the child fragment manager reuses them by position.
     */
    private void initViewPager() {
        fragmentList.add(FristStudyDynamicFragment.newInstance());
        fragmentList.add(CounselInfoFragment.newInstance());
        fragmentList.add(ImprintListFragment.newInstance());
        fragmentList.add(StoryListFragment.newInstance());
        mPageAdapter = new
                FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int i) {
                        return fragmentList.get(i);
                    }

                    @Override
                    public int getCount() {
                        return fragmentList.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // Page titles are empty because the tab labels are separate TextViews
                        // styled by selectMode.
                        return "";
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }
                };

        viewPager.setAdapter(mPageAdapter);
    }


    /**
     * Compares views by identity: the matching label turns to the select color, bold, size 18,
     * with its underline visible; every other label gets the grey color, normal weight, size 15
     * and an INVISIBLE underline. For example, a tap on info_mode styles index 1 and resets
     * indices 0, 2 and 3.
     */
    private void selectMode(TextView tv) {
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i) == tv) {
                titles.get(i).setTextColor(getResources().getColor(R.color.select_tv));
                titles.get(i).setTypeface(null, Typeface.BOLD);
                titles.get(i).setTextSize(18);
                titles_line.get(i).setVisibility(View.VISIBLE);
            } else {
                titles.get(i).setTextColor(getResources().getColor(R.color.text_8E8E94));
                titles.get(i).setTypeface(null, Typeface.NORMAL);
                titles.get(i).setTextSize(15);
                titles_line.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called only after the selected student's InfoApi reply in the lead flow; fills the header,
     * the avatar strip and the clock-in card. A clocked value of "2" selects the not-yet-clocked
     * hint, any other value the already-clocked hint.
     */
    private void initHeader(InfoBean infoBean, LeadBean leadBean) {
        initHeaderDetaile(infoBean);
        headerImgAdapter.setList(leadBean.getStudents());
        tv_clock_name.setText(leadBean.getClock().getTitle());
        tv_clock_hint.setText(leadBean.getClock().getClocked().equals("2") ? "你还没打卡哦" : "您已经打过卡了, 继续坚持哦");
        ll_clock.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the badges, profile prompt, expiry label, timetable, avatar and banner for one
     * student; both the lead flow and a tap in the avatar strip call it with a fresh InfoBean.
     */
    private void initHeaderDetaile(InfoBean infoBean) {
        EasyLog.print((tv_clock_name == null) + "");
        // A count of "0" detaches the badge; otherwise the parsed count is shown with a cap of 99
        // and the text "+99", sized 12 for one digit and 14 for more, so "7" gives size 12 and
        // "42" gives size 14. The same rule repeats for schedule and task counts.
        if (infoBean.getUndone_practice_count().equals("0")) {
            badgeViewPractice.removebindView();
        } else {
            badgeViewPractice.setBadgeText(Integer.parseInt(infoBean.getUndone_practice_count()), 99, "+" + 99);
            badgeViewPractice.setBadgeLayoutParams(infoBean.getUndone_practice_count().length() == 1 ? 12 : 14, infoBean.getUndone_practice_count().length() == 1 ? 12 : 14);
            badgeViewPractice.setBindView(findViewById(R.id.tv_work));
        }
        if (infoBean.getStarting_lesson_count().equals("0")) {
            badgeViewSchedule.removebindView();
        } else {
            badgeViewSchedule.setBadgeText(Integer.parseInt(infoBean.getStarting_lesson_count()), 99, "+" + 99);
            badgeViewSchedule.setBadgeLayoutParams(infoBean.getStarting_lesson_count().length() == 1 ? 12 : 14, infoBean.getStarting_lesson_count().length() == 1 ? 12 : 14);
            badgeViewSchedule.setBindView(findViewById(R.id.tv_schedule));
        }
        if (infoBean.getUndone_task_count().equals("0")) {
            badgeViewTask.removebindView();
        } else {
            badgeViewTask.setBadgeText(Integer.parseInt(infoBean.getUndone_task_count()), 99, "+" + 99);
            badgeViewTask.setBadgeLayoutParams(infoBean.getUndone_task_count().length() == 1 ? 12 : 14, infoBean.getUndone_task_count().length() == 1 ? 12 : 14);
            badgeViewTask.setBindView(findViewById(R.id.tv_task));
        }
        // A need_perfect_info value other than "2" shows the hint and hides the expiry label. The
        // complete-profile dialog then opens only if no update dialog was shown (isUpoada not 1),
        // no daily popup was shown (isNewPerfect still 2) and the add-student prompt was not
        // raised automatically (isStudy not 2).
        if (!infoBean.getStudent().getNeed_perfect_info().equals("2")) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_site.setVisibility(View.GONE);
            if (isUpoada != 1) {
                if (isNewPerfect == 2) {
                    if (isStudy != 2) {
                        addStudyPerfect(infoBean.getStudent().getName(), infoBean);
                    }
                }
            }
        } else {
            // Writes the not-opened text; in the lead flow the caller then overwrites it with the
            // expiry date when service_end_at is not empty, because that write runs after
            // initHeader returns.
            tv_hint.setVisibility(View.GONE);
            tv_site.setVisibility(View.VISIBLE);
            tv_site.setText("乐成长     未开通");
            // The record screen listener is attached only on this branch; once attached, it stays
            // on the view when a later student takes the other branch.
            tv_le_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(Le_RecordActivity.class);
                }
            });
        }
        // Any timetable entry shows the course section and the add-course button; an empty list
        // shows the no-course block instead.
        if (infoBean.getTimetables().size() > 0) {//是否有课程
            ll_study.setVisibility(View.VISIBLE);
            tv_add_study.setVisibility(View.VISIBLE);
            ll_no_course.setVisibility(View.GONE);
        } else {
            ll_study.setVisibility(View.GONE);
            ll_no_course.setVisibility(View.VISIBLE);
        }
        tv_name.setText(infoBean.getStudent().getName());
        // Sex "1" shows the male marker; any other value, including empty, shows the female one.
        if (infoBean.getStudent().getSex().equals("1")) {
            tv_woman.setVisibility(View.GONE);
            tv_man.setVisibility(View.VISIBLE);
        } else {
            tv_man.setVisibility(View.GONE);
            tv_woman.setVisibility(View.VISIBLE);
        }
        // Avatar loading also receives the sex value, passed to ImageLoaderUtil.loadHeaderImg with
        // the view and the avatar URL.
        ImageLoaderUtil.loadHeaderImg(infoBean.getStudent().getSex(), riv_headers, infoBean.getStudent().getAvatar().getUrl());
        initStutyList(header, infoBean);
        initStutyBottonBanner(header);
        // Reapplies the most recent dynamics list so the header refresh and the dynamics list stay
        // in step regardless of which reply came first.
        if (this.imDdynamicsBean != null) {
            studyDetailAdapter.setList(imDdynamicsBean.getData());
        }
    }

    /**
     * Builds a new adapter on every call and gives it the student's timetable, so each header
     * refresh replaces the previous list completely.
     */
    public void initStutyList(View view, InfoBean infoBean) {
        RecyclerView rcy_study_list = (RecyclerView) findViewById(R.id.rcy_study_list);
        rcy_study_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        StudyListAdapter studyListAdapter = new StudyListAdapter();
        rcy_study_list.setAdapter(studyListAdapter);

        studyListAdapter.setList(infoBean.getTimetables());
    }


    /**
     * 底部banner部分
     */
    public void initStutyBottonBanner(View view) {
        // Each call installs a fresh adapter and click delegate on the banner, then loads data
        // only when studyBannerBeansList is already known; before the first lead reply with
        // banners it leaves the banner without data.
        botton_banner = (BGABanner) findViewById(R.id.botton_banner);
        ll_banner = (LinearLayout) findViewById(R.id.ll_banner);
        botton_banner.setAutoPlayAble(true);
        botton_banner.setAdapter(new BGABanner.Adapter<CardView, LeadBean.BannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, CardView itemView, LeadBean.BannerBean model, int position) {
                RCImageView simpleDraweeView = (RCImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                ImageLoaderUtil.loadImg(simpleDraweeView, model.getImage().getUrl());
            }
        });
        botton_banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Every banner type except "0" first calls setBannerClic with the item id before
                // navigating.
                if (!studyBannerBeansList.get(position).getType().equals("0")) {
                    setBannerClic(studyBannerBeansList.get(position).getId());
                }
                // The type selects the destination and the url field carries a web link, a page
                // address or an id depending on the type. For example type "6" opens
                // FragmentCopyActivity with the url value as id and type "travel", while type "12"
                // opens the curriculum detail with the url value as id.
                switch (studyBannerBeansList.get(position).getType()) {
                    case "0":
                        return;
                    case "1":
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(studyBannerBeansList.get(position).getUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                        return;
                    case "2":
                        BrowserActivity.start(getActivity(), "new_detail", "", "" + studyBannerBeansList.get(position).getUrl(), true);
                        return;
                    case "3":
                        // Types "3", "12" and "13" need a non-empty api_token; without one the
                        // login screen opens and nothing else happens.
                        if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                            AppManager.getAppManager().setInstanceLogin();
                            return;
                        }
                        BrowserActivity.start(getActivity(), "story_detail", "", "" + studyBannerBeansList.get(position).getUrl());
                        return;
                    case "4":
                        BrowserActivity.start(getActivity(), "base_detail", "", "" + studyBannerBeansList.get(position).getUrl());
                        return;
                    // Type "5" treats the url value as an imprint id, fetches its details, and
                    // opens the video screen with the returned video URL, cover and title, or
                    // shows the server message on failure.
                    case "5": {
                        EasyHttp.post(getActivity())
                                .api(new ImprintsDetailApi().setId(studyBannerBeansList.get(position).getUrl()))
                                .request(new HttpCallback<HttpData<ImprintListBean.DataBean>>((OnHttpListener) getAttachActivity()) {
                                    @Override
                                    public void onSucceed(HttpData<ImprintListBean.DataBean> data) {
                                        if (data.getState() == 0) {
                                            startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                                    .putExtra("url", data.getData().getVideo().getUrl())
                                                    .putExtra("imgurl", data.getData().getImage().getUrl())
                                                    .putExtra("title", data.getData().getTitle()));
                                        } else {
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                    }
                    break;
                    case "6":
                        startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", studyBannerBeansList.get(position).getUrl() + "").putExtra("type", "travel"));
                        return;
                    case "7":
                        BrowserActivity.start(getActivity(), "school", "");
                        return;
                    case "8":
                        BrowserActivity.start(getActivity(), "certificate_list", "");
                        return;
                    case "9":
                        startActivity(PunchTheClockActivity.class);
                        return;
                    case "10":
                        startActivity(LiveOnlineActivity.class);
                        return;
                    case "11":
                        BrowserActivity.start(getActivity(), "export", "");
                        return;
                    case "12":
                        if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                            AppManager.getAppManager().setInstanceLogin();
                            return;
                        }
                        startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id", studyBannerBeansList.get(position).getUrl()));
                        return;
                    case "13":
                        if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                            AppManager.getAppManager().setInstanceLogin();
                            return;
                        }
                        startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class).putExtra("id", studyBannerBeansList.get(position).getUrl()));
                        return;
                }

            }
        });
        // A list that exists but is empty hides the banner section; a non-empty one shows it.
        if (studyBannerBeansList != null) {
            botton_banner.setData(R.layout.item_fresco, studyBannerBeansList, null);
            if (studyBannerBeansList.size() == 0) {
                ll_banner.setVisibility(View.GONE);
            } else {
                ll_banner.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Shared pattern for the handlers below: without a stored api_token the login screen opens;
     * with one, a GONE avatar strip means the account has no students yet, so addStudy is offered
     * instead of the destination.
     */
    private void setOnCli() {
        tv_clock_detail.setOnClickListener(new View.OnClickListener() {//打卡详情
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        startActivity(PunchTheClockActivity.class);
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        layout_oclick_details.setOnClickListener(new View.OnClickListener() {//打卡详情
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        startActivity(PunchTheClockActivity.class);
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {//相册
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        Bundle bundle = new Bundle();
                        // is_face is true only when student info has arrived and its face image
                        // URL is not empty.
                        bundle.putBoolean("is_face", infoBean != null && !infoBean.getStudent().getTencent_face_image().getUrl().equals(""));
                        ActivityUtils.startActivity(bundle, AlbumActivity.class);
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        tv_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        BrowserActivity.start(getActivity(), "certificate_report", "");
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        tv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("Is_Share", true);
                bundle.putBoolean("Is_Card", true);
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        // The card page address is the server host plus a fixed path with the
                        // current api_token appended as a query value.
                        BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/index.html?#/card?api_token=" + SpUtils.getString(getActivity(), "api_token"), bundle);
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        tv_student_ev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("Is_Share", false);
                bundle.putBoolean("Is_Caozuo", false);
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    // The yearly evaluation page only needs a token; it opens even when the
                    // account has no students.
                    BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/student/yearEvaluation/index?api_token=" + SpUtils.getString(getActivity(), "api_token"), bundle);
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        tv_study_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    // The label is set by initData: the text written when students exist opens the
                    // course filter on the current activity, and any other text, such as the
                    // add-student label, opens AddStudyActivity.
                    if (tv_study_search.getText().toString().equals("发现课程")) {
                        ((MyActivity) AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());//筛选课程列表
                    } else {
                        // Result code 101 from the add, edit and pay screens is the signal to
                        // reload the whole page through initData.
                        startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == 101) {
                                    initData();
                                }
                            }
                        });
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        tv_add_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        // Opens the timetable for the selected student's id, read from the most
                        // recent InfoBean.
                        startActivity(new Intent(getActivity(), TimetableActivity.class).putExtra("id", infoBean.getStudent().getId()));
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        tv_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        startActivity(new Intent(getActivity(), TaskListActivity.class));
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        startActivity(GrowthRecordActivity.class);
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        tv_class_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        startActivity(new Intent(getActivity(), CleassListActivity.class));
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        tv_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        startActivity(TaskListsActivity.class);
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        tv_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        // Unlike the add-course button, this opens the timetable without a student
                        // id.
                        startActivity(new Intent(getActivity(), TimetableActivity.class));
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
        ll_study_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    if (recycler_tab_layout.getVisibility() == View.GONE) {
                        addStudy();
                    } else {
                        // Editing the student returns 101 when something changed, which reloads
                        // the page.
                        startActivityForResult(new Intent(getActivity(), EditStudyActivity.class).putExtra("id", infoBean.getStudent().getId()), new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == 101) {
                                    initData();
                                }
                            }
                        });
                    }
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Autoplay restarts only once the banner was created by initStutyBottonBanner.
        if (botton_banner != null) {
            botton_banner.startAutoPlay();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Stopping autoplay in onStop pairs with the restart in onResume.
        if (botton_banner != null) {
            botton_banner.stopAutoPlay();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so EventBus stops delivering messages to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests dynamics type "1" for the current page. On success, page 1 resets the no-more flag,
     * ends the refresh and replaces the list, while other pages append. The footer then ends as
     * no-more when the first page is empty or the item count differs from per_page; for example
     * per_page "10" with 7 items ends as no-more, and 10 items ends a normal load.
     */
    private void getPage() {
        EasyHttp.post(getActivity())
                .api(new ImDynamicsApi().setPage(page + "").setType("1"))
                .request(new HttpCallback<HttpData<ImDdynamicsBean>>((HomeActivity) getActivity()) {
                    @Override
                    public void onSucceed(HttpData<ImDdynamicsBean> data) {
                        // Stored before the state check, so even a failed reply replaces the
                        // cached dynamics that initHeaderDetaile reapplies.
                        imDdynamicsBean = data.getData();
                        if (data.getState() == 0) {
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                if (imDdynamicsBean.getData().size() == 0) {
                                    ll_text_dt.setVisibility(View.GONE);
                                } else {
                                    ll_text_dt.setVisibility(View.GONE);
                                }
                                if (studyDetailAdapter != null) {
                                    studyDetailAdapter.setList(data.getData().getData());
                                }
                                EasyLog.print(data.getData().getData().size() + "============" + (studyDetailAdapter != null));
                            } else {
                                if (studyDetailAdapter != null) {
                                    studyDetailAdapter.addData(data.getData().getData());
                                }
                            }
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            // On failure only the first page ends the refresh animation, then the
                            // server message is shown.
                            if (page == 1) {
                                srlPage.finishRefresh();
                            }
                            toast(data.getMessage());
                        }
                    }

                });
    }

    /**
     * Returns true when the caller should not continue: either no account info is loaded yet, in
     * which case a full reload starts, or the student count is "0", in which case the add-student
     * prompt opens. A count such as "2" returns false.
     */
    public boolean getMyInfo() {
        if (myInfoBean == null) {
            initData();
            return true;
        } else {
            // refreshMyInfo only starts a request. The student-count check below still reads the
            // myInfoBean from the previous response.
            refreshMyInfo();
        }
        if (myInfoBean.getStudents_count().equals("0")) {
            addStudy();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Refreshes only myInfoBean; unlike the request in initData it does not write any preference
     * values.
     */
    private void refreshMyInfo() {
        EasyHttp.post(this)
                .api(new MyInfoApi())
                .request(new HttpCallback<HttpData<MyInfoBean>>(this) {

                    // The empty onStart keeps the listener's start handling from running for this
                    // request.
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<MyInfoBean> data) {
                        if (data.getState() == 0) {
                            myInfoBean = data.getData();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Every reload starts the dynamics list from its first page.
        page = 1;
        // Requests tied to the host activity are only started once the fragment is attached.
        if (getAttachActivity() != null) {
            getPage();
        }
        if (getAttachActivity() != null) {
            // Logged out: every badge is removed, the course and student sections are hidden, the
            // female marker is shown, and the search button label switches to its add-student
            // text, so setOnCli's handlers treat the account as having no students.
            if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getAttachActivity(), "api_token").equals("")) {
                badgeViewPractice.removebindView();
                badgeViewSchedule.removebindView();
                badgeViewTask.removebindView();
                ll_study.setVisibility(View.GONE);
                ll_no_course.setVisibility(View.VISIBLE);
                ll_text_dt.setVisibility(View.GONE);
                tv_man.setVisibility(View.GONE);
                tv_woman.setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).getMeassage();
                // Rebuilds the banner from whatever list the last lead reply left, since the
                // logged-out branch skips the student flow that would otherwise do it.
                initStutyBottonBanner(getView());
                ivStudys.setVisibility( View.GONE);
                ivStudysLife.setVisibility( View.GONE);
                findViewById(R.id.ll_study_message).setVisibility(View.GONE);
                findViewById(R.id.ll_study).setVisibility(View.GONE);
                findViewById(R.id.ll_no_course).setVisibility(View.VISIBLE);
                recycler_tab_layout.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_hint_study)).setText("添加学员，获取课程服务，课程动态");
                ((TextView) findViewById(R.id.tv_study_search)).setText("添加学员");
            } else {
                // Logged in: the course types and the account info are requested alongside the
                // lead data below.
                getTypelistData();
                EasyHttp.post(this)
                        .api(new MyInfoApi())
                        .request(new HttpCallback<HttpData<MyInfoBean>>(this) {

                            @Override
                            public void onSucceed(HttpData<MyInfoBean> data) {
                                // Ends the refresh animation whether or not the state is 0.
                                srlPage.finishRefresh();
                                if (data.getState() == 0) {
                                    // The account fields are also stored in preferences so other
                                    // screens can read counts, roles, name, phone and avatar by
                                    // key; the avatar key is written only when the avatar object
                                    // is present.
                                    myInfoBean = data.getData();
                                    SpUtils.putString(getActivity(), "students_count", data.getData().getStudents_count());
                                    SpUtils.putString(getActivity(), "term_person_count", data.getData().getTerm_person_count());
                                    SpUtils.putString(getActivity(), "term_class_count", data.getData().getTerm_class_count());
                                    SpUtils.putString(getActivity(), "is_teacher", data.getData().getIs_teacher());
                                    SpUtils.putString(getActivity(), "is_tutor", data.getData().getIs_tutor());
                                    SpUtils.putString(getActivity(), "is_guest", data.getData().getIs_guest());
                                    SpUtils.putString(getActivity(), "is_assistant", data.getData().getIs_assistant());
                                    SpUtils.putString(getActivity(), "user_phone", data.getData().getTelephone());
                                    SpUtils.putString(getActivity(), "user_name", data.getData().getName());
                                    if (data.getData().getAvatar() != null) SpUtils.putString(getActivity(), "user_avatar", data.getData().getAvatar().getUrl());
                                    SpUtils.putString(getActivity(), "wx_user_id", data.getData().getWx_user_id());
                                    SpUtils.putString(getActivity(), "is_life_spreader", data.getData().getIs_life_spreader());
                                } else {
                                    toast(data.getMessage());
                                }

                            }

                        });


            }
        }
        // The lead request runs whether or not a token is stored, because banners, flashes, update
        // checks and popups come from it for logged-out users too.
        EasyHttp.post(this)
                .api(new LeadApi())
                .request(new HttpCallback<HttpData<LeadBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LeadBean> datastudent) {

                        // Checked because the refresh layout is bound by view binding and the
                        // reply can arrive at any time.
                        if (srlPage != null) {
                            srlPage.finishRefresh();
                        }
                        if (datastudent.getState() == 0) {
                            // Rotates the flash image before anything else in the reply is used.
                            setFlashes(datastudent.getData());
                            // The stored banner list is replaced only when the reply carries at
                            // least one item; an empty banner list keeps the previous one.
                            if (datastudent.getData().getBanner().size() != 0) {
                                studyBannerBeansList = datastudent.getData().getBanner();
                                if (ll_banner != null) {
                                    if (studyBannerBeansList.size() == 0) {
                                        ll_banner.setVisibility(View.GONE);
                                    } else {
                                        ll_banner.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (botton_banner != null) {
                                    botton_banner.setData(R.layout.item_fresco, datastudent.getData().getBanner(), null);
                                }

                            }

                            // Either value of term_relate leaves the entry hidden; the same holds
                            // below for life_term_relate.
                            if (datastudent.getData().getTerm_relate().equals("1")) {
                                ivStudys.setVisibility(View.GONE);
                            } else {
                                ivStudys.setVisibility(View.GONE);
                            }
                            tv_clock_name.setText(datastudent.getData().getClock().getTitle());
                            if (datastudent.getData().getLife_term_relate().equals("1")) {
                                ivStudysLife.setVisibility(View.GONE);
                            } else {
                                ivStudysLife.setVisibility( View.GONE);
                            }
                            // An update is offered when the update flag is not "0" and the server
                            // version text differs from the app's version name; the flag "2" makes
                            // the dialog forced. For example flag "1" with a different version
                            // shows an optional dialog and sets isUpoada to 1.
                            if (!datastudent.getData().getUpdate().getUpdate().equals("0") && !datastudent.getData().getUpdate().getVersion().equals(AppConfig.getVersionName())) {
                                SpUtils.putString(getActivity(), "isUpdates", datastudent.getData().getUpdate().getVersion());
                                isUpoada = 1;
                                EasyLog.print(datastudent.getData().getUpdate().getUpdate().equals("2") + "设置强制更新");
                                new UpdateDialog.Builder(getActivity())
                                        // 版本名
                                        .setVersionName(String.format("V%s版本上线啦", datastudent.getData().getUpdate().getVersion()))
                                        // 是否强制更新
                                        .setForceUpdate(datastudent.getData().getUpdate().getUpdate().equals("2"))
                                        // 更新日志
                                        .setUpdateLog(datastudent.getData().getUpdate().getDesc())
                                        // 下载地址
                                        .setDownloadUrl(datastudent.getData().getUpdate().getUrl())
                                        .show();
                            } else if (!isfistAgreement) {
                                isUpoada = 2;
                            }

                            if (isUpoada == 2) {
                                // the popup advertisement is shown at most once a day
                                if (SpUtils.getString(getActivity(), "LastLoginTime") == null || !SpUtils.getString(getActivity(), "LastLoginTime").equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {

                                    // With at least one popup, the date is recorded and the first
                                    // popup's url is stored under "LastID", which
                                    // showAdvertisement reads for its link; isNewPerfect becomes 1
                                    // so the profile and add-student prompts stay away.
                                    if (datastudent.getData().getPopups().size() > 0) {
                                        isNewPerfect = 1;
                                        SpUtils.putString(getActivity(), "LastLoginTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                                        SpUtils.putString(getActivity(), "LastID", datastudent.getData().getPopups().get(0).getUrl());
                                        showAdvertisement(datastudent.getData().getPopups());
                                    }
                                }
                            }

                            // Marks the selected student: an id equal to current_user_id is
                            // selected, and a lone student is always selected. For example ids "5"
                            // and "8" with current "8" select the second avatar.
                            if (datastudent.getData().getStudents().size() != 0) {
                                isStudy = 1;
                                for (int i = 0; i < datastudent.getData().getStudents().size(); i++) {
                                    datastudent.getData().getStudents().get(i).setSel(datastudent.getData().getStudents().get(i).getId().equals(datastudent.getData().getCurrent_user_id()));
                                    if (datastudent.getData().getStudents().size() == 1) {
                                        datastudent.getData().getStudents().get(i).setSel(true);
                                    }
                                }
                                // The info request needs only a non-null token here.
                                if (SpUtils.getString(getActivity(), "api_token") != null) {
                                    // The student id comes from the first list entry when
                                    // current_user_id is "0" or there is exactly one student, and
                                    // from current_user_id otherwise; the same choice is repeated
                                    // for the face prompt below.
                                    EasyHttp.post(getActivity())
                                            .api(new InfoApi().setStudent_id(datastudent.getData().getCurrent_user_id().equals("0") || datastudent.getData().getStudents().size() == 1 ? datastudent.getData().getStudents().get(0).getId() : datastudent.getData().getCurrent_user_id()))
                                            .request(new HttpCallback<HttpData<InfoBean>>(this) {

                                                @Override
                                                public void onStart(Call call) {
                                                }

                                                @Override
                                                public void onSucceed(HttpData<InfoBean> data) {
                                                    if (data.getState() == 0) {
                                                        // Stored before initHeader so the header handlers
                                                        // read the same student that is being shown.
                                                        infoBean = data.getData();
                                                        initHeader(data.getData(), datastudent.getData());
                                                        // An empty service_end_at keeps the not-opened text;
                                                        // otherwise the first ten characters are shown, so a
                                                        // value in the form yyyy-MM-dd HH:mm:ss is shown as
                                                        // yyyy-MM-dd.
                                                        if (data.getData().getStudent().getService_end_at().equals("")) {
                                                            tv_site.setText("乐成长     未开通");
                                                        } else {
                                                            tv_site.setText("乐成长     " + data.getData().getStudent().getService_end_at().substring(0, 10) + "  到期");
                                                        }
                                                        // A student without a face image gets the upload
                                                        // prompt, which showUpFaceDialog limits to once per
                                                        // student.
                                                        if (data.getData().getStudent().getTencent_face_image().getUrl().equals("")) {
                                                            showUpFaceDialog(datastudent.getData().getCurrent_user_id().equals("0") || datastudent.getData().getStudents().size() == 1 ? datastudent.getData().getStudents().get(0).getId() : datastudent.getData().getCurrent_user_id());
                                                        }
                                                    } else {
                                                        toast(data.getMessage());
                                                    }
                                                }
                                            });
                                }
                                ((TextView) findViewById(R.id.tv_study_search)).setText("发现课程");
                                ((TextView) findViewById(R.id.tv_hint_study)).setText("为孩子寻找合适的研学课程");
                                // Showing the avatar strip makes the handlers in setOnCli go to
                                // their destinations instead of offering addStudy.
                                findViewById(R.id.ll_study_message).setVisibility(View.VISIBLE);
                                recycler_tab_layout.setVisibility(View.VISIBLE);
                            } else {
                                ((TextView) findViewById(R.id.tv_hint_study)).setText("添加学员，获取课程服务，课程动态");
                                ((TextView) findViewById(R.id.tv_study_search)).setText("添加学员");
                                // Hiding the avatar strip is what makes the handlers in setOnCli
                                // offer addStudy.
                                findViewById(R.id.ll_study_message).setVisibility(View.GONE);
                                recycler_tab_layout.setVisibility(View.GONE);
                                // Rebuilds the banner here because, with no students, no header
                                // refresh will do it.
                                initStutyBottonBanner(getView());
                                // The guide overlay appears only when no update was offered and
                                // the agreement flag is false.
                                if (isUpoada == 2) {
                                    setGuideView();
                                }
                                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                                    // With a token, no update and no daily popup, the add-student
                                    // prompt opens automatically and isStudy becomes 2, which
                                    // later suppresses the complete-profile prompt.
                                    if (isUpoada == 2 && isNewPerfect != 1) {
                                        isStudy = 2;
                                        addStudy();
                                    }
                                }
                            }

                        } else {
                            toast(datastudent.getMessage());
                        }
                    }

                });
        // Growth recommendations are requested on every reload, logged in or not.
        getGrowth_ActhData();
    }


    /**
     * Reverses the order sent by the server, then keeps every type whose area and life flags are
     * not both "2"; for example a type with area "2" and life "1" is kept and opens the type "2"
     * course list when tapped.
     */
    private void getTypelistData() {
        EasyHttp.post(this)
                .api(new TeacherApi())
                .request(new HttpCallback<TeacherApi.Bean>(this) {

                    @Override
                    public void onSucceed(TeacherApi.Bean result) {
                        Collections.reverse(result.getData());
                        List<TeacherApi.Bean.DataData> list = new ArrayList<>();
                        list.clear();
                        for (int i = 0; i < result.getData().size(); i++) {
                            // skip types that offer neither kind of course
                            if (!(result.getData().get(i).getArea().equals("2") && result.getData().get(i).getLife().equals("2"))) {
                                list.add(result.getData().get(i));
                            }
                        }
                        typeListAdapter.setList(list);
                    }
                });
    }

    /**
     * Replaces the growth grid with the returned items; an empty result hides the whole section,
     * any item shows it.
     */
    private void getGrowth_ActhData() {
        EasyHttp.post(this)
                .api(new V2GrowthRecommendsApi())
                .request(new HttpCallback<HttpData<V2GrowthRecommendsApi.Bean.DataDataX>>(this) {

                    @Override
                    public void onSucceed(HttpData<V2GrowthRecommendsApi.Bean.DataDataX> result) {
                        // Dismisses any loading dialog before updating the section.
                        hideDialog();
                        if (result.getData().getData().size() == 0) {
                            ll_young_dt.setVisibility(View.GONE);
                        } else {
                            ll_young_dt.setVisibility(View.VISIBLE);
                        }
                        growth_arthAdapter.setNewInstance(result.getData().getData());
                    }
                });
    }

    private void showUpFaceDialog(String studentId) {
        // The prompt appears only while the value stored for this student is missing or empty.
        // onShow then stores the id, so it never returns for that student.
        if (SpUtils.getString(getActivity(), "UPDATA_FACEIMAGE" + studentId) == null || SpUtils.getString(getActivity(), "UPDATA_FACEIMAGE" + studentId).equals("")) {
            // The dialog cannot be cancelled by back or outside taps; the confirm button opens
            // EditStudyActivity without a student id, and the close icon only dismisses.
            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.dialog_persionspice)
                    .setCancelable(false)
                    .setText(R.id.tv_title, "温馨提示")
                    .setVisibility(R.id.tv_title, View.GONE)
                    .setVisibility(R.id.img_close, View.VISIBLE)
                    .setText(R.id.tv_hint, "全新上线AI智能人脸识别系统，上传学生个人正面照,系统自动进行人脸识别查询包含学生个人的照片信息,可在学生相册中查看。")
                    .setText(R.id.tv_ui_confirm, "上传学生人脸照片")
                    .setOnClickListener(R.id.tv_ui_confirm, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            dialog.dismiss();
                            startActivity(EditStudyActivity.class);
                        }
                    })
                    .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .addOnShowListener(new BaseDialog.OnShowListener() {
                        @Override
                        public void onShow(BaseDialog dialog) {
                            // remember that this student was already asked
                            SpUtils.putString(getActivity(), "UPDATA_FACEIMAGE" + studentId, studentId);
                        }
                    }).show();
        }
    }

    private void setFlashes(LeadBean datastudent) {
        // With 3 flashes, the first run stores item 0 and index 1. Later runs store index 1→2
        // and 2→3. At index 3 the range test fails, item 0 is stored and the index is reset to 1,
        // so each item is picked once per cycle.
        if (datastudent.getFlashes().size() != 0) {
            // A missing "Flashes" key means this is the first run with flashes, so item 0 is taken
            // and the next index is set to 1.
            if (SpUtils.getString(getActivity(), "Flashes") == null) {
                SpUtils.putString(getActivity(), "Flashes", datastudent.getFlashes().get(0).getImage().getUrl());
                SpUtils.putString(getActivity(), "FlashesType", datastudent.getFlashes().get(0).getType());
                SpUtils.putString(getActivity(), "FlashesUrl", datastudent.getFlashes().get(0).getUrl());
                SpUtils.putString(getActivity(), "FlashesId", datastudent.getFlashes().get(0).getId());
                SpUtils.putInt(getActivity(), "FlashesIndex", 1);
                // The image is prefetched, and only after a successful fetch is its URL handed to
                // ConfigManage; a failed fetch leaves the previous banner URL there.
                Picasso.with(getActivity()).load(datastudent.getFlashes().get(0).getImage().getUrl()).fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        ConfigManage.INSTANCE.setBannerURL(datastudent.getFlashes().get(0).getImage().getUrl());
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else {
                // rotate through the flash images, one per start
                if (SpUtils.getInt(getActivity(), "FlashesIndex", 0) > -1 && SpUtils.getInt(getActivity(), "FlashesIndex", 0) < datastudent.getFlashes().size()) {
                    EasyLog.print(SpUtils.getInt(getActivity(), "FlashesIndex", 0) + "===" + datastudent.getFlashes().size());
                    int indexNUm = SpUtils.getInt(getActivity(), "FlashesIndex", 0);
                    EasyLog.print("FlashesIndex" + indexNUm + "==" + (SpUtils.getInt(getActivity(), "FlashesIndex", 0) < datastudent.getFlashes().size()));

                    SpUtils.putString(getActivity(), "Flashes", datastudent.getFlashes().get(indexNUm).getImage().getUrl());
                    SpUtils.putString(getActivity(), "FlashesType", datastudent.getFlashes().get(indexNUm).getType());
                    SpUtils.putString(getActivity(), "FlashesUrl", datastudent.getFlashes().get(indexNUm).getUrl());
                    SpUtils.putString(getActivity(), "FlashesId", datastudent.getFlashes().get(indexNUm).getId());
                    Picasso.with(getActivity()).load(datastudent.getFlashes().get(indexNUm).getImage().getUrl()).fetch(new Callback() {
                        @Override
                        public void onSuccess() {
                            ConfigManage.INSTANCE.setBannerURL(datastudent.getFlashes().get(indexNUm).getImage().getUrl());
                        }

                        @Override
                        public void onError() {
                        }
                    });

                    // The index advances after the item is stored, so the next run picks the
                    // following flash.
                    SpUtils.putInt(getActivity(), "FlashesIndex", indexNUm + 1);
                } else {
                    // Out of range, including the stored -1, the rotation restarts at item 0 with
                    // the next index 1.
                    SpUtils.putString(getActivity(), "Flashes", datastudent.getFlashes().get(0).getImage().getUrl());
                    SpUtils.putString(getActivity(), "FlashesType", datastudent.getFlashes().get(0).getType());
                    SpUtils.putInt(getActivity(), "FlashesIndex", 1);
                    SpUtils.putString(getActivity(), "FlashesId", datastudent.getFlashes().get(0).getId());
                    SpUtils.putString(getActivity(), "FlashesUrl", datastudent.getFlashes().get(0).getUrl());
                    Picasso.with(getActivity()).load(datastudent.getFlashes().get(0).getImage().getUrl()).fetch(new Callback() {
                        @Override
                        public void onSuccess() {
                            ConfigManage.INSTANCE.setBannerURL(datastudent.getFlashes().get(0).getImage().getUrl());
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            }
        } else {
            // With no flashes the index becomes -1, which fails the range test next time, so the
            // rotation restarts at item 0 once flashes return.
            SpUtils.putInt(getActivity(), "FlashesIndex", -1);
        }
    }

    /**
     * Shows only the first popup: its image is loaded when the dialog appears, and tapping the
     * image navigates by its type using the link read back from "LastID", which the caller set to
     * this popup's url just before.
     */
    private void showAdvertisement(List<LeadBean.PopupsBean> popupsBean) {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_fist_advertisement)
                .setOnClickListener(R.id.iv_dig_diss, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.fl_item, (baseDialog, view) -> {

                })
                .setOnClickListener(R.id.iv_pop_new, (dialog, view) -> {
                    // Every popup type, including "0", first calls setBannerClic with the popup id
                    // before the switch chooses the destination.
                    String url = SpUtils.getString(getActivity(), "LastID");
                    setBannerClic(popupsBean.get(0).getId());
                    switch (popupsBean.get(0).getType()) {
                        case "0":
                            return;
                        case "1":
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return;
                        case "2":
                            BrowserActivity.start(getActivity(), "new_detail", "", url + "", true);
                            return;
                        case "3":
                            if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                                AppManager.getAppManager().setInstanceLogin();
                                return;
                            }
                            BrowserActivity.start(getActivity(), "story_detail", "", url + "");
                            return;
                        case "4":
                            BrowserActivity.start(getActivity(), "base_detail", "", url + "");
                            return;
                        case "5": {
                            EasyHttp.post(getActivity())
                                    .api(new ImprintsDetailApi().setId(url))
                                    .request(new HttpCallback<HttpData<ImprintListBean.DataBean>>((OnHttpListener) getAttachActivity()) {
                                        @Override
                                        public void onSucceed(HttpData<ImprintListBean.DataBean> data) {
                                            if (data.getState() == 0) {
                                                startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                                        .putExtra("url", data.getData().getVideo().getUrl())
                                                        .putExtra("imgurl", data.getData().getImage().getUrl())
                                                        .putExtra("title", data.getData().getTitle()));
                                            } else {
                                                toast(data.getMessage());
                                            }
                                        }
                                    });
                        }
                        break;
                        case "6":
                            startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", url + "").putExtra("type", "travel"));
                            return;
                        case "7":
                            BrowserActivity.start(getActivity(), "school", "");
                            return;
                        case "8":
                            BrowserActivity.start(getActivity(), "certificate_list", "");
                            return;
                        case "9":
                            startActivity(PunchTheClockActivity.class);
                            return;
                        case "10":
                            startActivity(LiveOnlineActivity.class);
                            return;
                        case "11":
                            BrowserActivity.start(getActivity(), "export", "");
                            return;
                        case "12":
                            if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                                AppManager.getAppManager().setInstanceLogin();
                                return;
                            }
                            startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id", url));
                            return;
                        case "13":
                            if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                                AppManager.getAppManager().setInstanceLogin();
                                return;
                            }
                            startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class).putExtra("id", url));
                            return;
                    }
                })
                .addOnShowListener(dialog -> {
                    ImageLoaderUtil.loadImg((ImageView) dialog.findViewById(R.id.iv_pop_new), popupsBean.get(0).getImage().getUrl());
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Without a non-empty api_token the login screen opens; otherwise iv_studys opens course list
     * type "1" and iv_studys_life type "2". The CheckNet annotation marks the handler for the
     * network check aspect.
     */
    @CheckNet
    @OnClick({R.id.iv_studys, R.id.iv_studys_life})
    public void onViewClicked(View view) {

        if (!(SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").isEmpty())) {
            AppManager.getAppManager().setInstanceLogin();
            return;
        }
        switch (view.getId()) {
            case R.id.iv_studys:
                startActivity(new Intent(getActivity(), CourseListActivity.class).putExtra("type", "1"));
                break;
            case R.id.iv_studys_life:
                startActivity(new Intent(getActivity(), CourseListActivity.class).putExtra("type", "2"));
                break;
            default:
                break;
        }

    }

    GuideView guideView;

    /**
     * Shows the guide once per install, because the "GuideView" key is written before showing, and
     * once per fragment, because guideView must still be null; tapping the overlay hides it.
     */
    private void setGuideView() {
        if (SpUtils.getString(getActivity(), "GuideView") == null && guideView == null) {
            SpUtils.putString(getActivity(), "GuideView", "GuideView");
            ImageView iv = new ImageView(getActivity());
            iv.setImageResource(R.drawable.guide_content_guide);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(params);
            guideView = GuideView.Builder
                    .newInstance(getActivity())
                    .setTargetView(ll_hint)//设置目标
                    .setCustomGuideView(iv)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setRadius(0)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                        }
                    }).build();

            guideView.show();
        }
    }

    /**
     * Builds text1, then text2 in the highlight color, then text3, then text4 in white. The empty
     * updateDrawState keeps link underline and link color off the clickable parts, and
     * LinkMovementMethod is required for their onClick to fire.
     */
    private void showAppend(final TextView tvAppend, String text1, final String text2, String text3, String text4) {
        tvAppend.setText("");
        SpannableStringBuilder full = new SpannableStringBuilder();
        SpannableStringBuilder before = new SpannableStringBuilder();
        SpannableStringBuilder after2 = new SpannableStringBuilder();
        before.append(text2);
        before.setSpan(new ClickableSpan() {      //可点击
            @Override
            public void onClick(View v) {
                toast("隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        before.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_6CD893)), 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        after2.append(text4);
        after2.setSpan(new ClickableSpan() {      //可点击
            @Override
            public void onClick(View v) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, after2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        after2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, after2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        full.append(text1).append(before).append(text3).append(after2);
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(full);
    }

    /**
     * Shows its dialog only once the "add_search" address was cached by the common/webs reply in
     * initView; confirming opens AddStudyActivity and a result of 101 reloads the page.
     */
    private void addStudy() {
        if (SpUtils.getString(getActivity(), "add_search") != null) {
            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.dialog_ui_hint)
                    .setText(R.id.tv_ui_title, "当前账户还没有学员，是否添加学员以开启课程服务？")
                    .setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> {
                        dialog.dismiss();
                    })
                    .setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                        startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == 101) {
                                    initData();
                                }
                            }
                        });
                        dialog.dismiss();
                    })
                    .addOnShowListener(dialog -> {
                        ((TextView) dialog.findViewById(R.id.tv_ui_cancel)).setText(getString(R.string.common_cancel));
                    })
                    .setOnKeyListener((dialog, event) -> false)
                    .show();
        }
    }

    /**
     * Has no cancel button; confirming opens EditStudyActivity for the given student's id and a
     * result of 101 reloads the page.
     */
    private void addStudyPerfect(String studyName, InfoBean infoBean) {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "温馨提示")
                .setText(R.id.tv_comment_name, String.format("您的账号已绑定学员%s，点击下方按钮，完善学员信息，激活更多权益保障，快来开始研学之旅吧！", studyName))
                .setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                    startActivityForResult(new Intent(getActivity(), EditStudyActivity.class).putExtra("id", infoBean.getStudent().getId()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                initData();
                            }
                        }
                    });
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Privacy dialog that cannot be cancelled by back or outside taps. The cancel button switches
     * the dialog to a second warning only when its label reads exactly "放弃"; any other label,
     * including the "拒绝" set here, dismisses the dialog and finishes the host activity.
     */
    private void setPrivacy() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_privacyi)
                .setCancelable(false)
                .setText(R.id.tv_ui_cancel, "拒绝")
                .setText(R.id.tv_ui_confirm, "同意")
                .setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> {
                    TextView textViewConfirm = (TextView) dialog.findViewById(R.id.tv_ui_confirm);
                    TextView textView = (TextView) dialog.findViewById(R.id.tv_ui_cancel);
                    TextView tv_hint = (TextView) dialog.findViewById(R.id.tv_hint);
                    TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
                    TextView tv_hint1 = (TextView) dialog.findViewById(R.id.tv_hint1);
                    TextView tv_hint2 = (TextView) dialog.findViewById(R.id.tv_hint2);
                    TextView tv_hint3 = (TextView) dialog.findViewById(R.id.tv_hint3);
                    if (textView.getText().toString().equals("放弃")) {
                        tv_title.setText("隐私保护提示");
                        tv_hint1.setVisibility(View.GONE);
                        tv_hint2.setVisibility(View.GONE);
                        tv_hint3.setVisibility(View.GONE);
                        textView.setText("不同意退出");
                        textViewConfirm.setText("同意继续");
                        showAppends(tv_hint, "提示尊敬得有用户，您的信息仅用于为您提供服务，乐研学会坚决保障您的隐私信息安全，具体细节也可以查看协议详情。如果您仍不同意本隐私政策，很遗憾我们将无法继续为您提供服务。\n\n您可以阅读完整版",
                                "《隐私政策》", "不同意并退出。", "");
                    } else {
                        dialog.dismiss();
                        finish();
                    }
                })
                .addOnShowListener(dialog -> {
                    // When the dialog appears, the hint text is rebuilt with a tappable privacy
                    // policy link, the title is hidden and the confirm button is reset to a plain
                    // dismiss.
                    showAppends((TextView) dialog.findViewById(R.id.tv_hint), "如您同意", "《隐私政策》",
                            "请点击“继续使用”开始使用我们的产品和服务。", "");
                    dialog.findViewById(R.id.tv_ui_title).setVisibility(View.GONE);
                    dialog.findViewById(R.id.tv_ui_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                })
                .show();
    }

    /**
     * Same layout as showAppend, except that tapping text2 fetches the document with code
     * "privacy" and opens DocumtActivity with its name and value, or shows the server message on
     * failure.
     */
    private void showAppends(TextView tvAppend, String text1, String text2, String text3, String text4) {
        tvAppend.setText("");
        // Typeface.create with a family name returns the default family when no font of that name
        // exists on the device.
        Typeface font = Typeface.create("PingFang-SC-Regular", Typeface.NORMAL);
        tvAppend.setTypeface(font);
        SpannableStringBuilder full = new SpannableStringBuilder();
        SpannableStringBuilder before = new SpannableStringBuilder();
        SpannableStringBuilder after2 = new SpannableStringBuilder();
        full.clear();
        before.clear();
        after2.clear();
        before.append(text2);
        before.setSpan(new ClickableSpan() {      //可点击
            @Override
            public void onClick(View v) {
                EasyHttp.post(getActivity())
                        .api(new DocumentApi().setCode("privacy"))
                        .request(new HttpCallback<HttpData<DocumentBean>>((OnHttpListener) getAttachActivity()) {
                            @Override
                            public void onSucceed(HttpData<DocumentBean> data) {
                                if (data.getState() == 0) {
                                    startActivity(new Intent(getActivity(), DocumtActivity.class)
                                            .putExtra("title", data.getData().getName())
                                            .putExtra("comment", data.getData().getValue()));
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        before.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_6CD893)), 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        after2.append(text4);
        after2.setSpan(new ClickableSpan() {      //可点击
            @Override
            public void onClick(View v) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, after2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        after2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, after2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        full.append(text1).append(before).append(text3).append(after2);
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(full);
    }

    /**
     * Lists the selected student's timetable entries with a start label, a lesson-type tag and an
     * unpaid marker; tapping an entry opens its detail or payment screen.
     */
    class StudyListAdapter extends BaseQuickAdapter<InfoBean.TimetablesBean, BaseViewHolder> {
        StudyListAdapter() {
            super(R.layout.adapter_study_list);

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final InfoBean.TimetablesBean s) {
            // An empty start time shows the to-be-determined label. Otherwise
            // DateUtils.isDate2Bigger receives the start time and the current time, both in
            // yyyy-MM-dd HH:mm:ss; when it returns true, the day count from DateUtils.getRestTime
            // appears in the highlighted middle span, and when it returns false the started label
            // is shown.
            if (s.getStarted_at().equals("")) {
                showAppend((TextView) baseViewHolder.getView(R.id.tv_day), " 开课时间待定", "", "");
            } else {
                if (DateUtils.isDate2Bigger(s.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(System.currentTimeMillis())))) {

                    showAppend((TextView) baseViewHolder.getView(R.id.tv_day), "距离开课还有  ", DateUtils.getRestTime(s.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(System.currentTimeMillis()))), "   天");
                } else {
                    showAppend((TextView) baseViewHolder.getView(R.id.tv_day), " 已开课", "", "");
                }
            }

            // Lesson type "1" hides the tag; type "2" gets one background and label, and every
            // other type the other pair. need_paid "1" shows the unpaid text, any other value
            // leaves it empty.
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setGone(R.id.tv_lsyx, s.getLesson_type().equals("1"))
                    .setBackgroundResource(R.id.tv_lsyx, s.getLesson_type().equals("2") ? R.drawable.bg_15_5ea1fc : R.drawable.bg_15_7569)
                    .setText(R.id.tv_lsyx, s.getLesson_type().equals("2") ? "劳动教育社会实践" : "智慧生活实践")
                    .setText(R.id.tv_money, s.getNeed_paid().equals("1") ? "未缴费" : "");
            baseViewHolder.getView(R.id.ll_study).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "3" opens the research site details; otherwise an unpaid entry opens
                    // the payment screen, whose result of 101 reloads the page, and a paid entry
                    // opens the course page in FragmentCopyActivity.
                    if (s.getLesson_type().equals("3")) {
                        startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class).putExtra("id", s.getLesson_id()));
                    } else {
                        if (s.getNeed_paid().equals("1")) {
                            startActivityForResult(new Intent(getActivity(), PayCleassActivity.class).putExtra("id", s.getLesson_id()), new BaseActivity.OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    if (resultCode == 101) {
                                        initData();
                                    }
                                }
                            });


                        } else {
                            startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", s.getLesson_id()));
                        }
                    }
                }
            });
        }

        /**
         * Four-part version for list rows: text2 is colored with text_FF7856 between text1 and
         * text3, and the trailing builder stays empty.
         */
        private void showAppend(final TextView tvAppend, String text1, String text2, String text3) {
            tvAppend.setText("");
            SpannableStringBuilder full = new SpannableStringBuilder();
            SpannableStringBuilder before = new SpannableStringBuilder();
            SpannableStringBuilder after = new SpannableStringBuilder();
            before.append(text2);
            before.setSpan(new ClickableSpan() {      //可点击
                @Override
                public void onClick(View v) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                }
            }, 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            before.setSpan(new ForegroundColorSpan(StudyFistFragment.this.getResources().getColor(R.color.text_FF7856)), 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            full.append(text1).append(before).append(text3).append(after);
            tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
            tvAppend.append(full);
        }
    }

    /**
     * Renders one dynamics item, whose msg_type picks the visible parts. For "1": type tag, text
     * and nine-grid visible; video area, play icon and lesson name hidden. For "4": text, type tag
     * and grid hidden; video area, play icon and lesson name visible.
     */
    class StudyDetailAdapter extends BaseQuickAdapter<ImDdynamicsBean.DataBean, BaseViewHolder> {


        StudyDetailAdapter() {
            super(R.layout.adapter_study_detail);

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final ImDdynamicsBean.DataBean s) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.riv_layout), s.getAvatar().getUrl());
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setGone(R.id.tv_type, !s.getMsg_type().equals("1"))
                    .setGone(R.id.item_txt, s.getMsg_type().equals("3") || s.getMsg_type().equals("4"))
                    .setGone(R.id.rl_video, s.getMsg_type().equals("1") || s.getMsg_type().equals("2"))
                    .setGone(R.id.ninegridview, !s.getMsg_type().equals("1"))
                    .setGone(R.id.iv_bf, !s.getMsg_type().equals("4"))
                    .setGone(R.id.item_time, s.getMsg_type().equals("1"))
                    .setText(R.id.item_time, s.getLesson_name())
                    .setText(R.id.tv_time, FormatCurrentData.getTimeRange(s.getCreated_at()));
            MoreTextView item_txt = (MoreTextView) baseViewHolder.getView(R.id.item_txt);
            EasyLog.print("qqqqqqqqwww" + baseViewHolder.getPosition());
            item_txt.setText(s.getContent(), baseViewHolder.getPosition());
            // Type "1" fills the nine-grid from every image URL; types "3" and "7" use the first
            // image as the cover, and type "4" uses the video cover.
            if (s.getMsg_type().equals("1")) {//"9宫格");
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < s.getImages().size(); i++) {
                    list.add(s.getImages().get(i).getUrl());
                }
                NineGridView mNineGridView = baseViewHolder.getView(R.id.ninegridview);
                setNineGrid(mNineGridView, list);
            } else if (s.getMsg_type().equals("3")) {
                if (s.getImages().size() > 0) {
                    ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.riv_header_img), s.getImages().get(0).getUrl());
                }
            } else if (s.getMsg_type().equals("4")) {
                ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.riv_header_img), s.getVideo_cover().getUrl());
            } else if (s.getMsg_type().equals("7")) {
                if (s.getImages().size() > 0) {
                    ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.riv_header_img), s.getImages().get(0).getUrl());
                }
            }
            // Tapping the cover opens the first image full screen for type "3" when it has one;
            // any other type opens the video screen with the video URL and cover.
            baseViewHolder.getView(R.id.riv_header_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (s.getMsg_type().equals("3")) {
                        if (s.getImages().size() > 0) {
                            ImageActivity.start(getActivity(), s.getImages().get(0).getUrl());
                        }
                    } else {
                        DiscoverIndexBean.ImprintsBean imprintsBean = new DiscoverIndexBean.ImprintsBean();
                        DiscoverIndexBean.ImprintsBean.ImageBean imageBean = new DiscoverIndexBean.ImprintsBean.ImageBean();
                        DiscoverIndexBean.ImprintsBean.VideoBean videoBean = new DiscoverIndexBean.ImprintsBean.VideoBean();
                        imprintsBean.setId(s.getVideo().getId());
                        imageBean.setUrl(s.getVideo_cover().getUrl());
                        imprintsBean.setImage(imageBean);
                        videoBean.setUrl(s.getVideo().getUrl());
                        videoBean.setName(s.getLesson_name());
                        imprintsBean.setVideo(videoBean);
                        startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                .putExtra("url", s.getVideo().getUrl())
                                .putExtra("imgurl", s.getVideo_cover().getUrl()));
                    }
                }
            });
        }

        /**
         * 设置9宫格
         *
         * @param mNineGridView
         * @param list
         */
        public void setNineGrid(NineGridView mNineGridView, ArrayList<String> list) {
            // Read-only grid of up to 9 images in 3 columns; a single image uses size 150 and
            // ratio 0.8, and tapping an image opens ImageActivity on the full URL list at that
            // position.
            mNineGridView.setImageLoader(new GlideImageLoader());
            mNineGridView.setColumnCount(3);
            mNineGridView.setIsEditMode(false);
            mNineGridView.setSingleImageSize(150);
            mNineGridView.setSingleImageRatio(0.8f);
            mNineGridView.setMaxNum(9);
            mNineGridView.setSpcaeSize(4);
            mNineGridView.setRatioOfDeleteIcon(0.3f);
            mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);

            List<NineGridBean> resultList = new ArrayList<NineGridBean>();
            for (int i = 0; i < list.size(); i++) {
                NineGridBean nineGirdData = new NineGridBean(list.get(i));
                resultList.add(nineGirdData);
            }

            mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
                @Override
                public void onNineGirdAddMoreClick(int cha) {
                }

                @Override
                public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                    ImageActivity.start(getActivity(), list, position);
                }

                @Override
                public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                }
            });
            mNineGridView.setDataList(resultList);
        }


    }

    /**
     * Avatar strip of the account's students; the selected one shows its check mark, and its
     * avatar URL is saved as "DefaultStudentHeader" each time that row is bound.
     */
    class HeaderImgAdapter extends BaseQuickAdapter<LeadBean.StudentsBean, BaseViewHolder> {
        HeaderImgAdapter() {
            super(R.layout.adapter_custom_recyclerview);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final LeadBean.StudentsBean s) {
            ImageLoaderUtil.loadHeaderImg(s.getSex(), (RCImageView) baseViewHolder.getView(R.id.riv_layout), s.getAvatar().getUrl());
            if (s.getSel()) {
                SpUtils.putString(getActivity(), "DefaultStudentHeader", s.getAvatar().getUrl());
            }
            baseViewHolder.setVisible(R.id.iv_sel, s.getSel()).getView(R.id.riv_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected avatar does nothing. Otherwise the selection moves
                    // locally, SetDefaultApi is called, and on success the student's info
                    // refreshes the header and expiry label, may raise the face prompt, and
                    // restarts the dynamics at page 1; 100 milliseconds later the host's
                    // initStudys runs.
                    if (s.getSel()) {
                        return;
                    }
                    for (int i = 0; i < getData().size(); i++) {
                        getData().get(i).setSel(false);
                    }
                    s.setSel(true);
                    EasyHttp.post(getActivity())
                            .api(new SetDefaultApi().setId(s.getId()))
                            .request(new HttpCallback<HttpData<InfoBean>>((HomeActivity) getActivity()) {
                                @Override
                                public void onSucceed(HttpData<InfoBean> data) {
                                    if (data.getState() != 0) {
                                        toast(data.getMessage());
                                        return;
                                    }
                                    EasyHttp.post(getActivity())
                                            .api(new InfoApi().setStudent_id(s.getId()))
                                            .request(new HttpCallback<HttpData<InfoBean>>((HomeActivity) getActivity()) {

                                                @Override
                                                public void onSucceed(HttpData<InfoBean> data) {
                                                    if (data.getState() == 0) {
                                                        infoBean = data.getData();
                                                        initHeaderDetaile(data.getData());
                                                        if (data.getData().getStudent().getService_end_at().equals("")) {
                                                            tv_site.setText("乐成长     未开通");
                                                        } else {
                                                            tv_site.setText("乐成长     " + data.getData().getStudent().getService_end_at().substring(0, 10) + "  到期");
                                                        }
                                                        if (data.getData().getStudent().getTencent_face_image().getUrl().equals("")) {
                                                            showUpFaceDialog(s.getId());
                                                        }
                                                        page = 1;
                                                        getPage();
                                                    } else {
                                                        data.getMessage();
                                                    }
                                                }
                                            });
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((HomeActivity) getActivity()).initStudys();
                                        }
                                    }, 100);
                                }
                            });


                    // Runs as soon as the request is issued, so the check mark moves before the
                    // server replies.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
