/*
 * Counts down three seconds as soon as the view is set up, then returns to the home screen unless
 * a button is tapped first. Each exit posts a "Study" MessageEvent on the default EventBus,
 * unwinds the activity stack to HomeActivity and finishes this screen. The order button also opens
 * order details for the "id" extra this screen received. The timer field links creation to
 * onDestroy, where it is cancelled.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.courseplan;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.MyOrderDetailsActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;

import org.greenrobot.eventbus.EventBus;

public final class SuccessfulPaymentActivity extends MyActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    /**
     * Held so onDestroy can cancel it; otherwise onFinish could post and navigate after a button
     * already closed the screen.
     */
    private CountDownTimer timer;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_successful_payment;
    }

    @Override
    protected void initView() {
        countDown();
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tv_back, R.id.tv_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                EventBus.getDefault().post(new MessageEvent("Study"));
                AppManager.getAppManager().returnToActivity(HomeActivity.class);
                finish();
                break;
            case R.id.tv_order:
                // Unwinding comes before startActivity so the details screen opens on top of
                // HomeActivity, not under the cleared stack.
                AppManager.getAppManager().returnToActivity(HomeActivity.class);
                EventBus.getDefault().post(new MessageEvent("Study"));
                startActivity(new Intent(getActivity(), MyOrderDetailsActivity.class).putExtra("id", getString("id")));
                finish();
                break;
        }
    }
    private void countDown() {
        // 3000 ms total with a tick every 1000 ms gives roughly three label updates before
        // onFinish.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the partial second, and the +1 lifts it back: 2400 ms
                // left gives 2 + 1 = 3, so the label never shows 0 while time remains.
                tvBack.setText(String.format("返回学习页(%s)", (millisUntilFinished / 1000) + 1));
            }
            @Override
            public void onFinish() {
                EventBus.getDefault().post(new MessageEvent("Study"));
                AppManager.getAppManager().returnToActivity(HomeActivity.class);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if initView never ran.
        if (timer!=null){
            timer.cancel();
        }
    }
}
