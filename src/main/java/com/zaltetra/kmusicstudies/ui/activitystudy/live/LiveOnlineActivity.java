/*
 * Shows a screen of live streams built from one RecyclerView. Its header holds two nested lists,
 * streams now live and streams waiting to start, and past streams are paged below them as the main
 * rows. initData sends the history page request and the index request; the index fills the two
 * header lists and toggles their sections, while getPage fills the outer list and drives
 * SmartRefreshLayout's refresh and load-more states. Pull-to-refresh resets page to 1 and reruns
 * initData; load-more only advances page and calls getPage.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.live;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.live.LiveAppointApi;
import com.zaltetra.kmusicstudies.http.request.live.LiveHistoriesApi;
import com.zaltetra.kmusicstudies.http.request.live.LiveIndexApi;
import com.zaltetra.kmusicstudies.http.response.LiveHistoriesBean;
import com.zaltetra.kmusicstudies.http.response.live.LiveIndex;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class LiveOnlineActivity extends MyActivity {
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * Adapter for the outer list; it receives the history rows and carries the header view.
     */
    private LiveOnlineAdapter2 liveOnlineAdapter;
    /**
     * Adapter for the streams currently live, shown inside the header.
     */
    private LiveOnlineAdapter1 liveOnlineAdapter1;
    /**
     * Adapter for the waiting streams, shown inside the header.
     */
    private LiveOnlineAdapter liveOnlineAdapter2;
    /**
     * One-based history page to request; load-more bumps it before the call and onPageFailed steps
     * it back on failure, never below 1.
     */
    private int page = 1;
    private View header;
    private LinearLayout ll_history;
    private LinearLayout ll_start_live;
    private RecyclerView recy_start_live;
    private LinearLayout ll_wait_livings;
    private RecyclerView recy_wait_livings;
    /**
     * Ids booked during this activity's life. A waiting row's own is_appoint value comes from the
     * last index response, so without this set a rebound row would show the unbooked label again.
     * Only LiveOnlineAdapter reads it, and refresh does not clear it.
     */
    private final Set<String> appointedIds = new HashSet<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_plan;
    }

    @Override
    protected void initView() {
        setTitle("线上直播");
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        liveOnlineAdapter = new LiveOnlineAdapter2();
        rcyList.setAdapter(liveOnlineAdapter);
        // The header is inflated against rcyList without being attached, so its layout params suit
        // the list; addHeaderView later places it above the history rows.
        header = LayoutInflater.from(this).inflate(R.layout.header_live_online, rcyList, false);
        ll_history = header.findViewById(R.id.ll_history);
        ll_start_live = header.findViewById(R.id.ll_start_live);
        recy_start_live = header.findViewById(R.id.recy_start_live);
        recy_start_live.setLayoutManager(new LinearLayoutManager(this));
        ll_wait_livings = header.findViewById(R.id.ll_wait_livings);
        recy_wait_livings = header.findViewById(R.id.recy_wait_livings);
        recy_wait_livings.setLayoutManager(new LinearLayoutManager(this));

        liveOnlineAdapter.addHeaderView(header);
        liveOnlineAdapter1 = new LiveOnlineAdapter1();
        recy_start_live.setAdapter(liveOnlineAdapter1);
        liveOnlineAdapter2 = new LiveOnlineAdapter();
        recy_wait_livings.setAdapter(liveOnlineAdapter2);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts paging at 1 so getPage replaces rows rather than appending
                // them, and initData reloads the live and waiting lists too.
                page = 1;
                initData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is advanced before the request; if the request fails, onPageFailed undoes
                // this so the next load-more asks for the same page again.
                page++;
                getPage();
            }
        });
    }

    /**
     * Loads one history page; page 1 replaces the rows, any later page appends to them. Any other
     * state or a failed request ends the refresh or load-more and steps the page back.
     */
    private void getPage() {
        EasyHttp.post(this)
                .api(new LiveHistoriesApi().setPage("" + page))
                .request(new HttpCallback<HttpData<LiveHistoriesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiveHistoriesBean> data) {
                        // State 0 counts as success; any other value is handled like a network
                        // failure.
                        if (data.getState() == 0) {
                            if (page == 1) {
                                // A fresh first page clears an earlier no-more-data flag so
                                // load-more works again after a refresh.
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                // The history section in the header is hidden when the first page
                                // comes back empty.
                                if (data.getData().getData().size() != 0) {
                                    ll_history.setVisibility(View.VISIBLE);
                                } else {
                                    ll_history.setVisibility(View.GONE);
                                }
                                liveOnlineAdapter.replaceData(data.getData().getData());
                            } else {
                                liveOnlineAdapter.addData(data.getData().getData());
                            }
                            // Example: with per_page "10", a page of 10 rows leaves load-more open
                            // and a page of 7 rows ends it; an empty first page ends it at once.
                            // per_page arrives as a string and is parsed before the comparison.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            onPageFailed();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // super.onFail runs the callback's own failure handling before the paging
                        // state is rolled back.
                        super.onFail(e);
                        onPageFailed();
                    }
                });
    }

    /**
     * Both finish calls are made because this method does not know whether a refresh or a
     * load-more started the request.
     */
    private void onPageFailed() {
        if (page > 1) {
            page--;
        }
        srlPage.finishRefresh();
        srlPage.finishLoadMore();
    }

    @Override
    protected void initData() {
        // The history and index requests are sent one after the other without waiting, so their
        // callbacks can arrive in either order.
        getPage();
        EasyHttp.post(this)
                .api(new LiveIndexApi())
                .request(new HttpCallback<HttpData<LiveIndex>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiveIndex> datas) {
                        // A non-zero state leaves both header lists as they were and shows no
                        // message.
                        if (datas.getState() == 0) {
                            // Each header section is shown only when its list has entries, so an
                            // empty index hides both.
                            if (datas.getData().getLivings().size() == 0) {
                                ll_start_live.setVisibility(View.GONE);
                            } else {
                                ll_start_live.setVisibility(View.VISIBLE);
                            }
                            if (datas.getData().getWait_livings().size() == 0) {
                                ll_wait_livings.setVisibility(View.GONE);
                            } else {
                                ll_wait_livings.setVisibility(View.VISIBLE);
                            }
                            liveOnlineAdapter1.setList(datas.getData().getLivings());
                            liveOnlineAdapter2.setList(datas.getData().getWait_livings());
                        }
                    }
                });
    }


    /**
     * Books the stream with the given id. On success the id is remembered and the tapped label is
     * changed in place rather than by rebinding the row. A non-zero state shows the server message
     * as a toast. No login check is done here; the click handler does it before calling.
     */
    private void getMakeAnAppointment(String id, TextView textView) {
        EasyHttp.post(this)
                .api(new LiveAppointApi().setId(id))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> datas) {
                        if (datas.getState() == 0) {
                            appointedIds.add(id);
                            textView.setText("已预约");
                        } else {
                            toast(datas.getMessage());
                        }
                    }
                });
    }

    /**
     * Binds waiting streams; the booking label reads booked when is_appoint is "1" or when the id
     * is in appointedIds.
     */
    class LiveOnlineAdapter extends BaseQuickAdapter<LiveIndex.WaitLivingsBean, BaseViewHolder> {
        public LiveOnlineAdapter() {
            super(R.layout.adapter_launch_plan);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiveIndex.WaitLivingsBean item) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.ric_img), item.getCover().getUrl());
            // substring(5) drops the first five characters of the date before it is shown beside
            // the time. Status "4" hides the booking label, and the stop marker is always hidden
            // for these rows.
            baseViewHolder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_start_time, item.getIs_appoint().equals("1") || appointedIds.contains(item.getId()) ? "已预约" : "预约")
                    .setText(R.id.tv_time, String.format("时间：%s  %s", item.getDate().substring(5), item.getTime()))
                    .setGone(R.id.tv_start_time, item.getStatus().equals("4"))
                    .setGone(R.id.tv_stop, true)
                    .getView(R.id.tv_start_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing or empty stored api_token sends the user to login instead of
                    // booking.
                    if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                        AppManager.getAppManager().setInstanceLogin();
                    } else {
                        getMakeAnAppointment(item.getId(), (TextView) baseViewHolder.getView(R.id.tv_start_time));
                    }
                }
            });
            // Tapping the row first calls setBuryingPoint on the current top activity, passing the
            // stream id as a JSON string, then opens the detail screen with the title, fake online
            // count and id.
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("live_list_page_detail", "", String.format("{\"live_id\" : \"%s\"}", item.getId()));
                    startActivity(new Intent(LiveOnlineActivity.this, LiveCameraDetailActivity.class)
                            .putExtra("title", item.getTitle())
                            .putExtra("fake_online_count", item.getFake_online_count())
                            .putExtra("id", item.getId()));
                }
            });
        }
    }

    /**
     * Binds streams currently live. The booking label follows is_appoint only, status "4" hides
     * it, and the stop marker shows only for status "5".
     */
    class LiveOnlineAdapter1 extends BaseQuickAdapter<LiveIndex.LivingsBean, BaseViewHolder> {
        public LiveOnlineAdapter1() {
            super(R.layout.adapter_launch_plan);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiveIndex.LivingsBean item) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.ric_img), item.getCover().getUrl());
            baseViewHolder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_start_time, item.getIs_appoint().equals("1") ? "已预约" : "预约")
                    .setText(R.id.tv_time, String.format("时间：%s  %s", item.getDate().substring(5), item.getTime()))
                    .setGone(R.id.tv_start_time, item.getStatus().equals("4"))
                    .setGone(R.id.tv_stop, !item.getStatus().equals("5"))
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike a waiting row, a tap here passes no fake online count and makes no
                    // setBuryingPoint call.
                    startActivity(new Intent(LiveOnlineActivity.this, LiveCameraDetailActivity.class)
                            .putExtra("title", item.getTitle())
                            .putExtra("id", item.getId()));
                }
            });
        }
    }

    /**
     * Binds past streams for the outer list. The booking label is always hidden and the stop
     * marker always shown, so the is_appoint text set here never appears.
     */
    class LiveOnlineAdapter2 extends BaseQuickAdapter<LiveHistoriesBean.DataBean, BaseViewHolder> {
        public LiveOnlineAdapter2() {
            super(R.layout.adapter_launch_plan);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiveHistoriesBean.DataBean item) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.ric_img), item.getCover().getUrl());
            baseViewHolder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_start_time, item.getIs_appoint().equals("1") ? "已预约" : "预约")
                    .setText(R.id.tv_time, String.format("时间：%s  %s", item.getDate().substring(5), item.getTime()))
                    .setGone(R.id.tv_start_time, true)
                    .setGone(R.id.tv_stop, false)
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LiveOnlineActivity.this, LiveCameraDetailActivity.class).putExtra("title", item.getTitle()).putExtra("id", item.getId()));
                }
            });
        }
    }
}
