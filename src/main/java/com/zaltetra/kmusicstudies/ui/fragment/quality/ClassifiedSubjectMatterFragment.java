/*
 * Shows a two-column grid of sub-categories for the pid and ppid passed through newInstance.
 * Tapping an item opens TypeClassListNewActivity with the whole item as the "data" extra.
 * Pull-to-refresh and load-more are turned off, so the grid changes only when initData runs,
 * either from the base class or through setDatas.
 */
package com.zaltetra.kmusicstudies.ui.fragment.quality;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.LifeTypeTherelApi;
import com.zaltetra.kmusicstudies.http.response.discover.LifeTypeTherelBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.TypeClassListNewActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public final class ClassifiedSubjectMatterFragment extends MyFragment<CopyActivity>{


    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;

    private ClassifiedSubjectMatterAdapter classifiedSubjectMatterAdapter;

    private String pid;
    private String ppid;

    /**
     * Arguments are stored in a Bundle so they survive fragment re-creation. initView reads them
     * back.
     */
    public static ClassifiedSubjectMatterFragment newInstance(String pid, String ppid) {
        Bundle args = new Bundle();
        args.putString("pid",pid);
        args.putString("ppid",ppid);
        ClassifiedSubjectMatterFragment fragment = new ClassifiedSubjectMatterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() { return R.layout.fragment_classified_subject_matter;}

    @Override
    protected void initView() {
        // Both gestures are disabled, so the SmartRefreshLayout only wraps the list and never
        // triggers a reload itself.
        srlPage.setEnableRefresh(false);
        srlPage.setEnableLoadMore(false);
        Bundle b=getArguments();
        // Without arguments, pid and ppid stay null and are sent to the request unchanged.
        if (b!=null){
            pid=b.getString("pid");
            ppid=b.getString("ppid");
        }
        EasyLog.print("asdasddfadsfdsfasdfa"+pid);
        rcyList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        classifiedSubjectMatterAdapter=new ClassifiedSubjectMatterAdapter();
        rcyList.setAdapter(classifiedSubjectMatterAdapter);

    }
    /**
     * Public hook that lets the host re-run the request. setList replaces the grid's contents
     * rather than appending to them.
     */
    public void setDatas(){
        initData();
    }
    @Override
    protected void initData() {
        // The fields are passed crossed: pid goes to setPpid and ppid goes to setPid.
        EasyHttp.post(this).api(new LifeTypeTherelApi().setPpid(pid).setPid(ppid)).request(new HttpCallback<HttpData<LifeTypeTherelBean>>(ClassifiedSubjectMatterFragment.this) {
            @Override
            public void onSucceed(HttpData<LifeTypeTherelBean> result) {
                // State 0 replaces the list, and an empty result simply leaves an empty grid. Any
                // other state only shows the server's message.
                if (result.getState() == 0) {
                    classifiedSubjectMatterAdapter.setList(result.getData().getData());

                } else {
                    toast(result.getMessage());
                }
            }
        });
    }

    class ClassifiedSubjectMatterAdapter extends BaseQuickAdapter<LifeTypeTherelBean.DataBean, BaseViewHolder> {
        ClassifiedSubjectMatterAdapter() {
            super(R.layout.adapter_classified_subject_matters);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder,LifeTypeTherelBean.DataBean item) {

            // The cast requires iv_title in the item layout to be an RCImageView, otherwise
            // binding throws ClassCastException.
            ImageLoaderUtil.loadImg((RCImageView)baseViewHolder.getView(R.id.iv_title),item.getImage().getUrl());
            baseViewHolder.setText(R.id.tv_title, item.getName());
            baseViewHolder.getView(R.id.rfl_video).setOnClickListener(view -> {
                // Passing the bean through putExtra requires DataBean to be Serializable or
                // Parcelable for this line to compile.
                startActivity(new Intent(getActivity(), TypeClassListNewActivity.class).putExtra("data",item));
            });
        }
    }
}
