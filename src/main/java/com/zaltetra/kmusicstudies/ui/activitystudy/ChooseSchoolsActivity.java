/*
 * Lets the user pick a school and hands the choice back to the screen that opened it. Schools come
 * in pages from `searchSchoolsApi`, filtered by the current `areaId` and by the search box text.
 * The fields `page` and `areaId` are the state the requests share. A search, an area change from
 * the address dialog, or the first load each reset `page` to 1 and replace the list. Load-more
 * raises `page` and appends, and a failed load-more lowers it again. Tapping a school finishes the
 * activity with result code 1001.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.CommonAreasApi;
import com.zaltetra.kmusicstudies.http.request.searchSchoolsApi;
import com.zaltetra.kmusicstudies.http.response.CommonAreasBean;
import com.zaltetra.kmusicstudies.ui.adapter.SeachSchoolsAdapter;
import com.zaltetra.kmusicstudies.ui.dialog.CustomAddressDialog;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.widget.view.ClearEditText;

import java.util.List;

public class ChooseSchoolsActivity extends MyActivity {
    @BindView(R.id.rcyList)
    RecyclerView rcyList;
    @BindView(R.id.tv_province)
    TextView tv_province;        // 省份
    @BindView(R.id.tv_city)
    TextView tv_city;        // 城市
    @BindView(R.id.tv_area)
    TextView tv_area;        // 地区
    @BindView(R.id.tv_school_num)
    TextView tv_school_num;        // 全地市学校数量
    @BindView(R.id.ed_seacher)
    ClearEditText ed_seacher;        // 搜索框
    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;
    /**
     * Area id sent with every school search. It stays at this starting value until the address
     * dialog returns another id.
     */
    private String areaId="130302";
    /**
     * 1-based number of the page being requested. It is raised before each load-more and lowered
     * again on failure, so a retry asks for the same page.
     */
    private int page=1;
    private SeachSchoolsAdapter adapter;
    /**
     * Province, city and area data for the address dialog. It stays null until the `selSite`
     * request succeeds.
     */
    private List<CommonAreasBean> areadata;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chooseschools;
    }

    @Override
    protected void initView() {
        adapter=new SeachSchoolsAdapter();
        rcyList.setAdapter(adapter);
        // Load-more is the only way to fetch pages after the first. It bumps `page` before the
        // request so the request sends the next page number.
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getResultList();
            }
        });
        // Pull-to-refresh is off, so page 1 is reloaded only by a search, an area change or the
        // first load.
        srlPage.setEnableRefresh(false);

        ed_seacher.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty query shows a toast but still sends a request. Either way the search
                // starts again from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(v.getText().toString().isEmpty()){
                        toast("搜索内容不能为空哦");
                        page=1;
                    }else{
                        page=1;
                    }
                    getResultList();
                }
                return false;
            }
        });
        // The position indexes the adapter's current data, so the returned id and name are those
        // of the row as it is shown.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The caller reads the extras "school_id" and "school_name".
                setResult(1001, new Intent().putExtra("school_id", ChooseSchoolsActivity.this.adapter.getData().get(position).getId()).putExtra("school_name", ChooseSchoolsActivity.this.adapter.getData().get(position).getName()));
                finish();
            }
        });
        // Clicks on the area tab are routed to `onClick`, which opens the address dialog.
        setOnClickListener(R.id.tab_area);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_area) {
            getAreaDialog();
        }
    }
    private void getAreaDialog() {
        // The dialog is built with whatever `areadata` holds at the moment of the tap.
        new CustomAddressDialog.Builder(this,areadata)
                .setTitle(getString(R.string.address_title))
                .setListener(new CustomAddressDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, String province, String city, String area,String id) {
                        tv_province.setText(province);
                        tv_city.setText(city);
                        tv_area.setText(area);
                        // A new area restarts paging at page 1, and the result replaces the list
                        // rather than adding to it.
                        areaId=id;
                        page=1;
                        getResultList();
                    }
                })
                .show();
    }
    @Override
    protected void initData() {
        // Two separate requests: the first page of schools for the starting area, and the
        // province, city and area data used later by the dialog.
        getResultList();
        selSite();
    }
    //查询数据
    private void getResultList() {
        // The search box is read at each request. A load-more therefore sends whatever the box
        // holds at that moment, even if it changed without a new search.
        EasyHttp.post(this)
                .api(new searchSchoolsApi()
                        .setArea_id(areaId)//地区
                        .setPage(page)//页数
                        .setName(ed_seacher.getText().toString())//搜索内容
                )
                .request(new HttpCallback<HttpData<searchSchoolsApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<searchSchoolsApi.Bean> data) {
                        // A state other than 0 leaves the list as it was and ends the load-more as
                        // failed.
                        if (data.getState() == 0) {
                            tv_school_num.setText(data.getData().getMeta().getTotal());
                            // Page 1 clears the no-more-data flag and replaces the list. Later
                            // pages append to it.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                adapter.setList(data.getData().getData());
                            } else {
                                adapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the empty view and stops paging. Otherwise
                            // a page shorter than `per_page` ends paging: with `per_page` "10" and
                            // 7 rows, no more loads are offered. A full page of 10 allows another
                            // load.
                            if(page == 1&&data.getData().getData().size()==0){
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢");
                            }else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            // Example: page 3 returns a nonzero state, so `page` drops back to 2
                            // and the next load-more asks for 3 again.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishLoadMore();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed request rolls `page` back the same way, but page 1 is never
                        // lowered below 1.
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishLoadMore();
                    }

                });
    }

    //获取省市区
    private void selSite() {
        // Only a successful response stores the area data. On failure `areadata` keeps its
        // previous value.
        EasyHttp.post(this)
                .api(new CommonAreasApi())
                .request(new HttpCallback<HttpData<List<CommonAreasBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CommonAreasBean>> result) {
                        areadata = result.getData();

                    }
                });
    }
}
