/*
 * Shows a paged list of the student's lessons in a RecyclerView wrapped by a SmartRefreshLayout,
 * loading pages from PracticeLessonIndexApi and styling each row by its start time, type and
 * payment flags. Pull-to-refresh sets the shared page counter to 1 and load-more increments it.
 * initData reads that counter, and its callbacks either replace or append the adapter's list and
 * step the counter back when a later page fails. Rows open PayCleassActivity for lessons needing
 * payment, otherwise FragmentCopyActivity. A result code of 101 from the payment screen restarts
 * loading from page 1.
 */
package com.zaltetra.kmusicstudies.ui.fragment.timetable;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.student.PracticeLessonIndexApi;
import com.zaltetra.kmusicstudies.http.request.student.StudentSchoolsApi;
import com.zaltetra.kmusicstudies.http.response.study.LessonsBean;
import com.zaltetra.kmusicstudies.http.response.study.StudentSchoolsBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.PayCleassActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.text.SimpleDateFormat;
import java.util.List;

@Deprecated
public final class TimetableLiftFragment extends MyFragment<CopyActivity> {

    @BindView(R.id.rcy_timetable)
    RecyclerView rcyTimetable;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_school_time)
    TextView tvSchoolTime;
    /**
     * One-based page number shared by the refresh listeners, the request callbacks and the
     * payment-result callbacks; it is incremented before a load-more request and rolled back if
     * that request fails.
     */
    private int page = 1;

    StudentSchoolsBean lessonCountBean;

    private TimetableAdapter timetableAdapter;

    public static TimetableLiftFragment newInstance() {
        return new TimetableLiftFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragments_timetable;
    }

    /**
     * Wires the adapter and the two SmartRefreshLayout listeners; both listeners only adjust page
     * and then call initData, which decides from page whether to replace or append.
     */
    @Override
    protected void initView() {


        rcyTimetable.setLayoutManager(new LinearLayoutManager(getActivity()));
        timetableAdapter = new TimetableAdapter();
        rcyTimetable.setAdapter(timetableAdapter);

        srlPage.setOnRefreshListener(refreshLayout -> {
            page = 1;
            initData();
            // Clears a previous no-more-data state so load-more works again after a refresh.
            srlPage.resetNoMoreData();
        });
        srlPage.setOnLoadMoreListener(refreshLayout -> {
            page++;
            initData();
        });
    }

    /**
     * Sends two requests per load: StudentSchoolsApi, and PracticeLessonIndexApi for the current
     * page, whose callbacks drive the list and the refresh/load-more indicators.
     */
    @Override
    protected void initData() {
        EasyHttp.post(getActivity()).api(new StudentSchoolsApi())
                .request(new HttpCallback<HttpData<List<StudentSchoolsBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<StudentSchoolsBean>> data) {
                        if (data.getState() == 0) {
                            for (int i = 0; i < data.getData().size(); i++) {

                            }
                        }
                    }
                });
        // The page is sent as a string, e.g. page 3 becomes "3".
        EasyHttp.post(this).api(new PracticeLessonIndexApi()
                .setPage(page+"")
                .setClass_id("1"))
                .request(new HttpCallback<HttpData<LessonsBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes the increment made by the load-more listener so the next attempt
                        // asks for the same page again; for example, a failing page 3 leaves page
                        // at 2. Page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        // Both indicators are finished because this callback cannot tell whether a
                        // refresh or a load-more started the request.
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                        EmptyViewHelper.setErrEmpty(rcyTimetable,"您还没有购买课程哦");
                    }

                    @Override
                    public void onSucceed(HttpData<LessonsBean> data) {
                        if (data.getState() == 0) {

                            // Page 1 replaces the adapter's list and ends the refresh; later pages
                            // append, so row order follows request order.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                timetableAdapter.setList(data.getData().getData());
                            } else {
                                timetableAdapter.addData(data.getData().getData());
                            }

                            // An empty first page gets an empty view whose button calls
                            // setSortingClasses on the app's current activity, cast to MyActivity;
                            // a ClassCastException follows if that activity is of another type.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyTimetable, "一条记录也没有呢 ~", "发现课程")
                                        .setOnClickListener(view -> {
                                            ((MyActivity)AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());
                                        });
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                // A page shorter than per_page ends paging: with per_page "10", 10
                                // rows leave load-more open while 7 rows mark no more data.
                                // per_page is parsed with Integer.parseInt, so a non-numeric value
                                // throws NumberFormatException here.
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            // A non-zero state is handled like onFail, with the server's message
                            // also shown as a toast.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                            EmptyViewHelper.setErrEmpty(rcyTimetable,"您还没有购买课程哦");
                            toast(data.getMessage());
                        }
                    }
                });


    }

    @OnClick({R.id.tv_school_name, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_school_name:
                break;
            case R.id.tv_pay:
                break;
        }
    }

    /**
     * Binds each LessonsBean.DataBean to R.layout.adapter_timetable; its click handlers reach back
     * into the fragment's page and initData.
     */
    class TimetableAdapter extends BaseQuickAdapter<LessonsBean.DataBean, BaseViewHolder> {

        public TimetableAdapter() {
            super(R.layout.adapter_timetable);
        }

        /**
         * Every view property is set on both sides of each branch where possible, because holders
         * are recycled and would otherwise keep the previous row's state. Calling equals on a null
         * started_at, lesson_type, need_paid or type throws NullPointerException.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonsBean.DataBean s) {

            // An empty started_at selects the light row style, shows iv_back1 and hides
            // tv_day_num; any other value selects the alternative style with those visibilities
            // swapped.
            if (s.getStarted_at().equals("")) {
                baseViewHolder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_6_fff)
                        .setTextColor(R.id.tv_course_name, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_start_time, getResources().getColor(R.color.text_FF7856))
                        .setGone(R.id.tv_day_num, true)
                        .setGone(R.id.iv_back1, false)
                        .setTextColor(R.id.tv_address, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_day, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_tokers, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_pay, getResources().getColor(R.color.white))
                        .setBackgroundResource(R.id.tv_pay, R.drawable.studies_list_xqjs);

                // Type 0 puts the icon on the left and clears the other three compound drawables.
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_address), R.drawable.learn_little_address_icon, 0);
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_day), R.drawable.learn_little_time_icon, 0);

            } else {
                baseViewHolder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_6_893)
                        .setTextColor(R.id.tv_course_name, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_start_time, getResources().getColor(R.color.text_edc3))
                        .setGone(R.id.tv_day_num, false)
                        .setGone(R.id.iv_back1, true)
                        .setTextColor(R.id.tv_address, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_day, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_tokers, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_pay, getResources().getColor(R.color.text_6CD893))
                        .setBackgroundResource(R.id.tv_pay, R.drawable.bg_18_fff);

                setDrawable((TextView) baseViewHolder.getView(R.id.tv_address), R.drawable.table_little_address_icon, 0);
                setDrawable((TextView) baseViewHolder.getView(R.id.tv_day), R.drawable.table_little_time_icon, 0);
            }


            // The pay button is hidden when lesson_type is "2" or need_paid is "2", and shown in
            // every other case.
            baseViewHolder.setGone(R.id.tv_pay, s.getLesson_type().equals("2") || s.getNeed_paid().equals("2"));

            baseViewHolder.setText(R.id.tv_course_name, s.getName())
                    .setText(R.id.tv_day, s.getDays() + " 天")
                    .setText(R.id.tv_address, s.getArea())
                    .setText(R.id.tv_tokers, s.getClass_name());

            // Types "1", "2" and "3" each format tv_start_time differently; other types leave the
            // text as the recycled holder had it.
            if (s.getType().equals("1")) {
                if (s.getStarted_at().length() != 0 && s.getEnded_at().length() != 0) {
                    // substring(0, 10) keeps the first ten characters of each timestamp, i.e. the
                    // yyyy-MM-dd part when the value uses the yyyy-MM-dd HH:mm:ss layout; a
                    // non-empty value shorter than ten characters throws
                    // StringIndexOutOfBoundsException.
                    baseViewHolder.setText(R.id.tv_start_time, String.format("开课时间：%s 至 %s", s.getStarted_at().substring(0, 10), s.getEnded_at().substring(0, 10)));
                } else {
                    baseViewHolder.setText(R.id.tv_start_time, "开课时间待定");
                }

            } else if (s.getType().equals("2")) {
                baseViewHolder.setText(R.id.tv_start_time, String.format("开课时间：%s   %s", s.getPeriod_time(), s.getTimes()));
            } else if (s.getType().equals("3")) {
                baseViewHolder.setText(R.id.tv_start_time, String.format("%s", s.getTimes()));

            }

            // Rows with no start time hide both status views; otherwise the current time,
            // formatted as yyyy-MM-dd HH:mm:ss, is compared with the end time, then the start
            // time, then the reverse start comparison, and the first check that holds picks the
            // status.
            if (s.getStarted_at().equals("")) {
                baseViewHolder.setGone(R.id.tv_hint, true)
                        .setGone(R.id.tv_start_day, true)
                        .setGone(R.id.tv_hint, true);
            } else {
                if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), s.getEnded_at())) {
                    baseViewHolder.setText(R.id.tv_hint, "已结束")
                            .setGone(R.id.tv_start_day, true)
                            .setGone(R.id.tv_hint, false);

                } else if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), s.getStarted_at())) {
                    baseViewHolder.setText(R.id.tv_hint, "进行中")
                            .setGone(R.id.tv_start_day, true)
                            .setGone(R.id.tv_hint, false);

                } else if (DateUtils.isDate2Bigger(s.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()))) {
                    // Shows the value from DateUtils.getRestTime between the two fixed strings,
                    // with only that value colored by showAppend.
                    showAppend(baseViewHolder.getView(R.id.tv_start_day), "距离开课还有  ", DateUtils.getRestTime(s.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())), "   天");
                    baseViewHolder.setGone(R.id.tv_hint, true)
                            .setGone(R.id.tv_start_day, false);
                }
            }

            baseViewHolder.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Only a lesson whose lesson_type is not "2" and whose need_paid is "1" opens
                    // the payment screen; every other combination opens FragmentCopyActivity with
                    // the same id extra.
                    if (!s.getLesson_type().equals("2") &&s.getNeed_paid().equals("1")) {
                        startActivityForResult(new Intent(getActivity(), PayCleassActivity.class)
                                .putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // Result code 101 reloads both requests from page 1.
                                if (resultCode == 101) {
                                    page = 1;
                                    initData();
                                }
                            }
                        });
                    } else {
                        startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                                .putExtra("id", s.getId()));
                    }

                    EasyLog.print("000000000000000000000" + s.getNeed_paid().equals("1"));


                }
            });
            // Always opens the payment screen, unlike the row click; it is reachable only while
            // the button is visible per the rule above.
            baseViewHolder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getActivity(), PayCleassActivity.class)
                            .putExtra("id", s.getId()), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // Same reload rule as the row click: 101 resets to page 1 and reloads
                            // both requests.
                            if (resultCode == 101) {
                                page = 1;
                                initData();
                            }
                        }
                    });
                }
            });


        }

    }


    //给TextView添加内容
    private void showAppend(TextView tvAppend, String msgSt, String zhou, String dayst) {
        // Builds the text from three parts in order, msgSt, then zhou colored with text_FF7856,
        // then dayst, and replaces any previous text by clearing first. For zhou "5", only "5" is
        // colored.
        tvAppend.setText("");
        //创建一个 SpannableString对象

        SpannableStringBuilder sp1 = new SpannableStringBuilder();
        SpannableStringBuilder sp2 = new SpannableStringBuilder();
        SpannableStringBuilder sp3 = new SpannableStringBuilder();
        //添加点击
        sp2.append(zhou);
        //添加 ClickableSpan 点击事件
        ClickableSpan clickableApan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(View widget) {
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE spans cover exactly zhou's characters and do not grow when
        // dayst is appended after them.
        sp2.setSpan(clickableApan, 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //为文字设置颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856));
        sp2.setSpan(colorSpan, 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp1.append(msgSt).append(sp2).append(dayst).append(sp3);

        //识别movemet事件
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(sp1);

    }

    /**
     * TextView设置前置Drawable图标
     *
     * @param myTextview TextView控件
     * @param drawa      Drawable目录layer-list.xml文件名或 图片名
     * @param type       标识 0：left 1：top 2：right 3：bottom
     */
    private void setDrawable(TextView myTextview, int drawa, int type) {
        // Sets one compound drawable on a side chosen by type: 0 left, 1 top, 2 right, 3 bottom.
        Drawable edit_img = getResources().getDrawable(drawa);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set here to
        // its minimum size; without this the icon would have empty bounds.
        edit_img.setBounds(0, 0, edit_img.getMinimumWidth(), edit_img.getMinimumHeight());
        // Any type outside 0 to 3 passes null for all four sides and so removes every compound
        // drawable.
        myTextview.setCompoundDrawables(type == 0 ? edit_img : null,
                type == 1 ? edit_img : null,
                type == 2 ? edit_img : null,
                type == 3 ? edit_img : null);  // left,top, right, bottom 设置图片drawable目录文件
    }
}
