/*
 * Screen titled as a successful exchange. The title bar's right button closes it, and a link opens
 * the order's details. The "id" extra it received is forwarded to OrderDetailsActivity, and this
 * screen finishes right after, so back navigation from the details skips it.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;

public final class SuccessfulExchangeActivity extends MyActivity {
    @BindView(R.id.tv_clock_detail)
    TextView tvClockDetail;
    @BindView(R.id.tv_ui_confirm)
    TextView tvUiConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_successful_exchange;
    }

    @Override
    protected void initView() {
        setTitle("兑换成功");
        setRightTitle("完成");
        // Colours the right title text with text_6CD893 so it stands apart from the main title.
        getTitleBar().getRightView().setTextColor(getResources().getColor(R.color.text_6CD893));
        // The confirm button is hidden, and its click case below does nothing.
        tvUiConfirm.setVisibility(View.GONE);
    }

    @Override
    public void onRightClick(View view) {
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_clock_detail, R.id.tv_ui_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clock_detail:
                // Forwards the "id" extra unchanged, then finishes this screen.
                startActivity(new Intent(this, OrderDetailsActivity.class).putExtra("id", getString("id")));
                finish();
                break;
            case R.id.tv_ui_confirm:
                break;
        }
    }

}
