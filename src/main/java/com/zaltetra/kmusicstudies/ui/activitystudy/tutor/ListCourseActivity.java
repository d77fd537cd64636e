/*
 * Shows the lessons returned by one POST request as a vertical list, each row labelled by how the
 * current time compares with the lesson's start and end dates. The request callback creates the
 * adapter and hands it the rows. The adapter's bind method picks a label, a date line or a
 * coloured countdown for each row, and sets a click handler that opens the detail screen for that
 * lesson.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.tutor;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.tutor.LessonsApi;
import com.zaltetra.kmusicstudies.http.response.tutor.LessonsTutorBean;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.text.SimpleDateFormat;

public final class ListCourseActivity extends MyActivity {

    /**
     * Filled by ButterKnife from the layout named in getLayoutId, so it is only usable once that
     * binding has run.
     */
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_course;
    }

    @Override
    protected void initView() {
        setTitle("相关课程列表");
        // Only the layout manager is set here; the adapter is attached later, in the request
        // callback.
        rcyList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // Closes the screen after the base class has handled the left click.
        finish();
    }

    @Override
    protected void initData() {
        // The callback is tied to this activity and is where the list gets its adapter and data.
        EasyHttp.post(this)
                .api(new LessonsApi())
                .request(new HttpCallback<HttpData<LessonsTutorBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonsTutorBean> data) {
                        // A state of 0 is treated as success; any other value only shows the
                        // server's message as a toast.
                        if (data.getState() == 0) {
                            // Each successful response builds a fresh adapter and replaces any
                            // earlier one on the list.
                            ListCourseAdapter listCourseAdapter = new ListCourseAdapter();
                            rcyList.setAdapter(listCourseAdapter);
                            listCourseAdapter.setNewData(data.getData().getData());
                            // An empty row list is replaced by an empty-state view with a "no
                            // records" message.
                            if (data.getData().getData().size() == 0) {
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢~");
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Non-static so that binding can call the activity's startActivity, getActivity and
     * showAppend.
     */
    class ListCourseAdapter extends BaseQuickAdapter<LessonsTutorBean.DataBean, BaseViewHolder> {


        ListCourseAdapter() {
            super(R.layout.adapter_list_course);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonsTutorBean.DataBean item) {
            baseViewHolder.setText(R.id.tv_studying, item.getName())
                    .setText(R.id.tv_type, item.getArea())
                    .setText(R.id.tv_study_site, item.getClassX())
                    .setText(R.id.tv_days, item.getDays() + "天");
            // An empty start date means the schedule is not set: the status label and the
            // countdown are hidden and "start time pending" is shown.
            if (item.getStarted_at().equals("")) {
                baseViewHolder.setGone(R.id.tv_hint, true)
                        .setText(R.id.tv_start_time, "开课时间待定")
                        .setGone(R.id.tv_day, true);
            } else {
                // The current time is formatted in the same yyyy-MM-dd HH:mm:ss pattern as the
                // server dates before being compared with the end date; a true result marks the
                // row "ended" with its date range.
                if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), item.getEnded_at())) {
                    baseViewHolder.setText(R.id.tv_hint, "已结束")
                            .setGone(R.id.tv_hint, false)
                            .setText(R.id.tv_start_time, String.format("开课时间：%s 至 %s", item.getStarted_at().substring(0, 10), item.getEnded_at().substring(0, 10)))
                            .setGone(R.id.tv_day, true);
                } else {
                    // Reached when the end-date check is false; the same comparison against the
                    // start date marks the row "in progress".
                    if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), item.getStarted_at())) {
                        baseViewHolder.setText(R.id.tv_hint, "进行中")
                                .setGone(R.id.tv_hint, false)
                                .setText(R.id.tv_start_time, String.format("开课时间：%s", item.getStarted_at().substring(0, 10)))
                                .setGone(R.id.tv_day, true);
                    } else {
                        //未开课
                        if (DateUtils.isDate2Bigger(item.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()))) {
                            // For a lesson not yet started, the rest time from DateUtils becomes
                            // the highlighted middle part of the countdown text.
                            showAppend(baseViewHolder.getView(R.id.tv_day), "距离开课还有  ", DateUtils.getRestTime(item.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())), "   天");
                            baseViewHolder.setGone(R.id.tv_hint, true)
                                    .setGone(R.id.tv_day, false)
                                    .setText(R.id.tv_start_time, String.format("开课时间：%s", item.getStarted_at().substring(0, 10)));
                        }
                    }
                }

            }
            // The listener is set again on every bind, so a recycled row always opens the item it
            // currently shows.
            baseViewHolder.getView(R.id.ll_study_detalie).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id goes as a string and the fixed type "course" tells the detail screen
                    // what kind of item it is.
                    startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                            .putExtra("id", item.getId() + "")
                            .putExtra("type", "course")
                    );
                }
            });
        }
    }

    private void showAppend(TextView tvAppend, String s1, String s2,
                            String s3) {
        // The old text is cleared first because the new text is added with append, not set.
        tvAppend.setText("");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableStringBuilder s2Builder = new SpannableStringBuilder();
        SpannableStringBuilder s3Builder = new SpannableStringBuilder();
        tvAppend.setText("");
        s2Builder.append(s2);
        // The empty updateDrawState stops the usual link underline and colour, and onClick does
        // nothing, so the span changes neither look nor behaviour.
        s2Builder.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {


            }

            @Override
            public void onClick(@NonNull View widget) {

            }
        }, 0, s2Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colours only the middle part; for a middle value of "5" the span covers 0 to 1.
        s2Builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856)), 0, s2Builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // s3Builder is never filled, so the text is just s1, the coloured s2 and s3.
        spannableStringBuilder.append(s1).append(s2Builder).append(s3).append(s3Builder);
        // LinkMovementMethod lets touches reach the clickable span in the text view.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(spannableStringBuilder);
    }
}
