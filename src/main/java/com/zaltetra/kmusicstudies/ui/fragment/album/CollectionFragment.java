/*
 * Shows the user's favourited photos and videos as a paged list of date groups, each drawn as a
 * grid of thumbnails. initData posts AlbumFavoritesApi for the current page. Page 1 replaces the
 * list, and later pages are appended, with the first incoming group merged into the last shown
 * group when the dates match. The page counter is shared by the refresh and load-more listeners,
 * the EventBus handler and the request callback, and it is rolled back when a request fails.
 * Tapping a thumbnail fetches the full favourite list and opens ImageCollectionActivity at the
 * matching item.
 */
package com.zaltetra.kmusicstudies.ui.fragment.album;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.album.AlbumFavoriteAllotosApi;
import com.zaltetra.kmusicstudies.http.request.album.AlbumFavoritesApi;
import com.zaltetra.kmusicstudies.http.response.album.AlbumFavoritesBean;
import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.AlbumActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏
 */
public final class CollectionFragment extends MyFragment<CopyActivity> {
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * 1-based page number sent to the server. Load-more raises it before the request, and a failed
     * or rejected response lowers it again, so the next attempt asks for the same page.
     */
    private int page = 1;
    private CollectionAdapter curriculumAdapter;

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_collection;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists; handlers run on the main thread.
        EventBus.getDefault().register(this);
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        curriculumAdapter = new CollectionAdapter();
        rcyList.setAdapter(curriculumAdapter);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("");
        }
        // Pull-to-refresh restarts from page 1 and clears the no-more-data state, so load-more
        // works again after an earlier last page.
        srlPage.setOnRefreshListener(refreshLayout -> {
            page = 1;
            initData();
            srlPage.resetNoMoreData();
            srlPage.resetNoMoreData();
        });
        // The page is raised before initData reads it; onFail and a non-zero state undo the
        // increment.
        srlPage.setOnLoadMoreListener(refreshLayout -> {
            page++;
            initData();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the "REFRESH_COLLECT" message reloads the first page; any other message is ignored.
        if (event.getMessage().equals("REFRESH_COLLECT")) {
            page = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

        EasyHttp.post(this)
                .api(new AlbumFavoritesApi()
                        .setPage(page + ""))
                .request(new HttpCallback<HttpData<AlbumFavoritesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AlbumFavoritesBean> data) {
                        // State 0 means success; any other state shows the server message and
                        // stops both spinners.
                        if (data.getState() == 0) {
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                // setList replaces all rows, so a refresh drops groups from
                                // earlier pages.
                                curriculumAdapter.setList(data.getData().getData());
                            } else {
                                // 同一日期的照片合并到已有的最后一组中
                                if (data.getData().getData().size()>0){
                                    // This indexes the adapter's last group, so it relies on rows
                                    // already being shown. A page above 1 is only requested after
                                    // page 1 loaded data, because an empty page 1 disables
                                    // load-more.
                                    if (curriculumAdapter.getData().get(curriculumAdapter.getData().size()-1).getDate().equals(data.getData().getData().get(0).getDate())){
                                        // When the last shown group and the first incoming group
                                        // share a date string, the incoming items are appended
                                        // into the existing group instead of starting a second
                                        // header for that date.
                                        curriculumAdapter.getData().get(curriculumAdapter.getData().size()-1).getList().addAll(data.getData().getData().get(0).getList());
                                        // The group's list was changed in place, so the adapter
                                        // must be told to redraw it.
                                        curriculumAdapter.notifyDataSetChanged();
                                        // The merged group is dropped from the batch so addData
                                        // below does not add it again.
                                        data.getData().getData().remove(0);
                                    }

                                }

                                curriculumAdapter.addData(data.getData().getData());
                            }
                            // An empty first page disables load-more and shows an empty view whose
                            // button calls setSortingClasses on the current activity.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "你还没有照片在这儿哦 ~", "发现课程").setOnClickListener(view -> {
                                    ((MyActivity) AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());
                                });
                            } else if (page == Integer.parseInt(data.getData().getMeta().getLast_page())) {
                                // The end is taken from meta.last_page, parsed as an int. For
                                // example, last_page "3" and page 3 stops further loads, while
                                // page 2 still allows one.
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }

                        } else {
                            toast(data.getMessage());
                            // Only pages above 1 are rolled back, so the counter never drops below
                            // 1.
                            if (page > 1) {
                                page--;
                            }
                            // Both finish calls run because either a refresh or a load-more may be
                            // in progress.
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Same rollback as for a rejected response, so a failed load-more retries
                        // the same page.
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });
    }

    /**
     * One row per date group, showing the date and a thumbnail grid of that date's items.
     */
    class CollectionAdapter extends BaseQuickAdapter<AlbumFavoritesBean.DataBean, BaseViewHolder> {

        public CollectionAdapter() {
            super(R.layout.adapter_album_collection);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AlbumFavoritesBean.DataBean s) {
            baseViewHolder.setText(R.id.tv_date, s.getDate());
            setNineGrid(baseViewHolder.getView(R.id.ninegridview), s);
        }
    }

    /**
     * Runs on every bind, so the grid is fully reconfigured for each row: 3 columns, read-only,
     * single image 150 at ratio 0.8, up to 10000 items, and spacing 4.
     */
    public void setNineGrid(NineGridView mNineGridView, AlbumFavoritesBean.DataBean s) {
        mNineGridView.setImageLoader(new GlideImageLoader());
        mNineGridView.setColumnCount(3);
        mNineGridView.setIsEditMode(false);
        mNineGridView.setSingleImageSize(150);
        mNineGridView.setSingleImageRatio(0.8f);
        mNineGridView.setMaxNum(10000);
        mNineGridView.setSpcaeSize(4);
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
        List<NineGridBean> resultList = new ArrayList<>();

        for (int i = 0; i < s.getList().size(); i++) {
            // Items of type "3" show their image URL; every other type shows its video cover URL.
            NineGridBean nineGirdData = new NineGridBean(s.getList().get(i).getType().equals("3") ? s.getList().get(i).getImage().getUrl() : s.getList().get(i).getVideo_cover().getUrl());
            // The video duration is read as seconds and multiplied by 1000 for timeParse, so "75"
            // becomes 75000 ms. A non-numeric duration throws NumberFormatException; type "3"
            // items get no time label.
            nineGirdData.setTime(s.getList().get(i).getType().equals("3") ? "" : DateUtils.timeParse(Long.parseLong(s.getList().get(i).getVideo().getDuration()) * 1000));
            // Keeps the source item so the click handler can match it by id.
            nineGirdData.setListBean(s.getList().get(i));
            resultList.add(nineGirdData);
        }
        // Only item clicks do anything; the add-more and delete callbacks stay empty because edit
        // mode is off.
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int cha) {

            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                // Each tap fetches the whole favourite list again. The callback casts the host to
                // AlbumActivity, so this fragment must sit in an AlbumActivity.
                EasyHttp.post(getActivity())
                        .api(new AlbumFavoriteAllotosApi())
                        .request(new HttpCallback<HttpData<AlbumPhotoAllotosBean>>((AlbumActivity) getActivity()) {
                            @Override
                            public void onSucceed(HttpData<AlbumPhotoAllotosBean> data) {
                                if (data.getState() == 0) {
                                    for (int i = 0; i < data.getData().getData().size(); i++) {
                                        // Linear search by id; the first match opens the viewer at
                                        // that index, and if nothing matches, nothing opens.
                                        if (data.getData().getData().get(i).getId().equals(gridBean.getListBean().getId())) {
                                            // fav_type "2" passes the "persion" tag and any other
                                            // value passes "collects"; both pass the full response
                                            // and 1.
                                            if (data.getData().getData().get(i).getFav_type().equals("2")) {
                                                ImageCollectionActivity.start2(getActivity(), data.getData(), i, "persion", 1);
                                            } else {
                                                ImageCollectionActivity.start2(getActivity(), data.getData(), i, "collects", 1);
                                            }
                                            break;
                                        }
                                    }

                                } else {

                                    toast(data.getMessage());
                                }
                            }
                        });

            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

            }
        });
        // Data is set last, after the loader, layout and listener are in place.
        mNineGridView.setDataList(resultList);
    }

}
