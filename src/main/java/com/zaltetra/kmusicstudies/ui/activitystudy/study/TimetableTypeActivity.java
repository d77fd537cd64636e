/*
 * Shows the student's lessons as a paged list with pull-to-refresh and load-more. initView
 * connects the adapter to the RecyclerView and sets refresh listeners that change the shared page
 * counter and call initData. initData posts LessonsApi for that page. It replaces the rows on page
 * 1 and appends them on later pages, then compares the row count with per_page to tell the refresh
 * layout whether more pages exist. Each row is styled by whether started_at is empty and labelled
 * by comparing the current time with its start and end times. A row opens either a detail screen
 * or a pay screen, and a pay result of 101 reloads page one.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.student.LessonsApi;
import com.zaltetra.kmusicstudies.http.response.study.LessonsBean;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;

public final class TimetableTypeActivity extends MyActivity {

    @BindView(R.id.rcy_timetable)
    RecyclerView rcyTimetable;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;

    private TimetableAdapter timetableAdapter;

    /**
     * One-based page number shared by both listeners, the pay callback and the request callback.
     * Load-more increments it before the request, and a failed or rejected request decrements it
     * again, so the next load-more asks for the same page.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timetable;
    }

    @Override
    protected void initView() {
        setTitle("课表");
        rcyTimetable.setLayoutManager(new LinearLayoutManager(this));
        timetableAdapter = new TimetableAdapter();
        rcyTimetable.setAdapter(timetableAdapter);

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes onSucceed replace the list instead of appending.
                // resetNoMoreData re-enables load-more if an earlier short page had switched it
                // off.
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The page number is sent as a string, and the request reads the page field at call time.
        // A page change therefore takes effect only if it happens before initData runs.
        EasyHttp.post(this)
                .api(new LessonsApi().setPage(page + "").setClass_id("0"))
                .request(new HttpCallback<HttpData<LessonsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonsBean> data) {
                        // Only state 0 counts as success; any other state shows the server message
                        // and takes the same rollback path as a network failure.
                        if (data.getState() == 0) {
                            if (page == 1){
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                // Replacing on page 1 stops a refresh from duplicating the rows
                                // already shown, while later pages are appended below them.
                                timetableAdapter.setNewData(data.getData().getData());
                            }else {
                                timetableAdapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the empty view with a message and disables
                            // load-more, since no later page can exist.
                            if (page == 1 && data.getData().getData().size() == 0){
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyTimetable, "您还没有购买课程哦");
                            }else {
                                // A full page keeps load-more enabled. For example, with per_page
                                // "10", ten rows call finishLoadMore and seven rows call
                                // finishLoadMoreWithNoMoreData. If the last page is exactly full,
                                // the next request returns 0 rows, and 0 differs from 10, so it
                                // ends there. per_page goes through Integer.parseInt, so a
                                // non-numeric value throws NumberFormatException.
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }

                        }else {
                            toast(data.getMessage());
                            if (page > 1) {
                                page--;
                            }
                            // Both finish calls run because the failed request may have come from
                            // either a refresh or a load-more.
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes the increment made in onLoadMore; page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields rcyTimetable and srlPage from the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * 设置末尾追加
     *
     * @param tvAppend
     * @param firstStr
     * @param middleStr
     * @param lastText
     */
    private void showAppend(TextView tvAppend, String firstStr, String middleStr, String lastText) {
        // Clearing first lets the same TextView be rebound by a recycled row without keeping
        // earlier text. The result is firstStr + middleStr + lastText, with only middleStr
        // coloured. For example, "距离开课还有  ", "5", "   天" shows the 5 in text_FF7856.
        tvAppend.setText("");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableStringBuilder spannableStringBuilder_First = new SpannableStringBuilder();
        SpannableStringBuilder spannableStringBuilder_Second = new SpannableStringBuilder();

        spannableStringBuilder_First.append(middleStr);
        // The empty updateDrawState skips the default link underline and link colour, so the
        // ForegroundColorSpan below decides how middleStr looks. Its onClick does nothing.
        spannableStringBuilder_First.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 0, spannableStringBuilder_First.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder_First.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856))
                , 0, spannableStringBuilder_First.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(firstStr).append(spannableStringBuilder_First).append(lastText).append(spannableStringBuilder_Second);
        // LinkMovementMethod is what lets ClickableSpans inside the TextView receive touches.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(spannableStringBuilder);
    }

    /**
     * Binds each LessonsBean.DataBean to one adapter_timetable row. It uses activity methods such
     * as getResources, startActivity and setDrawable.
     */
    class TimetableAdapter extends BaseQuickAdapter<LessonsBean.DataBean, BaseViewHolder> {

        public TimetableAdapter() {
            super(R.layout.adapter_timetable);
        }

        @SuppressLint("NewApi")
        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, LessonsBean.DataBean s) {
            // An empty started_at means the start time is not yet fixed and picks the light style;
            // any other value picks the dark one. Rows are recycled, so both branches set the same
            // colours, pay-button background and icons.
            if (s.getStarted_at().equals("")) {
                baseViewHolder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_6_fff);
                baseViewHolder.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_404046));
                baseViewHolder.setTextColor(R.id.tv_start_time, getResources().getColor(R.color.text_FF7856));
                baseViewHolder.setGone(R.id.tv_status, true);
                baseViewHolder.setGone(R.id.iv_back1, false);
                baseViewHolder.setTextColor(R.id.tv_address, getResources().getColor(R.color.text_404046));
                baseViewHolder.setTextColor(R.id.tv_day, getResources().getColor(R.color.text_404046));
                baseViewHolder.setTextColor(R.id.tv_bpm, getResources().getColor(R.color.text_404046));
                baseViewHolder.setTextColor(R.id.tv_pay, getResources().getColor(R.color.white));

                baseViewHolder.setBackgroundResource(R.id.tv_pay, R.drawable.studies_list_xqjs);
                setDrawable(baseViewHolder.getView(R.id.tv_address), R.drawable.learn_little_address_icon, 0);
                setDrawable(baseViewHolder.getView(R.id.tv_day), R.drawable.learn_little_time_icon, 0);
            } else {
                baseViewHolder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_6_893);
                baseViewHolder.setTextColor(R.id.tv_name, getResources().getColor(R.color.white));
                baseViewHolder.setTextColor(R.id.tv_start_time, getResources().getColor(R.color.text_edc3));
                baseViewHolder.setGone(R.id.tv_status, false);
                baseViewHolder.setGone(R.id.iv_back1, true);
                baseViewHolder.setTextColor(R.id.tv_address, getResources().getColor(R.color.white));
                baseViewHolder.setTextColor(R.id.tv_day, getResources().getColor(R.color.white));
                baseViewHolder.setTextColor(R.id.tv_bpm, getResources().getColor(R.color.white));
                baseViewHolder.setTextColor(R.id.tv_pay, getResources().getColor(R.color.text_6CD893));

                baseViewHolder.setBackgroundResource(R.id.tv_pay, R.drawable.bg_18_fff);
                setDrawable(baseViewHolder.getView(R.id.tv_address), R.drawable.table_little_address_icon, 0);
                setDrawable(baseViewHolder.getView(R.id.tv_day), R.drawable.table_little_time_icon, 0);
            }
            // setGone(id, true) hides the view, so the pay button is shown only when need_paid is
            // anything other than "1".
            baseViewHolder.setGone(R.id.tv_pay, s.getNeed_paid().equals("1"));

            // The days value is shown with a " 天" suffix, and area and class_name fill the address
            // and bpm fields.
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_day, s.getDays() + " 天")
                    .setText(R.id.tv_address, s.getArea())
                    .setText(R.id.tv_bpm, s.getClass_name());
            // The checks run in order: an empty start first, then the current time against
            // ended_at, then against started_at, then started_at against the current time. The
            // first match wins, so a lesson is tested for having ended before it is tested for
            // being in progress. The current time is formatted as "yyyy-MM-dd HH:mm:ss" before
            // each comparison.
            if (s.getStarted_at().equals("")) {

                baseViewHolder.setGone(R.id.tv_hint, true)
                        .setText(R.id.tv_start_time, "开课时间待定")
                        .setGone(R.id.tv_start_day, true);
            }else if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), s.getEnded_at())) {
                // substring(0, 10) keeps the yyyy-MM-dd part of each timestamp and needs at least
                // ten characters; a shorter value throws StringIndexOutOfBoundsException.
                baseViewHolder.setGone(R.id.tv_hint, false).setText(R.id.tv_hint, "已结束")
                        .setText(R.id.tv_start_time, String.format("开课时间：%s 至 %s", s.getStarted_at().substring(0, 10), s.getEnded_at().substring(0, 10)))
                        .setGone(R.id.tv_start_day, true);

            } else if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), s.getStarted_at())) {
                baseViewHolder.setGone(R.id.tv_hint, false).setText(R.id.tv_hint, "进行中")
                        .setText(R.id.tv_start_time, String.format("开课时间：%s", s.getStarted_at().substring(0, 10)))
                        .setGone(R.id.tv_start_day, true);
            } else if (DateUtils.isDate2Bigger(s.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()))) {
                // DateUtils.getRestTime computes the remaining days from started_at and now, and
                // showAppend highlights that number. The countdown view is made visible only in
                // this branch.
                showAppend(baseViewHolder.getView(R.id.tv_start_day), "距离开课还有  ", DateUtils.getRestTime(s.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())), "   天");
                baseViewHolder.setGone(R.id.tv_start_day, false);
                baseViewHolder.setGone(R.id.tv_hint, true).setText(R.id.tv_start_time, String.format("开课时间：%s", s.getStarted_at().substring(0, 10)));
            }

            // Listeners are set again on every bind, so a recycled view always captures the
            // current row's s.
            baseViewHolder.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // need_paid "0" opens the detail by lesson_id with type "travel". Any other
                    // value opens it by the row's own id without a type.
                    if (s.getNeed_paid().equals("0")) {
                        startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                                .putExtra("id", s.getLesson_id())
                                .putExtra("type", "travel")
                        );
                    } else {
                        startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                                .putExtra("id", s.getId())
                        );
                    }
                    EasyLog.print("000000000000000000000" + (s.getNeed_paid().equals("1")));
                }
            });
            baseViewHolder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pay screen gets the row id. Result code 101 resets to page 1 and
                    // reloads, and the page-1 path in onSucceed replaces the list and resets the
                    // no-more-data state.
                    startActivityForResult(new Intent(TimetableTypeActivity.this, PayCleassActivity.class)
                            .putExtra("id", s.getId()), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, @Nullable Intent data) {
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

    /**
     * type 0, 1, 2 and 3 put the drawable on the left, top, right or bottom, and any other value
     * clears all four. Every call in this class passes 0. getDrawable throws if the resource id
     * does not exist.
     */
    private void setDrawable(TextView myTextview, int drawable1, int type) {
        Drawable drawable = getResources().getDrawable(drawable1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //必须设置图片大小，否则不显示
        myTextview.setCompoundDrawables(type == 0 ? drawable : null, type == 1 ? drawable : null, type == 2 ? drawable : null, type == 3 ? drawable : null);

    }
}
