/*
 * Shows a paged list of imprint records in a RecyclerView inside a SmartRefreshLayout.
 * Pull-to-refresh resets `page` to 1 and load-more advances it. Each change calls `initData`,
 * which posts `ImprintsApi` through EasyHttp only when the launching intent has no "data" extra.
 * The first page replaces the adapter contents and later pages are appended. The size of each
 * response against `per_page` decides whether load-more stays enabled. Tapping a row requests that
 * item's detail and opens `VideoDetailActivity`. The EventBus subscription is registered in
 * `initView` and removed in `onDestroy`.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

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
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.ImprintsApi;
import com.zaltetra.kmusicstudies.http.request.discover.ImprintsDetailApi;
import com.zaltetra.kmusicstudies.http.response.discover.ImprintListBean;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImprintListActivity extends MyActivity  {

    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    /**
     * One-based page number sent with `ImprintsApi`. The refresh listener resets it, the load-more
     * listener increments it, and a failed load-more rolls it back.
     */
    private int page = 1;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    private ImprintListAdapter imprintListAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_imprint_list;
    }

    /**
     * Runs on the main thread. It finishes the screen only for a "ScreenNormal" message and only
     * when the intent carries a "data" extra, which is the same mode in which `initData` loads
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("ScreenNormal") && getIntent().getSerializableExtra("data")!=null) {
            finish();
        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setTitle("研学印记");
        rcyList.setLayoutManager(new LinearLayoutManager(this));
         imprintListAdapter = new ImprintListAdapter();
        rcyList.setAdapter(imprintListAdapter);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page is reset before `initData` so the request fetches the first page.
                // `resetNoMoreData` then re-enables load-more after an earlier end-of-list.
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request is sent. On a non-zero response state the
                // callback decrements it again, so a retry asks for the same page.
                page++;
                initData();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initData() {
        if (getIntent().getSerializableExtra("data")==null){
            EasyHttp.post(this)
                    .api(new ImprintsApi().setPage(page))
                    .request(new HttpCallback<HttpData<ImprintListBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<ImprintListBean> data) {
                            // A state of 0 is treated as success. Any other state stops the
                            // matching spinner and shows the server message as a toast.
                            if (data.getState()==0){
                                // A first-page result replaces the adapter data, so a refresh
                                // discards rows from earlier pages.
                                if (page==1){
                                    srlPage.resetNoMoreData();
                                    srlPage.finishRefresh();
                                    imprintListAdapter.setNewData(data.getData().getData());
                                }else {
                                    imprintListAdapter.addData(data.getData().getData());
                                }
                                // An empty first page shows the empty-state view and disables
                                // further load-more.
                                if (page==1&&data.getData().getData().size()==0){
                                    srlPage.finishLoadMoreWithNoMoreData();
                                    EmptyViewHelper.setErrEmpty(rcyList,"一条记录也没有哦");
                                }else {
                                    // `per_page` arrives as a string and is parsed. With "10", a
                                    // page of 7 items ends loading, while a page of exactly 10
                                    // allows another request. If that next page holds 0 items, 0
                                    // != 10 also ends loading.
                                    if (data.getData().getData().size()!=Integer.parseInt(data.getData().getMeta().getPer_page())){
                                        srlPage.finishLoadMoreWithNoMoreData();
                                    }else {
                                        srlPage.finishLoadMore();
                                    }
                                }
                            }else {
                                if (page==1){
                                    srlPage.finishRefresh();
                                }else {
                                    // Undoes the increment from the load-more listener, so the
                                    // next load-more asks for the same page number again.
                                    page--;
                                    srlPage.finishLoadMore();
                                }
                                toast(data.getMessage());
                            }
                        }
                    });
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSucceed(Object result) {
    }

    /**
     * Closes both the refresh and the load-more indicators, because this callback does not know
     * which one started the request, and shows the exception message.
     */
    @Override
    public void onFail(Exception e) {
        srlPage.finishRefresh();
        srlPage.finishLoadMore();
        toast(e.getMessage());
    }
    /**
     * Maps a list item into player parameters. A null item yields an empty `VideoParams`. The id
     * is turned into a string, and the cover is set only when the image URL is non-null. The
     * duration string is parsed as a long, so a non-numeric value throws `NumberFormatException`.
     */
    public VideoParams formatVideoParams(ImprintListBean.DataBean indexItemBean) {
        if (indexItemBean == null) {
            return new VideoParams();
        }
        VideoParams videoParams = new VideoParams();
        videoParams.setVideoiId(indexItemBean.getId() + "");
        if (indexItemBean.getImage().getUrl() != null) {
            videoParams.setVideoCover(indexItemBean.getImage().getUrl());
        }
         videoParams.setVideoDesp("");
        videoParams.setVideoTitle(indexItemBean.getVideo().getName());
        videoParams.setVideoUrl(indexItemBean.getVideo().getUrl());
        videoParams.setDurtion(Long.parseLong(indexItemBean.getVideo().getDuration()));
        return videoParams;
    }

    class ImprintListAdapter extends BaseQuickAdapter<ImprintListBean.DataBean, BaseViewHolder> {
        public ImprintListAdapter() {
            super(R.layout.adapter_imprint_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ImprintListBean.DataBean s) {
            // Joins the labels with two spaces after each one, and the trailing pair is cut below.
            // For example, ["A","B"] builds "A  B  " and shows "A  B". An empty label list leaves
            // "", which the length check keeps unchanged.
            String type = "";
            for (int i = 0; i <s.getLabel().size() ; i++) {
                type = type + s.getLabel().get(i)+"  ";
            }
            EasyLog.print(s.getTitle());
            // The duration string is parsed and multiplied by 1000 before `DateUtils.timeParse`
            // formats it, so "90" becomes 90000.
            baseViewHolder.setText(R.id.tv_title, s.getTitle())
                    .setText(R.id.tv_type,type.length() >= 2 ? type.substring(0 ,type.length()-2 ) : type)
                    .setText(R.id.tv_time, DateUtils.timeParse(Long.parseLong(s.getVideo().getDuration())*1000))
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The detail request checks the item by id. Only the title is taken from
                        // the detail response, while the video URL and cover URL passed to
                        // `VideoDetailActivity` come from the list item itself.
                        EasyHttp.post(ImprintListActivity.this)
                                .api(new ImprintsDetailApi().setId(s.getId()))
                                .request(new HttpCallback<HttpData<ImprintListBean.DataBean>>(ImprintListActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<ImprintListBean.DataBean> data) {
                                        if (data.getState()==0){
                                            startActivity(new Intent(getActivity() ,VideoDetailActivity.class)
                                                    .putExtra("url",s.getVideo().getUrl())
                                                    .putExtra("imgurl",s.getImage().getUrl() )
                                                    .putExtra("title",data.getData().getTitle()));
                                        }else {
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                }
            });
            // Loads the item's image URL into the row's image view on every bind, since the view
            // holders are reused.
            ImageLoaderUtil.loadImg((ImageView) baseViewHolder.getView(R.id.iv_video_img),s.getImage().getUrl());
        }
    }
}
