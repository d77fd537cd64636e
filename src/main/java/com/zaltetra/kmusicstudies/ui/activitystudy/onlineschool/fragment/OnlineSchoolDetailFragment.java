package com.zaltetra.kmusicstudies.ui.activitystudy.onlineschool.fragment;

import android.widget.TextView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.ui.activitystudy.onlineschool.OnlineCourseDetailsActivity;

/**
 * The detail tab of OnlineCourseDetailsActivity. The screen hands its pages no course, so the
 * page shows that there is nothing to show.
 */
public final class OnlineSchoolDetailFragment extends MyFragment<OnlineCourseDetailsActivity> {

    public static OnlineSchoolDetailFragment newInstance() {
        return new OnlineSchoolDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_school_page;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_online_school_empty)).setText("暂无课程详情");
    }

    @Override
    protected void initData() {
    }
}
