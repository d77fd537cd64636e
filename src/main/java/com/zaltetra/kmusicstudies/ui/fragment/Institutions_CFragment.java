/*
 * Loads the institution's detail by the activity's base_id and shows its qualification names as a
 * list and its description in the embedded web view. initView must run first, because it caches
 * the host activity and attaches the adapter that the callback fills. initData sends a single
 * request, with no paging or refresh.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.request.v2CompanyDetailApi;
import com.zaltetra.kmusicstudies.http.response.Institutions_eBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsActivity;
import com.zaltetra.kmusicstudies.widget.BrowserView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质
 */
public final class Institutions_CFragment extends MyFragment<InstitutionsActivity> {
    @BindView(R.id.zizhi_list)
    RecyclerView zizhi_list;

    @BindView(R.id.webview)
    BrowserView webview;

    /**
     * Set in initView; initData reads base_id from it.
     */
    private InstitutionsActivity activity;
    private StudiesListLabelAdapter adapter;

    public static Institutions_CFragment newInstance() {
        return new Institutions_CFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_instititions_c;
    }

    @Override
    protected void initView() {
        activity = getAttachActivity();

        adapter = new StudiesListLabelAdapter();
        zizhi_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new v2CompanyDetailApi().setId(activity.base_id))
                .request(new HttpCallback<Institutions_eBean>(this) {
                    @Override
                    public void onSucceed(Institutions_eBean eBean) {
                        // Only state "0" updates the screen; the qualification names are copied in
                        // server order into a new list that replaces the adapter's items, so an
                        // empty list clears it.
                        if (eBean.getState().equals("0")){
                            List<String> sites=new ArrayList<>();
                            sites.clear();
                            for (int i = 0; i < eBean.getData().getQualifications().size(); i++) {
                                sites.add(eBean.getData().getQualifications().get(i).getName());
                            }
                            adapter.setNewInstance(sites);
                            // The description goes through getNewData and is loaded as UTF-8 HTML
                            // with a null base URL.
                            webview.loadDataWithBaseURL(null, getNewData(eBean.getData().getDesc()), "text/html", "utf-8", null);
                        }else {
                            // Any other state only shows the message; the list and the web view
                            // keep their previous content.
                            toast(eBean.getMsg());
                        }
                    }
                });
    }


    /**
     * Binds each qualification name to the name view of item_instituions_e.
     */
    class StudiesListLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        StudiesListLabelAdapter() {
            super(R.layout.item_instituions_e);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String label) {
            baseViewHolder.setText(R.id.name, label);
        }
    }

}
