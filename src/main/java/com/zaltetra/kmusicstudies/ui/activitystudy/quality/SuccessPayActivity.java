/*
 * Closing screen after a payment that offers two exits; each starts another activity and then
 * finishes this one so it leaves the back stack. The view-order button goes to the order list with
 * type "1" when a "type" extra was passed, otherwise to the details of the order named by
 * "order_id". The start button opens a lesson detail by "lesson_id" when "isCollective" is "1", or
 * a site detail by "point_id" for any other value. Without "isCollective" it only closes the
 * screen.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.OrderDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.OrderFormActivity;

/**
 * 类目描述:  成功支付
 */
@SuppressLint("NonConstantResourceId")
public final class SuccessPayActivity extends MyActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_order)
    TextView tvOrder;

    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_successful_payment;
    }

    @Override
    protected void initView() {
        // tv_back is labelled as the view-order action and tv_order as the start action, matching
        // the branches in onViewClicked.
        tvBack.setText("查看订单");
        tvOrder.setText("开始挑战");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_back, R.id.tv_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                if (getString("type") != null) {
                    startActivity(new Intent(this, OrderFormActivity.class).putExtra("type", "1"));
                } else {
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("id", getString("order_id")));
                }
                finish();
                break;
            case R.id.tv_order:
                if (getString("isCollective") != null) {
                    EasyLog.print("isCollective", getString("isCollective"));
                    EasyLog.print("isCollective", getString("lesson_id"));
                    if (getString("isCollective").equals("1")) {
                        startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id", getString("lesson_id")));
                    } else {
                        startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class).putExtra("id", getString("point_id")));

                    }
                }
                finish();
                break;
        }
    }
}
