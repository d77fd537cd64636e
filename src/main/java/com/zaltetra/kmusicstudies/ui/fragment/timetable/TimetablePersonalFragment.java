/*
 * Shows the user's lessons in a paged list with pull-to-refresh and load-more. The shared page
 * field drives each LessonsApi request: refresh sets it to 1, load-more raises it, and failed
 * loads lower it back. On a reply, page 1 replaces the list and later pages are appended; an empty
 * result, an error state or a failed request shows an empty view instead. For each lesson, the
 * adapter picks a colour scheme, hides or shows views by lesson and payment type, and derives a
 * status line from the start and end timestamps. Taps open a detail or payment screen, or a
 * dialog, depending on the "service_end_at" argument given to newInstance.
 */
package com.zaltetra.kmusicstudies.ui.fragment.timetable;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.student.LessonsApi;
import com.zaltetra.kmusicstudies.http.response.study.LessonsBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.PayCleassActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.text.SimpleDateFormat;

/*
* 智慧课表-我的
* */
public final class TimetablePersonalFragment extends MyFragment<CopyActivity> {

    /**
     * The failure and empty paths attach the empty view to this list, so it doubles as the
     * placeholder host.
     */
    @BindView(R.id.rcy_timetable)
    RecyclerView rcyTimetable;
    /**
     * Hidden in initView and not shown again anywhere in this fragment.
     */
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_school_time)
    TextView tvSchoolTime;
    /**
     * Owns both the refresh and the load-more indicators; every response path must finish
     * whichever one started the request.
     */
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;

    /**
     * Created in initView; initData's callbacks write into it, so it must exist before any
     * response arrives.
     */
    private TimetableAdapter timetableAdapter;
    /**
     * 1-based page number sent as a string. A failed load-more rolls it back: if loading page 3
     * fails, it returns to 2, so the next pull asks for page 3 again.
     */
    private int page = 1;

    /**
     * The click handler reads the stored time with isEmpty, so an empty string routes every lesson
     * tap to the VIP dialog.
     */
    public static TimetablePersonalFragment newInstance(String time) {
        TimetablePersonalFragment fragment = new TimetablePersonalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("service_end_at", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragments_timetable;
    }

    @Override
    protected void initView() {
        llSchool.setVisibility(View.GONE);
        rcyTimetable.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached once here; refresh and paging only replace or append its data.
        timetableAdapter = new TimetableAdapter();
        rcyTimetable.setAdapter(timetableAdapter);

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before initData so the request asks for the first page. resetNoMoreData
                // then re-enables load-more after an earlier end-of-list state.
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });

        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increment happens before the request; onFail and non-zero states undo it for
                // pages above 1.
                page++;
                initData();
            }
        });
    }


    @Override
    protected void initData() {
        // The class id, type and page travel as strings; the page value is read at call time, so
        // the caller must set page first.
        EasyHttp.post(this)
                .api(new LessonsApi()
                        .setClass_id("0")
                        .setPage(page + "")
                        .setType("2")
                )
                .request(new HttpCallback<HttpData<LessonsBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed request can come from either gesture, so both the refresh and
                        // the load-more indicators are finished. The empty view's button asks the
                        // current activity, cast to MyActivity, to run setSortingClasses.
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                        EmptyViewHelper.setErrEmpty(rcyTimetable, "一条记录也没有呢 ~", "发现课程")
                                .setOnClickListener(view -> {
                                    ((MyActivity) AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());
                                });
                    }

                    @Override
                    public void onSucceed(HttpData<LessonsBean> data) {
                        // Only state 0 is treated as success; any other state takes the same
                        // rollback and empty-view path as a network failure.
                        if (data.getState() == 0) {
                            // The first page replaces all rows, which clears the previous list on
                            // refresh; later pages append to it.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                timetableAdapter.setNewData(data.getData().getData());
                            } else {
                                timetableAdapter.addData(data.getData().getData());
                            }
                            if (page == 1 && data.getData().getData().size() == 0) {
                                //第一次加载并未获取到任何数据
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyTimetable, "一条记录也没有呢 ~", "发现课程")
                                        .setOnClickListener(view -> {
                                            ((MyActivity) AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());
                                        });
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                            EmptyViewHelper.setErrEmpty(rcyTimetable, "一条记录也没有呢 ~", "发现课程")
                                    .setOnClickListener(view -> {
                                        ((MyActivity) AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());
                                    });
                        }

                    }
                });
    }

    /**
     * Binds each LessonsBean.DataBean row. All visibility and text are set on every bind because
     * row views are reused for other items.
     */
    class TimetableAdapter extends BaseQuickAdapter<LessonsBean.DataBean, BaseViewHolder> {

        public TimetableAdapter() {
            super(R.layout.adapter_timetable_personal);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonsBean.DataBean item) {

            // An empty started_at selects the light card: dark text, iv_back hidden and iv_back1
            // shown. Otherwise the dark card with white text shows iv_back and hides iv_back1. The
            // status block below uses the same test.
            if (item.getStarted_at().equals("")) {
                baseViewHolder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_6_fff)
                        .setTextColor(R.id.tv_name, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_start_time, getResources().getColor(R.color.text_FF7856))
                        .setGone(R.id.iv_back, true)
                        .setGone(R.id.iv_back1, false)
                        .setTextColor(R.id.tv_address, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_day, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_name_detail, getResources().getColor(R.color.text_404046))
                        .setTextColor(R.id.tv_pay, getResources().getColor(R.color.white))
                        .setBackgroundResource(R.id.tv_pay, R.drawable.studies_list_xqjs);
                // Type 0 puts the icon on the left; the icon set has to match the card colour.
                setDrawable(baseViewHolder.getView(R.id.tv_address), R.drawable.learn_little_address_icon, 0);
                setDrawable(baseViewHolder.getView(R.id.tv_day), R.drawable.learn_little_time_icon, 0);

            } else {
                baseViewHolder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_6_893)
                        .setTextColor(R.id.tv_name, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_start_time, getResources().getColor(R.color.text_edc3))
                        .setGone(R.id.iv_back, false)
                        .setGone(R.id.iv_back1, true)
                        .setTextColor(R.id.tv_address, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_day, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_name_detail, getResources().getColor(R.color.white))
                        .setTextColor(R.id.tv_pay, getResources().getColor(R.color.white))
                        .setBackgroundResource(R.id.tv_pay, R.drawable.bg_18_fff);
                setDrawable(baseViewHolder.getView(R.id.tv_address), R.drawable.table_little_address_icon, 0);
                setDrawable(baseViewHolder.getView(R.id.tv_day), R.drawable.table_little_time_icon, 0);
            }

            // The pay button is hidden when need_paid is "2". The ended-status branch further down
            // may hide it again.
            baseViewHolder.setGone(R.id.tv_pay, item.getNeed_paid().equals("2"));

            // tv_hint is cleared so a reused row does not keep another lesson's status; the tap
            // handler later reads this text. lesson_type "1" hides the type badge. Type "3" hides
            // day, detail and address, and makes the start time invisible while it still keeps its
            // space. Type "2" gets its own badge text and colour, and every other value gets the
            // other pair.
            baseViewHolder.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_day, item.getDays() + " 天")
                    .setText(R.id.tv_address, item.getArea())
                    .setText(R.id.tv_hint, "")
                    .setGone(R.id.tv_type, item.getLesson_type().equals("1"))
                    .setGone(R.id.tv_day, item.getLesson_type().equals("3"))
                    .setGone(R.id.tv_name_detail, item.getLesson_type().equals("3"))
                    .setGone(R.id.tv_address, item.getLesson_type().equals("3"))
                    .setVisible(R.id.tv_start_time, (!item.getLesson_type().equals("3")))
                    .setText(R.id.tv_type, item.getLesson_type().equals("2") ? "劳动教育社会实践" : "智慧生活实践")
                    .setBackgroundResource(R.id.tv_type, item.getLesson_type().equals("2") ? R.drawable.bg_15_5ea1fc : R.drawable.bg_15_7569)
                    .setText(R.id.tv_name_detail, item.getLesson_name());

            // The item's type picks the start-time text. Type "1" shows a date range cut to the
            // first 10 characters of each timestamp, which is the yyyy-MM-dd part of "yyyy-MM-dd
            // HH:mm:ss". If either end is empty, it shows the "to be decided" text. Type "2"
            // combines period_time and times, and type "3" shows only times.
            if (item.getType().equals("1")) {
                if (item.getStarted_at().length() == 0 || item.getEnded_at().length() == 0) {
                    baseViewHolder.setText(R.id.tv_start_time, "开课时间待定");
                } else {
                    baseViewHolder.setText(R.id.tv_start_time, String.format("开课时间：%s 至 %s",
                            item.getStarted_at().substring(0, 10),
                            item.getEnded_at().substring(0, 10)));
                }
            } else {
                if (item.getType().equals("2")) {
                    baseViewHolder.setText(R.id.tv_start_time, String.format("开课时间：%s   %s",
                            item.getPeriod_time(),
                            item.getTimes()
                    ));
                } else {
                    if (item.getType().equals("3")) {
                        baseViewHolder.setText(R.id.tv_start_time, String.format("%s", item.getTimes()));
                    }
                }
            }
            // The status checks run in order and the first match wins: no start time, then ended,
            // then in progress, then a countdown. Each check formats the current time as
            // "yyyy-MM-dd HH:mm:ss" and hands it to DateUtils with the item's timestamp.
            if (item.getStarted_at().equals("")) {
                baseViewHolder.setGone(R.id.tv_hint, true)
                        .setGone(R.id.tv_start_day, true)
                        .setGone(R.id.tv_hint, true);
            } else if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), item.getEnded_at())) {
                // Once a lesson has ended, the countdown and the pay button are hidden. The "已结束"
                // text set here is what the tap handler compares against.
                baseViewHolder.setText(R.id.tv_hint, "已结束")
                        .setGone(R.id.tv_start_day, true)
                        .setGone(R.id.tv_pay, true)
                        .setGone(R.id.tv_hint, false);
            } else if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), item.getStarted_at())) {
                baseViewHolder.setText(R.id.tv_hint, "进行中")
                        .setGone(R.id.tv_start_day, true)
                        .setGone(R.id.tv_hint, false);
            } else if (DateUtils.isDate2Bigger(item.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()))) {
                // The countdown value comes from DateUtils.getRestTime and is shown between fixed
                // prefix and suffix text, with the number coloured by showAppend.
                showAppend((TextView) baseViewHolder.getView(R.id.tv_start_day),
                        "距离开课还有  ", DateUtils.getRestTime(item.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())), "   天");
                baseViewHolder.setGone(R.id.tv_hint, true)
                        .setGone(R.id.tv_start_day, false);
            }

            // The tap route is fixed at bind time for this item. An empty "service_end_at" shows
            // the VIP dialog. Otherwise, lesson_type "3" opens the research-site details and an
            // ended lesson with need_paid "1" only shows a toast. Any other lesson opens
            // FragmentCopyActivity, with the extra type "travel" added when need_paid is "1".
            baseViewHolder.getView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getArguments().getString("service_end_at").isEmpty()) {
                        showVipDidlog();
                    } else {
                        if (item.getLesson_type().equals("3")) {
                            startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class)
                                    .putExtra("id", item.getLesson_id()));
                        } else {
                            // The check reads the hint text from the view, so it depends on the
                            // status block above having written "已结束" for ended lessons.
                            if (((TextView) baseViewHolder.getView(R.id.tv_hint)).getText().toString().equals("已结束") && item.getNeed_paid().equals("1")) {
                                toast("未报名参加该课程");
                            } else {
                                if (item.getNeed_paid().equals("1")) {
                                    startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                                            .putExtra("id", item.getLesson_id())
                                            .putExtra("type", "travel"));
                                } else {
                                    startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                                            .putExtra("id", item.getLesson_id()));
                                }
                            }
                        }

                        EasyLog.print("000000000000000000000" + item.getNeed_paid().equals("1"));
                    }
                }
            });

            baseViewHolder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pay screen gets the item's own id, not the lesson id used by the detail
                    // screens.
                    startActivityForResult(new Intent(getActivity(), PayCleassActivity.class)
                                    .putExtra("id", item.getId())
                            , new BaseActivity.OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    // Only result code 101 from the pay screen triggers a reload.
                                    // The reload starts again from page 1.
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
     * Both buttons dismiss the dialog; btn_lerecord first opens Le_RecordActivity.
     */
    private void showVipDidlog() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_lerecord_vip)
                .setOnClickListener(R.id.btn_lerecord, (dialog1, view) -> {
                    //打开个人成长档案
                    ActivityUtils.startActivity(Le_RecordActivity.class);
                    // Dismiss runs after the start call, so the dialog closes as the new screen
                    // opens.
                    dialog1.dismiss();
                })
                .setOnClickListener(R.id.calose, (dialog1, view) -> {
                    dialog1.dismiss();
                })
                .show();
    }

    /**
     * Clears the TextView and then appends text1 + text2 + text3. Only the middle part is styled,
     * so for "距离开课还有  5   天" only the 5 is coloured.
     */
    private void showAppend(TextView tvAppend, String text1, String text2, String text3) {
        tvAppend.setText("");
        /*长语句追加，可多项混合使用链式调用*/
        SpannableStringBuilder spabuMixed = new SpannableStringBuilder();
        /*SpannableStringBuilder更改字符串中某几个字符格式*/
        SpannableStringBuilder spabu = new SpannableStringBuilder();
        SpannableStringBuilder spabuSign = new SpannableStringBuilder();
        spabu.append(text2);
        // updateDrawState is overridden as empty, so the span adds none of its default link colour
        // or underline, and the foreground colour span decides how the text looks.
        ClickableSpan spanClickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };

        // Both spans cover the whole middle string, from 0 to its length, with the same flags
        // value.
        spabu.setSpan(spanClickable, 0, spabu.length(), 33);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856));
        spabu.setSpan(foregroundColorSpan, 0, spabu.length(), 33);
        spabuMixed.append(text1)
                .append(spabu)
                .append(text3)
                .append(spabuSign);

        // LinkMovementMethod is what lets a ClickableSpan receive touches inside a TextView.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(spabuMixed);
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
     * minimum size first; without them the icon would not appear. Any drawableType outside 0–3
     * clears all four slots.
     */
    private void setDrawable(TextView myTextview, int drawable, int drawableType) {
        Drawable temDrawable = getResources().getDrawable(drawable);

        temDrawable.setBounds(0, 0, temDrawable.getMinimumWidth(), temDrawable.getMinimumHeight());
        myTextview.setCompoundDrawables(drawableType == 0 ? temDrawable : null,//left
                drawableType == 1 ? temDrawable : null,//top
                drawableType == 2 ? temDrawable : null,//right
                drawableType == 3 ? temDrawable : null);//bottom
    }

}
