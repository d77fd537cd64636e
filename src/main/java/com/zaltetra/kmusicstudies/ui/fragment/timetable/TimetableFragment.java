/*
 * Shows a student's lessons as a paged list, with a school and class picker above it. initData
 * loads the student's schools and their classes, picks the ones flagged current, and then calls
 * initDataPage. initDataPage posts the lessons request for the chosen class and page, and feeds
 * the rows into TimetableAdapter. Pull-to-refresh, load-more, picker choices and a returned
 * payment screen all reset or advance the shared page counter and call initDataPage again.
 * SchoolIndex and SchoolTime index into lessonCountBean, so that bean has to be loaded before
 * either index is used.
 */
package com.zaltetra.kmusicstudies.ui.fragment.timetable;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.BasePopupWindow;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.student.LessonsApi;
import com.zaltetra.kmusicstudies.http.request.student.StudentSchoolsApi;
import com.zaltetra.kmusicstudies.http.response.study.LessonsBean;
import com.zaltetra.kmusicstudies.http.response.study.StudentSchoolsBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.PayCleassActivity;
import com.zaltetra.kmusicstudies.ui.popup.SchoolSelPopup;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @function: 课表
 */
public final class TimetableFragment extends MyFragment<CopyActivity> {

    /**
     * Pull-to-refresh container. The listeners set in initView drive all paging, and every request
     * callback has to finish its refresh or load-more state.
     */
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.rcy_timetable)
    RecyclerView rcyTimetable;
    /**
     * Hidden until initData finds at least one school. Both picker popups drop down from it.
     */
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.tv_school_time)
    TextView tvSchoolTime;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    private TimetableAdapter timetableAdapter;
    /**
     * One-based page number sent with each lessons request. Load-more raises it before the
     * request, and a failed or rejected response lowers it again, so the next load-more asks for
     * the same page.
     */
    private int page = 1;
    /**
     * Index into lessonCountBean.getData(). A value of -1 means no school is chosen, and
     * initDataPage then sends class id "0".
     */
    private int SchoolIndex = -1;
    /**
     * Index into the classes of the school at SchoolIndex. A value of -1 means no class is chosen.
     */
    private int SchoolTime = -1;
    /**
     * Set only when the schools request succeeds with state 0. Both pickers and initDataPage read
     * it through the two indexes.
     */
    StudentSchoolsBean lessonCountBean; //校点总对象
    /**
     * One buffer serves both popups. It is cleared and refilled in list order before each popup
     * opens, so a popup position is also the index into the bean's list.
     */
    List<String> listName = new ArrayList<>();

    /**
     * Stores the date under "service_end_at". The row detail click calls isEmpty on this argument,
     * so callers pass an empty string rather than null when there is no date.
     */
    public static TimetableFragment newInstance(String date) {
        TimetableFragment fragment = new TimetableFragment();
        Bundle bundle = new Bundle();
        bundle.putString("service_end_at", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragments_timetable;
    }

    @Override
    protected void initView() {
        // Hidden first so an empty school list never shows the picker bar.
        llSchool.setVisibility(View.GONE);
        rcyTimetable.setLayoutManager(new LinearLayoutManager(getActivity()));
        timetableAdapter = new TimetableAdapter();
        rcyTimetable.setAdapter(timetableAdapter);
        // Refresh goes back to page 1 and clears the no-more-data flag, so load-more works again
        // after an earlier end of list.
        srlPage.setOnRefreshListener(refreshLayout -> {
            page = 1;
            initDataPage();
            srlPage.resetNoMoreData();
        });
        // The page is increased before the request. Both failure paths undo this.
        srlPage.setOnLoadMoreListener(refreshLayout -> {
            page++;
            initDataPage();
        });
    }

    /**
     * While SchoolIndex or SchoolTime is -1 the request asks for class "0". Once a school is chosen, SchoolTime
     * must index a class of that school and lessonCountBean must already be loaded.
     */
    private void initDataPage() {
        // Tied to the fragment's lifecycle. The page goes as a string with type "1", and the class
        // id comes from the two indexes.
        EasyHttp.post(this)
                .api(new LessonsApi()
                        .setPage(page + "")
                        .setType("1")
                        .setClass_id(SchoolIndex == -1 || SchoolTime == -1 ? "0" :
                                lessonCountBean.getData().get(SchoolIndex).getClasses().get(SchoolTime).getId()))
                .request(new HttpCallback<HttpData<LessonsBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Page 1 is never lowered. Only a load-more page is stepped back so it can
                        // be retried.
                        if (page > 1) {
                            page--;
                        }
                        // The same callback serves both refresh and load-more, so both are
                        // finished to stop whichever spinner is running.
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                        EmptyViewHelper.setErrEmpty(rcyTimetable,
                                "您还没有购买课程哦");
                    }

                    @Override
                    public void onSucceed(HttpData<LessonsBean> data) {
                        // Only state 0 is treated as success. Any other state takes the same
                        // rollback path as onFail.
                        if (data.getState() == 0) {
                            // Page 1 replaces the whole list, and later pages append to it.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                timetableAdapter.setList(data.getData().getData());
                            } else {
                                timetableAdapter.addData(data.getData().getData());
                            }
                            // An empty first page ends loading and shows an empty view. Its button
                            // calls setSortingClasses on the current activity.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyTimetable,
                                        "一条记录也没有呢 ~", "发现课程")
                                        .setOnClickListener(v -> ((MyActivity) AppManager.getAppManager()
                                                .currentActivity()).setSortingClasses(getActivity()));
                            } else {
                                // A page shorter than per_page marks the end. Example: per_page
                                // "10" with 7 rows stops loading, while 10 rows allow another
                                // request. If the last page holds exactly 10 rows, the next
                                // request returns 0 rows, and 0 != 10 stops loading there.
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }
                        } else {
                            // A non-zero state is handled like a network failure: the page is
                            // rolled back, both spinners stop and the error empty view is shown.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                            EmptyViewHelper.setErrEmpty(rcyTimetable,
                                    "您还没有购买课程哦");
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Runs once per data load. Its success is what makes the first lessons request.
        EasyHttp.post(getActivity())
                .api(new StudentSchoolsApi())
                .request(new HttpCallback<HttpData<StudentSchoolsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudentSchoolsBean> data) {
                        if (data.getState() == 0) {
                            // Kept so the pickers and initDataPage can later index into the
                            // schools and classes.
                            lessonCountBean = data.getData();
                            if (lessonCountBean.getData().size() != 0) {
                                llSchool.setVisibility(View.VISIBLE);
                            }
                            // Each school flagged is_now "1" sets SchoolIndex and the name label,
                            // and then its classes are scanned. Each class flagged is_now "1" sets
                            // the class label and SchoolTime and then calls initDataPage. A
                            // flagged school with no flagged class leaves SchoolTime at -1, which
                            // falls through to the empty view below.
                            for (int i = 0; i < data.getData().getData().size(); i++) {
                                if (data.getData().getData().get(i).getIs_now().equals("1")) {
                                    SchoolIndex = i;
                                    tvSchoolName.setText(data.getData().getData().get(i).getName());
                                    for (int j = 0; j < data.getData().getData().get(i).getClasses().size(); j++) {
                                        if (data.getData().getData().get(i).getClasses().get(j).getIs_now().equals("1")) {
                                            tvSchoolTime.setText(data.getData().getData().get(i).getClasses().get(j).getYear_name());
                                            SchoolTime = j;
                                            initDataPage();
                                        }
                                    }
                                }
                            }
                            // This covers the case where no school or class is flagged current: the empty
                            // view is shown and no lesson request is sent.
                            if (SchoolIndex == -1 || SchoolTime == -1) {
                                EmptyViewHelper.setErrEmpty(rcyTimetable, "一条记录也没有呢 ~"
                                        , "发现课程")
                                        .setOnClickListener(v -> ((MyActivity) AppManager.getAppManager()
                                                .currentActivity()).setSortingClasses(getActivity()));
                            }
                        }
                    }
                });
    }

    /**
     * Both labels open the same popup type. The school popup lists names, and the class popup,
     * aligned right, lists class labels.
     */
    @OnClick({R.id.tv_school_name, R.id.tv_school_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_school_name:
                // Rebuilt on every open, so listName.get(position) in the listener matches the
                // school at that index.
                listName.clear();
                for (int i = 0; i < lessonCountBean.getData().size(); i++) {
                    listName.add(lessonCountBean.getData().get(i).getName());
                }
                new SchoolSelPopup.Builder(getActivity())
                        .setList(listName)
                        .setListener(new SchoolSelPopup.OnListener() {
                            @Override
                            public void onSelected(BasePopupWindow popupWindow, int position, Object obj) {
                                // SchoolTime starts at 0 and then takes the last class flagged
                                // is_now "1". Example: flags [0,1,1] give SchoolTime 2. The label
                                // line needs the chosen school to have at least one class.
                                SchoolIndex = position;
                                tvSchoolName.setText(listName.get(position));
                                SchoolTime = 0;
                                for (int i = 0; i < lessonCountBean.getData().get(position).getClasses().size(); i++) {
                                    if (lessonCountBean.getData().get(position).getClasses().get(i).getIs_now().equals("1")) {
                                        SchoolTime = i;
                                    }
                                }
                                tvSchoolTime.setText(lessonCountBean.getData().get(position).getClasses().get(SchoolTime).getYear_name());
                                // Going back to page 1 makes the response replace the list instead
                                // of appending to the old school's rows.
                                page = 1;
                                initDataPage();
                                popupWindow.dismiss();
                            }
                        })
                        .showAsDropDown(llSchool);
                break;
            case R.id.tv_school_time:
                // The class popup needs a known school, because its labels come from that school's
                // classes.
                if (SchoolIndex == -1) break;
                listName.clear();
                // Each label joins year, grade and class name with spaces. The order is kept so
                // that a popup position equals the class index.
                for (int i = 0; i < lessonCountBean.getData().get(SchoolIndex).getClasses().size(); i++) {
                    listName.add(lessonCountBean.getData().get(SchoolIndex).getClasses().get(i).getYear_name()
                            + " " + lessonCountBean.getData().get(SchoolIndex).getClasses().get(i).getGrade_name()
                            + " " + lessonCountBean.getData().get(SchoolIndex).getClasses().get(i).getName());
                }
                new SchoolSelPopup.Builder(getActivity())
                        .setList(listName)
                        .setRight(true)
                        .setListener(new SchoolSelPopup.OnListener() {
                            @Override
                            public void onSelected(BasePopupWindow popupWindow, int position, Object obj) {
                                // The popup position is used directly as the class index. Only the
                                // year name is shown in the label.
                                SchoolTime = position;
                                tvSchoolTime.setText(lessonCountBean.getData().get(SchoolIndex).getClasses().get(position).getYear_name());
                                page = 1;
                                initDataPage();
                                popupWindow.dismiss();
                            }
                        })
                        .showAsDropDown(llSchool);
                break;
        }
    }

    /**
     * Binds one lesson per row. Click listeners are set on every bind, so each listener uses the
     * lesson bound last to that view holder.
     */
    class TimetableAdapter extends BaseQuickAdapter<LessonsBean.DataBean, BaseViewHolder> {

        public TimetableAdapter() {
            super(R.layout.adapter_timetable);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonsBean.DataBean s) {
            ShapeTextView tv_class_ev = baseViewHolder.getView(R.id.tv_class_ev);
            ShapeTextView tv_feedback = baseViewHolder.getView(R.id.tv_feedback);
            ShapeTextView tv_formula = baseViewHolder.getView(R.id.tv_formula);
            // An empty started_at picks the light style and a set start picks the filled style.
            // The two branches set the same views with swapped colours, icons and iv_back/iv_back1
            // visibility, so a recycled row never keeps the other style.
            if (s.getStarted_at().equals("")) {
                baseViewHolder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_6_fff)
                        .setTextColor(R.id.tv_title, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_start_time, getResources().getColor(R.color.text_FF7856))
                        .setTextColor(R.id.tv_start_timess, getResources().getColor(R.color.text_FF7856))
                        .setGone(R.id.iv_back, true)
                        .setGone(R.id.iv_back1, false)
                        .setText(R.id.tv_start_time, s.getLesson_type().equals("3") ? "校外实践时间：未设置" : "开课时间：未设置")
                        .setTextColor(R.id.tv_address, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_day, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_tiem, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_pay, getResources().getColor(R.color.white))
                        .setBackgroundResource(R.id.tv_pay, R.drawable.studies_list_xqjs);
                // setDrawable type 0 puts the icon on the left. The light style uses the learn_*
                // icons, and the filled style uses the table_* icons.
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_address), R.drawable.learn_little_address_icon, 0);
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_day), R.drawable.learn_little_time_icon, 0);

                baseViewHolder.setTextColor(R.id.tv_class_ev, getResources().getColor(R.color.white));
                tv_class_ev.getShapeDrawableBuilder().setSolidColor(getResources().getColor(R.color.text_6CD893))
                        .setRadius(50).intoBackground();

                baseViewHolder.setTextColor(R.id.tv_feedback, getResources().getColor(R.color.text_6CD893));
                tv_feedback.getShapeDrawableBuilder().setStrokeColor(getResources().getColor(R.color.text_6CD893)).setStrokeSize(1)
                        .setRadius(50).intoBackground();

                baseViewHolder.setTextColor(R.id.tv_formula, getResources().getColor(R.color.text_6CD893));
                tv_formula.getShapeDrawableBuilder().setStrokeColor(getResources().getColor(R.color.text_6CD893)).setStrokeSize(1)
                        .setRadius(50).intoBackground();
            } else {
                // substring(0, 10) keeps the date part of a "yyyy-MM-dd HH:mm:ss" value, so
                // started_at must have at least ten characters here.
                baseViewHolder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_6_893)
                        .setTextColor(R.id.tv_title, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_start_time, getResources().getColor(R.color.text_edc3))
                        .setTextColor(R.id.tv_start_timess, getResources().getColor(R.color.text_edc3))
                        .setGone(R.id.iv_back, false)
                        .setText(R.id.tv_start_time, s.getLesson_type().equals("3") ? "校外实践时间：" + s.getStarted_at().substring(0, 10) : "开课时间：" + s.getStarted_at().substring(0, 10))
                        .setGone(R.id.iv_back1, true)
                        .setTextColor(R.id.tv_address, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_day, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_tiem, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_pay, getResources().getColor(R.color.white))
                        .setBackgroundResource(R.id.tv_pay, R.drawable.bg_18_fff);
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_address), R.drawable.table_little_address_icon, 0);
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_day), R.drawable.table_little_time_icon, 0);

                baseViewHolder.setTextColor(R.id.tv_class_ev, getResources().getColor(R.color.text_6CD893));
                tv_class_ev.getShapeDrawableBuilder().setSolidColor(getResources().getColor(R.color.white))
                        .setRadius(50).intoBackground();

                baseViewHolder.setTextColor(R.id.tv_feedback, getResources().getColor(R.color.white));
                tv_feedback.getShapeDrawableBuilder().setStrokeColor(getResources().getColor(R.color.white)).setStrokeSize(1)
                        .setRadius(50).intoBackground();

                baseViewHolder.setTextColor(R.id.tv_formula, getResources().getColor(R.color.white));
                tv_formula.getShapeDrawableBuilder().setStrokeColor(getResources().getColor(R.color.white)).setStrokeSize(1)
                        .setRadius(50).intoBackground();
            }

            //课程对接不显示按钮
            if (s.getLesson_type().equals("2") | s.getNeed_paid().equals("1")) {
                // Visibility is set in both branches because view holders are reused. Without the
                // else branch, a row hidden once would stay hidden for later lessons.
                tv_class_ev.setVisibility(View.GONE);
                tv_feedback.setVisibility(View.GONE);
                tv_formula.setVisibility(View.GONE);
            } else {
                tv_class_ev.setVisibility(View.VISIBLE);
                tv_feedback.setVisibility(View.VISIBLE);
                tv_formula.setVisibility(View.VISIBLE);
            }

            //课堂评价
            tv_class_ev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("Is_Share", false);
                    bundle.putBoolean("Is_Caozuo", false);
                    // The page URL is the server host plus a hash route, with term_id, the stored
                    // api_token and the lesson type as query values. Both bundle flags are passed
                    // as false.
                    BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/parentEva?term_id=" + s.getTerm_id() + "&api_token=" + SpUtils.getString(getActivity(), "api_token") + "&type=" + s.getLesson_type(), bundle);
                }
            });
            //课堂反馈
            tv_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("Is_Share", false);
                    bundle.putBoolean("Is_Caozuo", false);
                    // Same URL shape as the evaluation button, with a different route.
                    BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/feedParent?term_id=" + s.getTerm_id() + "&api_token=" + SpUtils.getString(getActivity(), "api_token") + "&type=" + s.getLesson_type(), bundle);
                }
            });
            //学生报告
            tv_formula.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("Is_Share", false);
                    bundle.putBoolean("Is_Caozuo", false);
                    // Same URL shape as the evaluation button, with a different route.
                    BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/studentReport?term_id=" + s.getTerm_id() + "&api_token=" + SpUtils.getString(getActivity(), "api_token") + "&type=" + s.getLesson_type(), bundle);
                }
            });
            // The pay button is hidden for lesson_type "2" or need_paid "2". The ended-status
            // branch below can hide it too.
            baseViewHolder.setGone(R.id.tv_pay, s.getLesson_type().equals("2") || s.getNeed_paid().equals("2"));

            // tv_hint is cleared on every bind so a recycled row does not show an old status.
            // tv_start_timess shows only for lesson_type "3", while day and address are hidden for
            // that type.
            baseViewHolder.setText(R.id.tv_title, s.getName())
                    .setText(R.id.tv_day, s.getDays() + " 天")
                    .setText(R.id.tv_address, s.getArea())
                    .setGone(R.id.tv_schools, s.getLesson_type().equals("1"))
                    .setGone(R.id.tv_start_timess, !s.getLesson_type().equals("3"))
                    .setGone(R.id.tv_day, s.getLesson_type().equals("3"))
                    .setGone(R.id.tv_address, s.getLesson_type().equals("3"))
                    .setText(R.id.tv_schools, s.getLesson_type().equals("2") ? "劳动教育社会实践" : "智慧生活实践")
                    .setText(R.id.tv_start_timess, s.getSchool_started_at().equals("") ? "学校实践时间：未设置" : "学校实践时间：" +
                            s.getSchool_started_at().substring(0, 10))
                    .setBackgroundResource(R.id.tv_schools, s.getLesson_type().equals("2") ? R.drawable.bg_15_5ea1fc : R.drawable.bg_15_7569)
                    .setText(R.id.tv_hint, "")
                    .setText(R.id.tv_tiem, s.getClass_name());//班级名称
            //三种课程
            if (s.getType().equals("1")) {
                // For type "1", the start-time text is replaced by a range built from the first
                // ten characters of both ends. If either end is empty, the "to be decided" text is
                // shown instead.
                if (s.getStarted_at() == null || s.getStarted_at().length() == 0 || s.getEnded_at().length() == 0) {
                    baseViewHolder.setText(R.id.tv_start_time, "开课时间待定");
                } else {
                    baseViewHolder.setText(R.id.tv_start_time, s.getLesson_type().equals("3") ?
                            String.format("校外实践时间：%s 至 %s",
                                    s.getStarted_at().substring(0, 10), s.getEnded_at().substring(0, 10)) :
                            String.format("开课时间：%s 至 %s",
                                    s.getStarted_at().substring(0, 10), s.getEnded_at().substring(0, 10)));
                }
            } else if (s.getType().equals("2") && !(s.getLesson_type().equals("3") && s.getStarted_at().equals(""))) {
                // Type "2" is skipped when lesson_type is "3" with no start, which keeps the "not
                // set" text from above. Otherwise it shows a date range for lesson_type "3", or
                // period and times for other lesson types.
                baseViewHolder.setText(R.id.tv_start_time, s.getLesson_type().equals("3") ?
                        String.format("校外实践时间：%s 至 %s",
                                s.getStarted_at().substring(0, 10), s.getEnded_at().substring(0, 10)) :
                        String.format("开课时间：%s   %s",
                                s.getPeriod_time(), s.getTimes()));
            } else if (s.getType().equals("3")) {
                // Type "3" shows only the times value. Other type values keep the text set in the
                // style branch.
                baseViewHolder.setText(R.id.tv_start_time, String.format("%s", s.getTimes()));
            }
            //状态判定
            if (s.getStarted_at().equals("")) {
                // No start time means no status, so both the hint and the countdown are hidden.
                baseViewHolder
                        .setGone(R.id.tv_hint, true)
                        .setGone(R.id.tv_start_day, true)
                        .setGone(R.id.tv_hint, true);
            } else if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()),
                    s.getEnded_at())) {
                // The ended check runs before the started check, because a finished lesson also
                // has now after its start. Putting it second would label ended lessons as in
                // progress. "Now" is formatted in the same pattern as the server strings before
                // comparing.
                baseViewHolder
                        .setText(R.id.tv_hint, "已结束")
                        .setGone(R.id.tv_start_day, true)
                        .setGone(R.id.tv_pay, true)
                        .setGone(R.id.tv_hint, false);
            } else if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()),
                    s.getStarted_at())) {
                // Now is after the start but not after the end, so the lesson is marked in
                // progress and the countdown is hidden.
                baseViewHolder
                        .setText(R.id.tv_hint, "进行中")
                        .setGone(R.id.tv_start_day, true)
                        .setGone(R.id.tv_hint, false);
            } else if (DateUtils.isDate2Bigger(s.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()))) {
                // A future start shows a countdown built from getRestTime between the start and
                // now, placed between the two fixed texts by showAppend.
                showAppend((TextView) baseViewHolder.getView(R.id.tv_start_day), "距离开课还有  ",
                        DateUtils.getRestTime(s.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())),
                        "   天");
                baseViewHolder.setGone(R.id.tv_start_day, false).setGone(R.id.tv_hint, true);
            }
            //详情
            baseViewHolder.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //如果没有返回的时间就是没有购买
                    if (getArguments().getString("service_end_at").isEmpty()) {
                        // An empty service date blocks all details and shows the expired-service
                        // dialog.
                        showVipDidlog();
                    } else {
                        // lesson_type "3" always opens the research-site details, whatever its
                        // payment state.
                        if (s.getLesson_type().equals("3")) {
                            startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class)
                                    .putExtra("id", s.getLesson_id()));
                        } else {
                            // This reads the hint text set in this bind's status block, so that
                            // block has to run before this click can be trusted. An ended lesson
                            // that still needs payment only shows a toast.
                            if (((TextView) baseViewHolder.getView(R.id.tv_hint)).getText().toString().equals("已结束") && s.getNeed_paid().equals("1")) {
                                toast("未报名参加该课程");
                            } else if (s.getLesson_type().equals("2") || !s.getNeed_paid().equals("1")) {
                                // Lessons of type "2" or lessons not needing payment open the
                                // general detail screen.
                                startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                                        .putExtra("id", s.getLesson_id()));
                            } else {
                                // Otherwise the payment screen opens. Result code 101 reloads from
                                // page 1 so the paid state shows.
                                startActivityForResult(new Intent(getActivity(), PayCleassActivity.class)
                                        .putExtra("id", s.getLesson_id()), new BaseActivity.OnActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        if (resultCode == 101) {
                                            page = 1;
                                            initDataPage();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // Logs whether need_paid is "1" after every detail click, whichever branch
                    // ran.
                    EasyLog.print("000000000000000000000" + s.getNeed_paid().equals("1"));
                }
            });
            //缴费
            baseViewHolder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same payment flow and page-1 reload as the detail click, but with no
                    // service-date or status checks.
                    startActivityForResult(new Intent(getActivity(), PayCleassActivity.class)
                            .putExtra("id", s.getLesson_id()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                page = 1;
                                initDataPage();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Dialog with two buttons: one opens Le_RecordActivity, and the other only closes the dialog.
     */
    private void showVipDidlog() {
        //获取权益提示弹窗
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_lerecord_vip)
                .setText(R.id.content, "您的平台服务费已到期，\n无法查看课表内容")
                .setOnClickListener(R.id.btn_lerecord, (baseDialog, view) -> {
                    // The activity is started before the dialog is dismissed. The dialog does not
                    // close by itself.
                    ActivityUtils.startActivity(Le_RecordActivity.class);
                    baseDialog.dismiss();
                })
                .setOnClickListener(R.id.calose, (baseDialog, view) -> baseDialog.dismiss())
                .show();
    }

    /**
     * 拼接字串
     */
    private void showAppend(TextView tvAppend, String s1, String s2, String s3) {
        // Builds s1, then s2 in colour, then s3. Example: a prefix, "5" in the accent colour and a
        // suffix. Clearing first stops append from adding to text left by a recycled row.
        tvAppend.setText("");//清空
        SpannableStringBuilder stringText = new SpannableStringBuilder();//内容全部
        SpannableStringBuilder span = new SpannableStringBuilder();//点击项目
        SpannableStringBuilder hintStr = new SpannableStringBuilder();//提示项目
        span.append(s2);
        // The empty updateDrawState keeps the default link underline and colour off. The
        // ForegroundColorSpan therefore decides the colour, and onClick does nothing.
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(View widget) {
            }

        }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringText.append(s1)
                .append(span)
                .append(s3)
                .append(hintStr);
        // A ClickableSpan gets touches only with LinkMovementMethod set.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());//点击事件
        tvAppend.append(stringText);
    }

    /**
     * type 0, 1, 2 and 3 place the icon left, top, right and bottom. Any other value clears all
     * four sides.
     */
    private void setDrawable(TextView myTextview, int drawa, int type) {
        //1.获取图片
        Drawable email_Icon = getResources().getDrawable(drawa);
        // setCompoundDrawables uses the bounds as given. Without setBounds the icon would have
        // zero size and not appear.
        email_Icon.setBounds(0, 0, email_Icon.getMinimumWidth(), email_Icon.getMinimumHeight());
        //2.按type画到TextView的左、上、右、下
        myTextview.setCompoundDrawables(type == 0 ? email_Icon : null, type == 1 ? email_Icon : null,
                type == 2 ? email_Icon : null, type == 3 ? email_Icon : null);
    }
}
