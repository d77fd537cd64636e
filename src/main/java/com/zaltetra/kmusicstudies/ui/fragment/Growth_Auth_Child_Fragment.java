/*
 * Fetches one unpaged list of courses for a single type id with v2GrowthTypeCoursesApi and shows
 * it through Growth_Auth_ChildAdapter inside a pull-to-refresh layout. newInstance stores the id
 * in the fragment arguments, and initView creates the adapter and routes every pull-to-refresh
 * back into initData, so each refresh repeats the same request. A response whose state is "0"
 * replaces the whole list, and an empty list shows a placeholder message. Any other state ends the
 * refresh and toasts the server message.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpsData;
import com.zaltetra.kmusicstudies.http.request.v2GrowthTypeCoursesApi;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsActivity;
import com.zaltetra.kmusicstudies.ui.adapter.Growth_Auth_ChildAdapter;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

/**
 * 描述：学习成长——机构授权
 */
public final class Growth_Auth_Child_Fragment extends MyFragment<InstitutionsActivity> {

    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;


    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;

    private Growth_Auth_ChildAdapter coursesDetailAdapter;


    /**
     * The key "id" stored here is the same key initData reads with getString, so the two must
     * change together.
     */
    public static Growth_Auth_Child_Fragment newInstance(String id) {
        Growth_Auth_Child_Fragment fragment = new Growth_Auth_Child_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_studies;
    }


    @Override
    protected void initView() {
        // The success callback null-checks this field, so a response handled before this line
        // skips the list update instead of filling it.
        coursesDetailAdapter = new Growth_Auth_ChildAdapter();
        rcy_list.setAdapter(coursesDetailAdapter);

        // Only refresh is wired, with no load-more listener, because the request is built without
        // any page number.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        v2GrowthTypeCoursesApi detailsApi = new v2GrowthTypeCoursesApi().setType_id(getString("id"));
        EasyHttp.post(this)
                .api(detailsApi)
                .request(new HttpCallback<HttpsData<v2GrowthTypeCoursesApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpsData<v2GrowthTypeCoursesApi.Bean> data) {
                        super.onSucceed(data);
                        // State arrives as a string here, and only "0" counts as success.
                        if (data.getState().equals("0")) {
                            // Each success is a full reload, so the footer's no-more-data flag is
                            // cleared and the refresh header is closed.
                            srlPage.resetNoMoreData();
                            srlPage.finishRefresh();
                            if (coursesDetailAdapter != null) {
                                coursesDetailAdapter.setNewInstance(data.getData().getData());
                            }
                            // An empty result shows the placeholder text ("no courses of this
                            // type") through EmptyViewHelper.
                            if (data.getData().getData().size() == 0) {
                                EmptyViewHelper.setErrEmptys(rcy_list, "没有该类型课程哦");
                            }

                        } else {
                            // The header still has to be closed on a non-"0" state, or the refresh
                            // spinner stays open, and the list keeps its previous rows.
                            srlPage.finishRefresh();
                            toast(data.getMessage());
                        }
                    }
                });
    }


}
