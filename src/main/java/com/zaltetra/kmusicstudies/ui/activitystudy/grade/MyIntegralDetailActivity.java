/*
 * Lists the user's point records page by page under a header showing the avatar, current points
 * and buttons for the rules and exchange screens. Pull-to-refresh resets the shared page counter
 * to 1 and load-more increments it, and both then call initData, which posts one request for that
 * page. The response replaces the list on page 1 and appends it otherwise. If a load-more request
 * fails, the counter is rolled back so the next attempt requests the same page again.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.grade;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.zaltetra.kmusicstudies.http.request.level.MyIntegralListApi;
import com.zaltetra.kmusicstudies.http.response.grade.MyIntegralListBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public class MyIntegralDetailActivity extends MyActivity {
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * 1-based page number that initData sends; refresh, load-more and the failure rollback all
     * change it.
     */
    int page=1;
    // 头像
    private RCImageView avatar_iv;
    // 当前积分值
    private TextView cur_integral_value;
    // 积分兑换
    private ImageView integral_exchange_btn;
    // 积分规则
    private ImageView integral_rules_btn;


    private MyIntegralDetailAdapter myIntegralDetailAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral_detail;
    }

    @Override
    protected void initView() {
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        myIntegralDetailAdapter = new MyIntegralDetailAdapter();
        rcyList.setAdapter(myIntegralDetailAdapter);
        //添加Header
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_my_integral_detail, rcyList, false);

        avatar_iv = headerView.findViewById(R.id.avatar_iv);
        cur_integral_value = headerView.findViewById(R.id.cur_integral_value);
        integral_exchange_btn = headerView.findViewById(R.id.integral_exchange_btn);
        integral_rules_btn = headerView.findViewById(R.id.integral_rules_btn);
        // The header scrolls with the list as its first row, so these views stay valid for the
        // activity's life.
        myIntegralDetailAdapter.addHeaderView(headerView);
        integral_rules_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "type" extra selects the common document code; with no "types" extra,
                // IntegralRuleActivity takes its document branch.
                startActivity(new Intent(MyIntegralDetailActivity.this, IntegralRuleActivity.class).putExtra("type","integral"));

            }
        });
        integral_exchange_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PointExchangeActivity.class);
            }
        });


        // The avatar comes from the locally stored "user_avatar" value, not from the points
        // request.
        ImageLoaderUtil.loadHeadImgs(avatar_iv, SpUtils.getString(getActivity(),"user_avatar"));

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                // Flagged no-more-data while refreshing; both page-1 branches of the callback call
                // resetNoMoreData, which lifts the flag again.
                srlPage.setNoMoreData(true);
                initData();

            }
        });


        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request so initData sends the next page; the callbacks undo
                // this if it fails.
                page=page+1;
                initData();

            }
        });

    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new MyIntegralListApi()
                        .setPage(page+""))
                .request(new HttpCallback<HttpData<MyIntegralListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyIntegralListBean> result) {
                        if (result.getState() == 0) {
                            // The current points total is refreshed from every successful page,
                            // not only the first.
                            cur_integral_value.setText(result.getData().getIntegral());
                            // Page 1 replaces all rows, so a refresh drops pages loaded earlier.
                            if(page==1){
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                myIntegralDetailAdapter.setList(result.getData().getList());
                            }else {
                                srlPage.finishLoadMore();
                                myIntegralDetailAdapter.addData(result.getData().getList());
                            }



                        } else {
                            toast(result.getMessage());
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                            } else {
                                // Rolls back the failed page: from page 2, load-more sets 3, this
                                // returns it to 2, and the next load-more asks for 3 again.
                                page = page - 1;
                                srlPage.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Network or parse failures end the spinner the same way as a non-zero
                        // state, including the page rollback.
                        if (page == 1) {
                            srlPage.resetNoMoreData();
                            srlPage.finishRefresh();
                        } else {
                            page = page - 1;
                            srlPage.finishLoadMore();
                        }
                    }
                });
    }


    class MyIntegralDetailAdapter extends BaseQuickAdapter<MyIntegralListBean.ListBean,BaseViewHolder>{

        public MyIntegralDetailAdapter() {
            super(R.layout.item_my_integral_detail);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MyIntegralListBean.ListBean item ) {
            // Type "1" gets a plus sign and any other type a minus, so number 5 shows "+5" for
            // type "1" and "-5" for type "2".
            baseViewHolder.setText(R.id.integral_tv,(item.getType().equals("1")?"+":"-")+item.getNumber())
                    .setText(R.id.name_tv,item.getTask_desc())
                    .setText(R.id.time_tv,item.getDate())
                    ;

        }


    }


}
