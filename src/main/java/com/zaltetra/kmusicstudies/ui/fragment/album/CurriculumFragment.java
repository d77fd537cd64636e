/*
 * Shows the user's albums in a two-column grid that pages through AlbumIndexApi with
 * pull-to-refresh and load-more. Every onResume reloads page 1. Later pages are appended, and the
 * end is detected when a page returns fewer items than meta.per_page. A failed or rejected request
 * rolls the page counter back. Tapping a cell opens CourseAlbumActivity for term_type "2" and
 * AlbumDetailsActivity otherwise, passing the album id.
 */
package com.zaltetra.kmusicstudies.ui.fragment.album;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.album.AlbumIndexApi;
import com.zaltetra.kmusicstudies.http.response.album.AlbumIndexBean;
import com.zaltetra.kmusicstudies.ui.activity.AlbumDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.CourseAlbumActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

/**
 * 相册
 */
public final class CurriculumFragment extends MyFragment<CopyActivity> {
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * 1-based page number; load-more raises it before the request, and failures lower it again.
     */
    private int page = 1;
    private CurriculumAdapter curriculumAdapter;

    public static CurriculumFragment newInstance() {
        return new CurriculumFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curriculum;
    }

    @Override
    protected void initView() {
        // Two-column vertical grid.
        rcyList.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        curriculumAdapter = new CurriculumAdapter();
        rcyList.setAdapter(curriculumAdapter);
        srlPage.setOnRefreshListener(refreshLayout -> {
            page = 1;
            initData();
            // Clears the no-more-data state so load-more works again after a previous last page.
            srlPage.resetNoMoreData();
        });
        srlPage.setOnLoadMoreListener(refreshLayout -> {
            page++;
            initData();
        });
    }

    /**
     * Reloads from page 1 each time the fragment resumes, so counts and cover images are current
     * after returning from a detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        initData();
        srlPage.resetNoMoreData();
    }

    @Override
    protected void initData() {

        EasyHttp.post(this)
                .api(new AlbumIndexApi()
                        .setPage(page + ""))
                .request(new HttpCallback<HttpData<AlbumIndexBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AlbumIndexBean> data) {
                        if (data.getState() == 0) {
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                // setNewData replaces all cells, discarding later pages.
                                curriculumAdapter.setNewData(data.getData().getData());
                            } else {
                                curriculumAdapter.addData(data.getData().getData());
                            }
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "你还没有照片在这儿哦 ~", "发现课程").setOnClickListener(view -> {
                                    ((MyActivity) AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());
                                });
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                // A page shorter than per_page is treated as the last one. For
                                // example, per_page "20" with 7 items stops loading. A full final
                                // page leaves load-more on, and the next request returns 0 items,
                                // which also stops it.
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            toast(data.getMessage());
                            // Only pages above 1 are rolled back, so the counter stays at least 1.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (page > 1) {
                            page--;
                        }
                        // Both spinners are stopped because either a refresh or a load-more may be
                        // in progress.
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });
    }

    class CurriculumAdapter extends BaseQuickAdapter<AlbumIndexBean.DataBean, BaseViewHolder> {

        public CurriculumAdapter() {
            super(R.layout.adapter_curriculum);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AlbumIndexBean.DataBean s) {
            // The research-name label is hidden when term_type is "1". The click listener is
            // replaced on every bind so it captures the item now in this cell.
            baseViewHolder.setGone(R.id.tv_reasearch_name, s.getTerm_type().equals("1")).getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only term_type "2" goes to the course album screen; every other value,
                    // including "1", opens the album details screen.
                    if (s.getTerm_type().equals("2")) {
                        startActivity(new Intent(getActivity(), CourseAlbumActivity.class).putExtra("id", s.getId()));
                    } else {
                        startActivity(new Intent(getActivity(), AlbumDetailsActivity.class).putExtra("id", s.getId()));
                    }
                }
            });
            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.iv_head), s.getLast_image().getUrl());
            baseViewHolder.setText(R.id.tv_study_names, s.getStudent_name());
            baseViewHolder.setText(R.id.tv_lesson_name, s.getClass_name());
            // Appends 张 to the count, so a count of 12 shows as "12张".
            baseViewHolder.setText(R.id.tv_photo_num, String.format("%s张", s.getCount()));
        }
    }
}
