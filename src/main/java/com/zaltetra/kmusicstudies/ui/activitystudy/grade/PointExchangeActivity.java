/*
 * Screen that inflates activity_point_exchange and sets its title; initData is empty, so it
 * fetches and fills nothing.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.grade;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;

public final class PointExchangeActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_exchange;
    }

    @Override
    protected void initView() {
        setTitle("积分兑换");
    }

    @Override
    protected void initData() {

    }

}
