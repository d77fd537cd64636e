/*
 * Shows a paged list of notifications for one category, using the "type" and "title" keys that the
 * summary screen puts in its intent. Pull-to-refresh resets the page to 1 and load-more increments
 * it; initData fetches that page, then either replaces or appends the rows and decides from the
 * page size whether more pages exist. The shared page counter is rolled back whenever a request
 * fails, so the next load-more asks for the same page again. Tapping a row sends a check request,
 * which on success opens the linked content through setStstem, and a separate read request, which
 * clears the row's unread dot. The title bar's right button marks every message of the type as
 * read and then reloads from page 1.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.messagenotification;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.ImprintsDetailApi;
import com.zaltetra.kmusicstudies.http.request.message.MessageCheckApi;
import com.zaltetra.kmusicstudies.http.request.message.MessageListApi;
import com.zaltetra.kmusicstudies.http.request.message.MessageReadAllApi;
import com.zaltetra.kmusicstudies.http.request.message.MessageReadApi;
import com.zaltetra.kmusicstudies.http.request.student.SetDefaultApi;
import com.zaltetra.kmusicstudies.http.response.discover.ImprintListBean;
import com.zaltetra.kmusicstudies.http.response.message.MessageListBean;
import com.zaltetra.kmusicstudies.http.response.study.InfoBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveCameraDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveOnlineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.MyOrderDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.HelpsListDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.Utils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

public final class SystemNotificationActivity extends MyActivity {

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;

    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;

    private SystemNotificationAdapter notificationAdapter;

    /**
     * One-based page index used by initData; every load-more advances it before its request is
     * sent.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notification;
    }

    @Override
    public void onRightClick(View v) {
        // The right title-bar button marks all messages of this type as read.
        redMesssage();
    }

    @Override
    protected void initView() {
        // Uses the same key the summary screen puts in its intent for the row title.
        setTitle(getString("title"));
        Utils.setDrawable(this, getTitleBar().getRightView(), R.drawable.system_nav_icon_all, 0);
        setRightTitle("全部已读");
        getTitleBar().getRightView().setTextColor(getResources().getColor(R.color.text_6CD893));

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset before the request so that initData takes its page-1 branch
                // and replaces the rows instead of appending them.
                page = 1;
                initData();
                // Re-enables load-more after an earlier page had marked the list as finished.
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and initData rolls it back if the
                // request fails.
                page++;
                initData();
            }
        });

        rcyList.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new SystemNotificationAdapter();
        rcyList.setAdapter(notificationAdapter);
    }


    // opens the page the notification links to, chosen by its link type
    private void setStstem(MessageListBean.DataBean item) {
        // Switching on a String needs a non-null link type, since a null switch value throws
        // NullPointerException; unmatched types, and the types with an empty case, open nothing.
        switch (item.getLink().getType()) {
            case "live_wait_starting":
            case "live_starting":
                // Starts the screen from the activity that AppManager reports as current, not from
                // this one.
                AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), LiveCameraDetailActivity.class)
                        .putExtra("id", item.getLink().getLive_id()));
                break;
            case "student_service_end":
                // The record screen opens only after the SetDefaultApi call for the linked student
                // returns state 0.
                EasyHttp.post(getActivity())
                        .api(new SetDefaultApi().setId(item.getLink().getStudent_id()))
                        .request(new HttpCallback<HttpData<InfoBean>>(this) {

                            @Override
                            public void onSucceed(HttpData<InfoBean> data) {
                                if (data.getState() == 0) {
                                    ActivityUtils.startActivity(Le_RecordActivity.class);
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
                break;
            case "clock_get_auth_tutor_comment":
                AppManager.getAppManager().currentActivity()
                        .startActivity(new Intent(AppManager.getAppManager().currentActivity(), PunchTheClockActivity.class)
                                .putExtra("id", item.getLink().getDynamic_id()));
                break;
            // These two types are matched but open nothing, so tapping such a row only triggers
            // the check and read requests.
            case "clock_lost_auth_tutor_comment":
                break;
            case "feedback_get_reply":
                break;
            case "point_task_get_question":
            case "point_task_question_get_answer":
                AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), HelpsListDetailsActivity.class)
                        .putExtra("id", item.getLink().getQuestion_id()));
                break;

            case "message":
            case "dynamic":
                // Returns early on a null url type, since the inner switch on a null String would
                // throw.
                if (item.getLink().getUrl_type() == null) return;
                // The url type is a numeric code carried as a string; any value outside "0" to
                // "13" runs no branch.
                switch (item.getLink().getUrl_type()) {
                    case "0"://无跳转
                        break;
                    case "1"://外链
                        // Code "1" hands the URL to the system with ACTION_VIEW so that another
                        // app chosen by the system can open it.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(item.getLink().getUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                        break;
                    case "2"://消息详情
                        // Codes "2", "3" and "4" open the in-app browser with different page keys;
                        // appending "" turns the URL value into a string, so a null value becomes
                        // "null".
                        BrowserActivity.start(getActivity(), "new_detail", "", item.getLink().getUrl() + "", true);
                        break;
                    case "3"://故事
                        BrowserActivity.start(getActivity(), "story_detail", "", item.getLink().getUrl() + "");
                        break;
                    case "4":
                        BrowserActivity.start(getActivity(), "base_detail", "", item.getLink().getUrl() + "");
                        break;
                    case "5":    //影像
                        // Code "5" uses the URL value as an imprint id, fetches its detail and
                        // opens the video screen only when that request returns state 0.
                        EasyHttp.post(getActivity())
                                .api(new ImprintsDetailApi()
                                        .setId(item.getLink().getUrl()))
                                .request(new HttpCallback<HttpData<ImprintListBean.DataBean>>(this) {
                                    @Override
                                    public void onSucceed(HttpData<ImprintListBean.DataBean> data) {
                                        if (data.getState() == 0) {
                                            startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                                    .putExtra("url", data.getData().getVideo().getUrl())
                                                    .putExtra("imgurl", data.getData().getVideo().getUrl())
                                                    .putExtra("title", data.getData().getTitle()));
                                        } else {
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                        break;
                    case "6": //旅游攻略
                        // Code "6" sends the URL value as an id together with the fixed type
                        // "travel".
                        startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                                .putExtra("id", item.getLink().getUrl() + "")
                                .putExtra("type", "travel"));
                        break;
                    case "7":
                        // Codes "7", "8" and "11" open browser pages by page key alone, without
                        // using the link.
                        BrowserActivity.start(getActivity(), "school", "");
                        break;
                    case "8"://证书
                        BrowserActivity.start(getActivity(), "certificate_list", "");
                        break;
                    case "9"://打卡
                        // Codes "9" and "10" open screens without any extras.
                        startActivity(PunchTheClockActivity.class);
                        break;
                    case "10"://直播列表
                        startActivity(LiveOnlineActivity.class);
                        break;
                    case "11":
                        BrowserActivity.start(getActivity(), "export", "");
                        break;
                    case "12"://课程详情
                        // Codes "12" and "13" pass the URL value as the id of the detail screen.
                        startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class)
                                .putExtra("id", item.getLink().getUrl()));
                        break;
                    case "13":
                        startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class)
                                .putExtra("id", item.getLink().getUrl()));
                        break;
                }
                break;
            case "sign_get_cancel":
                // Opens the order details for the order id carried in the link.
                startActivity(new Intent(getActivity(), MyOrderDetailsActivity.class)
                        .putExtra("id", item.getLink().getOrder_id()));
                break;
            case "life_term_finish_get_diploma":
                // The diploma id is appended to "" to turn it into the string argument.
                BrowserActivity.start(getActivity(), "certificate_image", "", item.getLink().getDiploma_id()+"");
                break;
        }
    }

    private void redMesssage() {
        // On success, initData is called with the page reset to 1, so the list is rebuilt and
        // every unread dot is cleared.
        EasyHttp.post(this)
                .api(new MessageReadAllApi().setType(getString("type")))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data.getState() == 0) {
                            page = 1;
                            initData();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // The page number and the type key are both sent as strings.
        EasyHttp.post(this)
                .api(new MessageListApi().setPage(page + "").setType(getString("type")))
                .request(new HttpCallback<HttpData<MessageListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MessageListBean> data) {
                        if (data.getState() == 0) {
                            // Page 1 resets the no-more flag, ends the refresh animation and
                            // replaces the rows; every later page is appended.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                notificationAdapter.setNewData(data.getData().getData());
                            } else {
                                notificationAdapter.addData(data.getData().getData());
                            }
                            // An empty first page disables load-more and shows the empty-state
                            // view.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "还没有相关通知哦");
                            } else {
                                // Only a page whose size equals per_page keeps load-more open:
                                // with per_page "10", a page of 7 rows ends paging and a page of
                                // 10 allows another load; per_page must parse as an integer.
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }
                        } else {
                            // On a server-side error the page is stepped back and both indicators
                            // are stopped so that the user can try again.
                            toast(data.getMessage());
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback's failure handling still runs before the same rollback
                        // as the error branch.
                        super.onFail(e);
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });
    }

    class SystemNotificationAdapter extends BaseQuickAdapter<MessageListBean.DataBean, BaseViewHolder> {

        SystemNotificationAdapter() {
            super(R.layout.adapter_system_notification);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MessageListBean.DataBean item) {
            baseViewHolder.setText(R.id.tv_comment, item.getContent());
            // The creation time is formatted through DateUtils.IsTodays.
            baseViewHolder.setText(R.id.tv_time, DateUtils.IsTodays(item.getCreated_at()));
            // The unread dot shows only while read_at is exactly ""; read_at must not be null
            // here.
            baseViewHolder.setGone(R.id.riv_update_hint, !item.getRead_at().equals(""));
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation waits for the check request, so a failed check shows the server
                    // message and opens nothing.
                    EasyHttp.post(SystemNotificationActivity.this)
                            .api(new MessageCheckApi().setId(item.getId()))
                            .request(new HttpCallback<HttpData<Void>>(SystemNotificationActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        setStstem(item);
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                    // Sent in the same click as the check request and independent of it, so the
                    // two may complete in either order.
                    EasyHttp.post(SystemNotificationActivity.this)
                            .api(new MessageReadApi().setId(item.getId()))
                            .request(new HttpCallback<HttpData<Void>>(SystemNotificationActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        // Any non-empty value marks the item as read locally,
                                        // which hides the dot now and keeps it hidden when the row
                                        // is bound again.
                                        item.setRead_at("1");
                                        baseViewHolder.setGone(R.id.riv_update_hint, !item.getRead_at().equals(""));
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                }
            });
        }
    }
}
