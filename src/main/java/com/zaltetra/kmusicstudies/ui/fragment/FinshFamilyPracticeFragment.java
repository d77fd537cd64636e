/*
 * Lists the entries returned by FinshFamilyPracticeApi for type "1", using the term id and id held
 * by the attached FamilyPracticeDetailsActivity. initView sets up the adapter and initData fills
 * it with the reply, while a non-zero state shows the server message as a toast and leaves the
 * list as it was.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.FinshFamilyPracticeApi;
import com.zaltetra.kmusicstudies.ui.activitystudy.FamilyPracticeDetailsActivity;
import com.zaltetra.kmusicstudies.ui.adapter.FinshFamilyPracticeAdapter;

public final class FinshFamilyPracticeFragment extends MyFragment<FamilyPracticeDetailsActivity> {

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;

    private FinshFamilyPracticeAdapter adapter;

    public static FinshFamilyPracticeFragment newInstance() {
        return new FinshFamilyPracticeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finshfamily;
    }

    @Override
    protected void initView() {
        adapter = new FinshFamilyPracticeAdapter();
        rcyList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Reads the term id and id from the host activity, so the fragment must be attached to a
        // FamilyPracticeDetailsActivity when this runs.
        EasyHttp.post(this).api(new FinshFamilyPracticeApi().setTerm_id(getAttachActivity().getTerm_id()).setId(getAttachActivity().getId()).setType("1"))
                .request(new HttpCallback<HttpData<FinshFamilyPracticeApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FinshFamilyPracticeApi.Bean> result) {
                        if (result.getState() == 0) {
                            // Replaces the adapter's whole list with the reply.
                            adapter.setNewInstance(result.getData().getData());
                        } else  {
                            toast(result.getMessage());
                        }
                    }
                });
    }

}
