/*
 * Shows a paged, pull-to-refresh list of the student's homework items and opens the screen for
 * doing or viewing each one. The refresh and load-more listeners, the event subscriber and the
 * screens opened from each row all set the shared page field and then call initData, which posts
 * that page number and fills the adapter from the response. Page 1 replaces the adapter's rows
 * while later pages append to them, and comparing each page's size with the server's per-page
 * value decides whether load-more stays open. EventBus registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.student.PracticesApi;
import com.zaltetra.kmusicstudies.http.response.study.PracticesBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeWorkDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomoWorksActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业列表
 */
public final class TaskListActivity extends MyActivity {

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * Built once in initView; initData either replaces its rows or appends to them, depending on
     * page.
     */
    private TaskListAdapteer taskListAdapteer;
    /**
     * 1-based page number sent with each request. Refresh and reload paths set it to 1 and
     * load-more increments it. A failed later page decrements it again, so the next load-more
     * retries the same number.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        // Lets onMessageEvent receive posted events; onDestroy undoes the registration.
        EventBus.getDefault().register(this);
        setTitle("作业");
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        taskListAdapteer = new TaskListAdapteer();
        rcyList.setAdapter(taskListAdapteer);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before initData so the request asks for the first page and its response
                // replaces the list instead of appending to it.
                page = 1;
                initData();
                // Clears a no-more-data state left by an earlier short page, so load-more works
                // again after the refresh.
                srlPage.resetNoMoreData(); //重置
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so initData asks for the next page: after pages 1
                // and 2 have loaded this sends 3, and a failure brings it back to 2.
                page++;
                initData();
            }
        });

    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    /**
     * Runs on the main thread because initData updates views. It reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("DoHomeworkSuccessFunction")) {
            page = 1;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the current page, sent as a string. Every success or failure path ends the refresh
     * spinner on page 1; a failed later page ends load-more and steps the page back.
     */
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new PracticesApi()
                        .setPage(page + ""))
                .request(new HttpCallback<HttpData<PracticesBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (page == 1) {
                            srlPage.finishRefresh();
                        } else {
                            page--;
                            srlPage.finishLoadMore();
                        }
                        // The empty view is set on failure even when rows from earlier pages are
                        // already listed. Its button calls setSortingClasses on the activity that
                        // AppManager reports as current.
                        EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢 ~", "发现课程").
                                setOnClickListener(view -> {
                                    ((MyActivity) AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());
                                });

                    }

                    @Override
                    public void onSucceed(HttpData<PracticesBean> data) {
                        // State 0 is success. Any other state is handled like onFail, and the
                        // server's message is also shown as a toast.
                        if (data.getState() == 0) {
                            if (page == 1) {
                                // Re-enables load-more on page 1 before the size check below may
                                // close it again.
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                // setNewData replaces every row, while addData below appends the
                                // rows of later pages.
                                taskListAdapteer.setNewData(data.getData().getData());
                            } else {
                                taskListAdapteer.addData(data.getData().getData());
                            }

                            // An empty first page means there is no homework at all, so load-more
                            // is closed and the empty view is shown.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢 ~", "发现课程").
                                        setOnClickListener(view -> {
                                            ((MyActivity) AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());
                                        });
                            } else {
                                // A full page means more may follow. With per_page "10", 10 rows
                                // keep load-more open, while 7 rows, or 0 rows on a later page,
                                // close it with no more data. per_page arrives as a string and is
                                // parsed here.
                                if (data.getData().getData().size() == Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMore();
                                } else {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            if (page == 1) {
                                srlPage.finishRefresh();
                            } else {
                                page--;
                                srlPage.finishLoadMore();
                            }
                            EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢 ~", "发现课程").
                                    setOnClickListener(view -> {
                                        ((MyActivity) AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());
                                    });
                            toast(data.getMessage());
                        }
                    }

                });
    }

    /**
     * Binds each homework item to a card whose colours and button depend on whether it is done,
     * then fills in the schedule, name and completion-count texts that every item uses.
     */
    class TaskListAdapteer extends BaseQuickAdapter<PracticesBean.DataBean, BaseViewHolder> {
        public TaskListAdapteer() {
            super(R.layout.adapter_task_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PracticesBean.DataBean item) {
            // A done_id other than "0" marks a finished item, and its button opens the details
            // screen for that done_id. The value "0" means the item is not done yet.
            if (!item.getDone_id().equals("0")) {
                baseViewHolder.setBackgroundResource(R.id.ll_title_bg, R.drawable.bg_6_fff_top);
                baseViewHolder.setTextColor(R.id.tv_task_name, getResources().getColor(R.color.text_222));
                baseViewHolder.setTextColor(R.id.tv_time, getResources().getColor(R.color.text_222));
                baseViewHolder.setBackgroundResource(R.id.iv_img_right, R.drawable.homework_content_icon_finished);
                baseViewHolder.setTextColor(R.id.tv_num_type, getResources().getColor(R.color.text_000));
                baseViewHolder.setTextColor(R.id.tv_task_type, getResources().getColor(R.color.text_6CD893));
                baseViewHolder.setBackgroundResource(R.id.tv_task_type, R.drawable.advice_893_10);
                baseViewHolder.setText(R.id.ok_new_bt, "详情");
                baseViewHolder.setTextColor(R.id.ok_new_bt, getResources().getColor(R.color.text_6CD893));
                baseViewHolder.setBackgroundResource(R.id.ok_new_bt, R.drawable.frame_1_893);
                baseViewHolder.setGone(R.id.ll_shadow, false);
                // A new listener is set on each bind because holders are reused across rows, and
                // each listener captures the item currently bound.
                baseViewHolder.getView(R.id.ok_new_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(getActivity(), HomeWorkDetailsActivity.class).putExtra("id", item.getDone_id()), new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // Result code 101 from the details screen reloads from page 1; any
                                // other result leaves the list as it is.
                                if (resultCode == 101) {
                                    page = 1;
                                    initData();
                                }
                            }
                        });
                    }
                });
            } else {
                baseViewHolder.setBackgroundResource(R.id.ll_title_bg, R.drawable.bg_6_893_top);
                baseViewHolder.setTextColor(R.id.tv_task_name, getResources().getColor(R.color.white));
                baseViewHolder.setTextColor(R.id.tv_time, getResources().getColor(R.color.text_edc3));
                baseViewHolder.setBackgroundResource(R.id.iv_img_right, R.drawable.homework_content_icon_notfinished);
                baseViewHolder.setTextColor(R.id.tv_num_type, getResources().getColor(R.color.white));
                baseViewHolder.setTextColor(R.id.tv_task_type, getResources().getColor(R.color.text_6CD893));
                baseViewHolder.setBackgroundResource(R.id.tv_task_type, R.drawable.advice_feedback_top_bg);
                baseViewHolder.setText(R.id.ok_new_bt, "写作业");
                baseViewHolder.setTextColor(R.id.ok_new_bt, getResources().getColor(R.color.white));
                baseViewHolder.setBackgroundResource(R.id.ok_new_bt, R.drawable.studies_list_xqjs);
                baseViewHolder.setGone(R.id.ll_shadow, true);
                baseViewHolder.getView(R.id.ok_new_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A non-empty do_practice_msg blocks the homework: it is shown as a toast
                        // and the homework screen is not opened.
                        if (!item.getDo_practice_msg().equals("")) {
                            toast(item.getDo_practice_msg());
                        } else {
                            // Passes the practice text, the item id and an empty student_id to the
                            // homework screen, which reloads the list when it returns with 101.
                            startActivityForResult(new Intent(getActivity(), HomoWorksActivity.class)
                                    .putExtra("desc", item.getPractice_content())
                                    .putExtra("id", item.getId())
                                    .putExtra("student_id", ""), new BaseActivity.OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    if (resultCode == 101) {
                                        page = 1;
                                        initData();
                                    }
                                }
                            });
                        }
                    }
                });
            }
            // Term type picks the time text: "1" shows a date range, "2" a period with its times,
            // and "3" the times alone. Any other type leaves tv_time with the text set in the
            // branch above.
            if (item.getTerm().getType().equals("1")) {
                // When either bound is empty, the placeholder text is shown instead of a range, so
                // substring never runs on an empty value.
                if (item.getTerm().getStarted_at().length() == 0 || item.getTerm().getEnded_at().length() == 0) {
                    baseViewHolder.setText(R.id.tv_time, "开课时间待定");
                } else {
                    // substring(0, 10) keeps the first ten characters of each start and end value.
                    baseViewHolder.setText(R.id.tv_time, String.format("开课时间：%s 至 %s", item.getTerm().getStarted_at().substring(0, 10), item.getTerm().getEnded_at().substring(0, 10)));
                }
            } else if (item.getTerm().getType().equals("2")) {
                baseViewHolder.setText(R.id.tv_time, String.format("开课时间：%s   %s", item.getTerm().getPeriod_time(), item.getTerm().getTimes()));
            } else if (item.getTerm().getType().equals("3")) {
                baseViewHolder.setText(R.id.tv_time, String.format("%s", item.getTerm().getTimes()));
            }
            baseViewHolder.setText(R.id.tv_renwu, item.getName()).
                    setText(R.id.tv_task_name, item.getTerm().getName()).
                    setText(R.id.tv_num_type, String.format("已有%s人完成（%s/%s）", item.getDone_student_count(), item.getDone_student_count(), item.getTerm().getStudent_count()));
        }
    }

}
