/*
 * Loads an overview of the institution by base_id with one request and fills four summary text
 * views, a list of qualification names and a web view holding its description. initView must run
 * first, since initData reads the cached host activity and the callback fills the adapter attached
 * there. Nothing is shown until state "0" arrives; any other state only shows the server's
 * message.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.request.v2BaseDetailApi;
import com.zaltetra.kmusicstudies.http.response.Institutions_eBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsActivity;
import com.zaltetra.kmusicstudies.widget.BrowserView;

import java.util.ArrayList;
import java.util.List;

/**
 * 概况
 */
public final class Institutions_EFragment extends MyFragment<InstitutionsActivity> {
    /**
     * The four summary fields are filled in order with the joined groups, the opening time, the
     * theme name and the ticket text.
     */
    @BindView(R.id.menu_1)
    TextView menu_1;
    @BindView(R.id.menu_2)
    TextView menu_2;
    @BindView(R.id.menu_3)
    TextView menu_3;
    @BindView(R.id.menu_4)
    TextView menu_4;

    @BindView(R.id.zizhi_list)
    RecyclerView zizhi_list;

    @BindView(R.id.webview)
    BrowserView webview;

    /**
     * Cached in initView for its base_id.
     */
    private InstitutionsActivity activity;
    private StudiesListLabelAdapter adapter;

    public static Institutions_EFragment newInstance() {
        return new Institutions_EFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_institutions_e;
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
                .api(new v2BaseDetailApi().setBase_id(activity.base_id))
                .request(new HttpCallback<Institutions_eBean>(this) {
                    @Override
                    public void onSucceed(Institutions_eBean eBean) {
                        if (eBean.getState().equals("0")){
                            StringBuilder sites=new StringBuilder();
                            // Each group is appended with a trailing comma, e.g. groups [a, b]
                            // build "a,b," which becomes "a,b" below; no groups give an empty
                            // string.
                            for (int i = 0; i < eBean.getData().getGroups().size(); i++) {
                                sites.append(eBean.getData().getGroups().get(i)+",");
                            }
                            // drop the trailing comma
                            String types=sites.length() > 0 ? sites.toString().substring(0,sites.toString().length()-1) : "";
                            menu_1.setText(types);
                            menu_2.setText(eBean.getData().getOpen_time());
                            menu_3.setText(eBean.getData().getTheme_name());
                            // Only the flag "1" picks the ticket-required text; any other value
                            // picks the other text.
                            if (eBean.getData().getIs_need_ticket().equals("1")){
                                menu_4.setText("需要门票");
                            }else {
                                menu_4.setText("不需要门票");
                            }

                            // Qualification names go into a new list in server order, which
                            // replaces the adapter's items.
                            List<String> sitess=new ArrayList<>();
                            sitess.clear();
                            for (int i = 0; i < eBean.getData().getQualifications().size(); i++) {
                                sitess.add(eBean.getData().getQualifications().get(i).getName());
                            }
                            adapter.setNewInstance(sitess);
                            // The description goes through getNewData and is loaded as UTF-8 HTML
                            // with no base URL.
                            webview.loadDataWithBaseURL(null, getNewData(eBean.getData().getDesc()), "text/html", "utf-8", null);

                        }else {
                            toast(eBean.getMsg());
                        }
                    }
                });
    }


    /**
     * Binds each qualification name to the name view of item_instituions_e, the same row layout
     * Institutions_CFragment uses.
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
