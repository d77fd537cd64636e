/*
 * Shows a list for the host activity, fetched with the host's term id and id and a fixed type of
 * "2". initView creates the adapter and attaches it to the RecyclerView. initData's success
 * callback then replaces the adapter's items, and a non-zero state shows the server's message
 * instead.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.NoFinshFamilyPracticeApi;
import com.zaltetra.kmusicstudies.ui.activitystudy.FamilyPracticeDetailsActivity;
import com.zaltetra.kmusicstudies.ui.adapter.NoFinshFamilyPracticeAdapter;

/**
 * 未完成
 */
public final class NoFinshFamilyPracticeFragment extends MyFragment<FamilyPracticeDetailsActivity> {

    public static NoFinshFamilyPracticeFragment newInstance() {
        return new NoFinshFamilyPracticeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playdyn;
    }

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;

    @Override
    protected void initView() {
        adapter = new NoFinshFamilyPracticeAdapter();
        rcyList.setAdapter(adapter);
    }

    private NoFinshFamilyPracticeAdapter adapter;

    /**
     * Depends on initView having created the adapter first, and on the host activity already
     * holding a term id and id.
     */
    @Override
    protected void initData() {
        EasyHttp.post(this).api(new NoFinshFamilyPracticeApi()
                .setTerm_id(getAttachActivity().getTerm_id())
                .setId(getAttachActivity().getId())
                .setType("2")
        ).request(new HttpCallback<HttpData<NoFinshFamilyPracticeApi.Bean>>(this) {


            @Override
            public void onSucceed(HttpData<NoFinshFamilyPracticeApi.Bean> data) {
                if (data.getState() == 0) {
                    // setNewInstance swaps in the whole list rather than appending to it.
                    adapter.setNewInstance(data.getData().getData());
                } else {
                    toast(data.getMessage());
                }
            }
        });
    }
}
