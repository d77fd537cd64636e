/*
 * Shows a list of family-practice items and opens the details for one of them. initData posts
 * FamilyPractiveApi with the "id" value from getString. When the reply's state is "0", it puts the
 * returned items into the adapter that initView created, so that adapter must exist before the
 * reply arrives. Tapping a row starts FamilyPracticeDetailsActivity with that row's id and the
 * current "term_id" value, which the details screen reads back under the same keys.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.request.FamilyPractiveApi;
import com.zaltetra.kmusicstudies.http.response.FamilyPractiveBean;
import com.zaltetra.kmusicstudies.ui.adapter.FamilyPracticeAdapter;

/**
 * des  家庭练习列表
 */
public final class FamilyPracticeActivity extends MyActivity
{

    @BindView(R.id.list)
    RecyclerView list;

    private FamilyPracticeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_familypractice;
    }

    @Override
    protected void initView() {
        adapter = new FamilyPracticeAdapter();
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The qualified field is used because the listener's own adapter parameter hides
                // it and is typed BaseQuickAdapter<?, ?>, so only the field gives typed items with
                // getId.
                bundle.putString("id",FamilyPracticeActivity.this.adapter.getData().get(position).getId());
                bundle.putString("term_id",getString("term_id"));
                ActivityUtils.startActivity(bundle,FamilyPracticeDetailsActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.post(getActivity())
                .api(new FamilyPractiveApi().setId(getString("id")))
                .request(new HttpCallback<FamilyPractiveBean>(this)
                {
                    @Override
                    public void onSucceed(FamilyPractiveBean data) {
                        // A state of "0" replaces the whole list with the reply; any other state
                        // leaves the list as it was and shows the server's message instead.
                        if (data.getState().equals("0"))
                        {
                            adapter.setNewInstance(data.getData());
                        }else
                        {
                            toast(data.getMsg());
                        }

                    }


                });
    }
}
