/*
 * Shows the user's practice-record notes as a paged timeline with a total count. It lets the user
 * add, open and delete entries. initView registers the activity on the default EventBus and
 * onDestroy unregisters it. While registered, a MessageEvent with the message
 * "Practice_RecordDetailsActivity" resets page to 1 and reloads. initData shares page with the
 * refresh and load-more listeners: page 1 replaces the list, later pages are appended, and a
 * failed later page steps page back. Each row's menu can delete the record on the server and then
 * remove the row locally. Rows with images show them in a NineGridView whose taps open
 * ImageActivity.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.PracticeRecordDeleteApi;
import com.zaltetra.kmusicstudies.http.request.PracticeRecordIndexApi;
import com.zaltetra.kmusicstudies.http.response.practice.Practice_RecordListBean;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.AddPracticeRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.Practice_RecordDetailsActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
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

//活动修行笔记
public class Practice_RecordActivity extends MyActivity {
    /**
     * Add button; onClick starts AddPracticeRecordActivity from it.
     */
    @BindView(R.id.img_choose)
    ImageView img_choose;
    /**
     * Holds the record total as plain digits. It is written from the server's meta total and
     * decremented after each delete.
     */
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * 1-based page number sent with each list request. It is changed by refresh, load-more, the
     * EventBus handler and the failure paths.
     */
    private int page = 1;
    /**
     * Row adapter, created in initView before the listeners that read its data are attached.
     */
    private CollectionAdapter curriculumAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_record;
    }

    @Override
    protected void initView() {
        // Registration here is paired with the unregister in onDestroy. EventBus throws if the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this);
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        curriculumAdapter = new CollectionAdapter();
        rcyList.setAdapter(curriculumAdapter);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("");
        }
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1. The page-1 branch in initData also clears
                // no-more-data and finishes the refresh animation.
                page = 1;
                initData();
                srlPage.resetNoMoreData();
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances page before requesting. The failure paths in initData step it
                // back.
                page++;
                initData();
            }
        });
        // Routes taps on img_choose to the onClick override below.
        setOnClickListener(R.id.img_choose);
        curriculumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Position i indexes the adapter's current data, so the detail screen gets the id
                // of the row that was tapped.
                startActivity(new Intent(Practice_RecordActivity.this, Practice_RecordDetailsActivity.class)
                        .putExtra("id", curriculumAdapter.getData().get(i).getId()));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // img_choose is the only id handled; clicks from other views do nothing here.
        switch (view.getId()) {
            case R.id.img_choose:
                startActivity(AddPracticeRecordActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A reload is triggered only when the message equals this exact string. Any other
        // MessageEvent is ignored. getMessage must not be null.
        if (event.getMessage().equals("Practice_RecordDetailsActivity")) {
            page = 1;
            // Reloading page 1 replaces the list and resets no-more-data through initData's page-1
            // branch.
            initData();
        }
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new PracticeRecordIndexApi()
                        .setPage(page + ""))
                .request(new HttpCallback<HttpData<Practice_RecordListBean.DataBean2>>(this) {
                    @Override
                    public void onSucceed(HttpData<Practice_RecordListBean.DataBean2> data) {
                        if (data.getState() == 0) {
                            // Page 1 replaces the adapter data through setNewData, and later pages
                            // are appended with addData.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                curriculumAdapter.setNewData(data.getData().getData());
                            } else {
                                curriculumAdapter.addData(data.getData().getData());
                            }
                            // An empty first page turns off load-more and shows the empty-view
                            // message in rcyList.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "你还没有记录在这儿哦 ~");
                            } else if (data.getData().getData().size() !=
                                    Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                // Paging stops when a page's size differs from per_page. For
                                // example, per_page "10" with 4 rows ends it, while 10 rows keep
                                // load-more on. per_page must parse as an integer.
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                            // Shows the server's total after every successful page. After a
                            // delete, the shown total is lowered by one.
                            tv_num.setText(data.getData().getMeta().getTotal());
                        } else {
                            // On a non-zero state the message is toasted. For a load-more page,
                            // page is stepped back so the same page is asked for next time.
                            toast(data.getMessage());
                            if (page > 1) {
                                page--;
                                srlPage.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Network or parse failures roll back a load-more page the same way after
                        // super.onFail. A failed page 1 leaves page at 1.
                        super.onFail(e);
                        if (page > 1) {
                            page--;
                            srlPage.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Binds each record to adapter_practice_record: a timeline connector, a delete menu, the text
     * fields and an optional image grid.
     */
    class CollectionAdapter extends BaseQuickAdapter<Practice_RecordListBean.DataBean2.DataBean, BaseViewHolder> {
        private ArrayList<String> imgurls = new ArrayList<>();

        CollectionAdapter() {
            super(R.layout.adapter_practice_record);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Practice_RecordListBean.DataBean2.DataBean bean2) {
            TextView line_top = baseViewHolder.getView(R.id.line_top);
            // Only the first row hides its top connector. INVISIBLE keeps its space, and both
            // branches run on every bind so a recycled view that was once row 0 shows the line
            // again.
            if (baseViewHolder.getLayoutPosition() == 0) {
                line_top.setVisibility(View.INVISIBLE);
            } else {
                line_top.setVisibility(View.VISIBLE);
            }
            // The listener is reset on every bind, so a recycled row always deletes the bean it
            // currently shows.
            baseViewHolder.getView(R.id.img_dig).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> data = new ArrayList<>();
                    data.add("删除内容");
                    new MenuDialog.Builder(getContext(), true)
                            .setList(data)
                            .setListener(new MenuDialog.OnListener<String>() {
                                @Override
                                public void onSelected(BaseDialog dialog, int position, String data) {
                                    // Position 0 is the only menu entry, the delete item, so any
                                    // other position does nothing.
                                    if (position == 0) {
                                        // The delete is sent by the bean's own id, not by its row
                                        // position, so rows shifting while the request is pending
                                        // still delete the right record.
                                        EasyHttp.post(Practice_RecordActivity.this)
                                                .api(new PracticeRecordDeleteApi().setId(bean2.getId()))
                                                .request(new HttpCallback<HttpData<Practice_RecordListBean.DataBean2>>(
                                                        Practice_RecordActivity.this) {
                                                    @Override
                                                    public void onSucceed(HttpData<Practice_RecordListBean.DataBean2> data) {
                                                        if (data.getState() == 0) {
                                                            // Removes the row holding the deleted bean, if it is
                                                            // still in the list when the response arrives.
                                                            int index = getData().indexOf(bean2);
                                                            // dismiss is called only on a success state. On a
                                                            // non-zero state just the toast runs.
                                                            dialog.dismiss();
                                                            // After a delete, the count is the server total
                                                            // minus one.
                                                            if (index >= 0) {
                                                                // remove updates the adapter's data and notifies the
                                                                // list. The count text is parsed and lowered, e.g.
                                                                // "12" becomes "11", which needs tv_num to hold a
                                                                // plain integer.
                                                                remove(index);
                                                                tv_num.setText("" + (Integer.parseInt(tv_num.getText().toString()) - 1));
                                                            }
                                                        } else {
                                                            // On a failed delete the row and count stay as they
                                                            // were.
                                                            toast(data.getMessage());
                                                        }
                                                    }
                                                });
                                    }
                                }
                            })
                            .show();
                }
            });
            // Only the first ten characters of sign_at are shown.
            baseViewHolder.setText(R.id.tv_time, bean2.getSign_at().subSequence(0, 10));
            baseViewHolder.setText(R.id.tv_name, bean2.getName());
            baseViewHolder.setText(R.id.tv_type, bean2.getType_str());
            baseViewHolder.setText(R.id.tv_content, bean2.getContent());
            NineGridView nineGridView = baseViewHolder.getView(R.id.ninegridview);
            // The grid is shown only when the record has at least one image. Otherwise it is set
            // to GONE, so a recycled row doesn't show another record's pictures.
            if (bean2.getImages().size() > 0) {
                nineGridView.setVisibility(View.VISIBLE);
                setNineGrid(nineGridView, bean2, 1);
            } else {
                nineGridView.setVisibility(View.GONE);
            }
        }

        /**
         * Builds two lists from the record's images in the same order: plain URLs for
         * ImageActivity and NineGridBean items for the grid. A tapped grid position therefore
         * opens the matching image.
         */
        public void setNineGrid(NineGridView mNineGridView, Practice_RecordListBean.DataBean2.DataBean bean,
                                int i) {
            ArrayList<String> listImg = new ArrayList<>();
            for (int k = 0; k < bean.getImages().size(); k++) {
                listImg.add(bean.getImages().get(k).getUrl());
            }
            mNineGridView.setImageLoader(new GlideImageLoader());
            // Read-only grid of up to nine images in four columns; the add and delete icons only
            // matter in edit mode, which is off here.
            mNineGridView.setColumnCount(4);
            mNineGridView.setIsEditMode(false);
            mNineGridView.setSingleImageSize(150);
            mNineGridView.setSingleImageRatio(0.8f);
            mNineGridView.setMaxNum(9);
            mNineGridView.setSpcaeSize(4);
            mNineGridView.setRatioOfDeleteIcon(0.3f);
            mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
            List<NineGridBean> resultList = new ArrayList<>();
            for (int k = 0; k < bean.getImages().size(); k++) {
                NineGridBean nineGirdData = new NineGridBean(bean.getImages().get(k).getUrl());
                resultList.add(nineGirdData);
            }
            mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
                @Override
                public void onNineGirdAddMoreClick(int cha) {
                }

                @Override
                public void onNineGirdItemClick(int position, NineGridBean gridBean,
                                                NineGirdImageContainer imageContainer) {
                    // listImg is captured per call, so the viewer opens this record's images
                    // starting at the tapped position.
                    ImageActivity.start(getActivity(), listImg, position);
                }

                @Override
                public void onNineGirdItemDeleted(int position, NineGridBean gridBean,
                                                  NineGirdImageContainer imageContainer) {
                }

            });
            // The data list is set last, after the loader and layout settings above have been
            // applied.
            mNineGridView.setDataList(resultList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the EventBus handler from reloading the list after the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
