/*
 * Sets up a vertical RecyclerView whose adapter is bound to a list that starts empty, so no order
 * rows appear. Each row would inflate adapter_online_course_order, but convert binds nothing, and
 * initData loads nothing.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;

public final class OnlineCourseOrderActivity extends MyActivity {

    @BindView(R.id.rl_list_order)
    RecyclerView rlListOrder;
    private final java.util.List<String> llist = new java.util.ArrayList<>(); // no request fills it yet

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_course_order;
    }

    @Override
    protected void initView() {
        rlListOrder.setLayoutManager(new LinearLayoutManager(this));
        OnlineCourseOrderAdapter listOrderAdapter = new OnlineCourseOrderAdapter();
        rlListOrder.setAdapter(listOrderAdapter);
        // The adapter receives the list as it stands at this point, and nothing here adds to it
        // afterward.
        listOrderAdapter.setList(llist);

    }

    @Override
    protected void initData() {

    }


    class OnlineCourseOrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public OnlineCourseOrderAdapter() {
            super(R.layout.adapter_online_course_order);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {

        }
    }
}
