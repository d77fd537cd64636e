/*
 * Shows a paged list of video records with pull-to-refresh and load-more, and opens a video detail
 * screen when a row is tapped. The page field is shared by the refresh and load-more listeners,
 * the EventBus handler and the request callbacks. The listeners and the handler set or advance it,
 * initData sends it with ImprintsApi, and the callbacks use it to choose between replacing and
 * appending rows and to step it back after a failure. The fragment registers with EventBus in
 * initView and unregisters in onDestroy, so a "REFRESH_HOME_YINJI" message posted elsewhere
 * reloads the first page.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.video.player.lib.bean.VideoParams;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.ImprintsApi;
import com.zaltetra.kmusicstudies.http.request.discover.ImprintsDetailApi;
import com.zaltetra.kmusicstudies.http.response.discover.ImprintListBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImprintListFragment extends MyFragment<CopyActivity> {

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;


    private ImprintListAdapter imprintListAdapter;
    /**
     * One-based page index and the only record of how far the list has loaded. Page 1 means the
     * rows are replaced, and any higher page means they are appended.
     */
    private int page = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_imprint_list;
    }

    /**
     * Sensor-driven landscape orientation, exposed as a public static field.
     */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    public static ImprintListFragment newInstance() {
        ImprintListFragment fragment = new ImprintListFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so the fragment receives MessageEvent posts
        // only between these two points.
        EventBus.getDefault().register(this);
        // The title bar is hidden but still gets its title text.
        getTitleBar().setVisibility(View.GONE);
        setTitle("研学印记");

        rcyList.setLayoutManager(new LinearLayoutManager(getAttachActivity()));//布局管理器
        imprintListAdapter = new ImprintListAdapter();
        rcyList.setAdapter(imprintListAdapter);


        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from the first page and clears the no-more-data flag, so
                // load-more works again after the end of the list was reached.
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request so that it fetches the next page. It is
                // rolled back if the request fails.
                page += 1;
                initData();
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Any other message is ignored. This one reloads page 1, and the page-1 success branch
        // resets the footer state.
        if (messageEvent.getMessage().equals("REFRESH_HOME_YINJI")) {
            page = 1;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

        //开始请求首页列表

        ImprintsApi imprintsApi = new ImprintsApi().setPage(page);
        EasyHttp.post(this)
                .api(imprintsApi)
                .request(new HttpCallback<HttpData<ImprintListBean>>(this) {
                    // The empty body replaces whatever the base callback does when a request
                    // starts.
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<ImprintListBean> data) {
                        // State is an int in this response, and 0 is success.
                        if (data.getState() == 0) {
                            // Only the first page closes the refresh header and replaces the rows
                            // with setNewData. Later pages append with addData and close the
                            // footer further down.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                imprintListAdapter.setNewData(data.getData().getData());
                            } else {

                                imprintListAdapter.addData(data.getData().getData());

                            }
                            //是否有更多数据
                            if (page == 1 && data.getData().getData().size() == 0) {
                                // A first page with zero rows marks the footer as finished and
                                // shows the "no records at all" empty view.
                                srlPage.finishLoadMoreWithNoMoreData();
                                //错误提示文字
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有哦");
                            } else {
                                // A short page means the end of the list. With per_page "10", a
                                // page of 10 rows keeps load-more available, while 7 rows switches
                                // the footer to no-more-data. per_page arrives as a string and is
                                // parsed here.
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }
                        } else {
                            toast(data.getMessage());
                            // The page is only decremented above 1, so a failed first page stays
                            // at 1. Both header and footer are closed because either gesture may
                            // have started the request.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    // Transport failures get the same rollback and closing of the header and
                    // footer after the base callback's own handling.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });

    }

    /**
     * Inner, non-static class so that it can issue requests and start activities through
     * ImprintListFragment.this.
     */
    class ImprintListAdapter extends BaseQuickAdapter<ImprintListBean.DataBean, BaseViewHolder> {
        public ImprintListAdapter() {
            super(R.layout.adapter_imprint_list2);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ImprintListBean.DataBean item) {
            String type = "";
            // Every label is followed by two spaces, so ["A","B"] gives "A  B  ".
            for (int i = 0; i < item.getLabel().size(); i++) {
                type += item.getLabel().get(i) + "  ";
            }
            EasyLog.print(item.getTitle());
            // The played count is shown with the "plays" suffix. The duration string is parsed as
            // a long and multiplied by 1000 before formatting, so "90" is passed as 90000.
            holder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_type, item.getPlayed_count() + "次播放")
                    .setText(R.id.tv_time, DateUtils.timeParse(Long.parseLong(item.getVideo().getDuration()) * 1000L))
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //播放
                            ImprintsDetailApi imprintsDetailApi = new ImprintsDetailApi().setId(item.getId());
                            // A tap first requests the item's details. The detail screen opens
                            // only on state 0, with the video URL and cover taken from the bound
                            // row but the title taken from the detail response.
                            EasyHttp.post(ImprintListFragment.this)
                                    .api(imprintsDetailApi)
                                    .request(new HttpCallback<HttpData<ImprintListBean.DataBean>>(ImprintListFragment.this) {
                                        @Override
                                        public void onSucceed(HttpData<ImprintListBean.DataBean> data) {
                                            if (data.getState() == 0) {
                                                startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                                        .putExtra("url", item.getVideo().getUrl())
                                                        .putExtra("imgurl", item.getImage().getUrl())
                                                        .putExtra("title", data.getData().getTitle()));

                                            } else {
                                                toast(data.getMessage());
                                            }
                                        }
                                    });

                        }
                    });
            // The cover image is loaded into the row's thumbnail on every bind.
            ImageLoaderUtil.loadImg(holder.getView(R.id.iv_video_img), item.getImage().getUrl());
        }
    }

    /**
     * 请求成功的回调
     *
     * @param result 请求成功后返回的数据
     */
    @Override
    public void onSucceed(Object result) {

    }

    /**
     * 请求失败的回调
     *
     * @param e 请求失败的错误异常
     */
    @Override
    public void onFail(Exception e) {
    }

    /**
     * Maps a list item onto the player's parameter object. A null item yields a blank VideoParams.
     */
    public VideoParams formatVideoParams(ImprintListBean.DataBean indexItemBean) {
        if (indexItemBean == null) {
            return new VideoParams();
        }
        VideoParams videoParams = new VideoParams();

        // The numeric id is turned into a string by concatenation, so 15 becomes "15".
        videoParams.setVideoiId(indexItemBean.getId() + "");
        // The cover is copied only when its URL is non-null, and the description is always set to
        // an empty string.
        if (indexItemBean.getImage().getUrl() != null) {
            videoParams.setVideoCover(indexItemBean.getImage().getUrl());
        }
        videoParams.setVideoDesp("");
        videoParams.setVideoTitle(indexItemBean.getVideo().getName());
        videoParams.setVideoUrl(indexItemBean.getVideo().getUrl());
        // The duration string is parsed as a long and stored as that number, with no scaling.
        videoParams.setDurtion(Long.parseLong(indexItemBean.getVideo().getDuration()));
        return videoParams;
    }
}
