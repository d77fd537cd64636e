/*
 * Shows the end-of-session summary for a live room, using the same layout as the coach's end
 * screen. initData posts the "id" value to LiveStatlApi and fills the name, viewer count, duration
 * and portrait from the response. The blurred background is started at the same time from the
 * "userAvatar" Intent extra. Back presses are ignored, and the home button returns to HomeActivity
 * after posting an "order" MessageEvent.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.live;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.live.LiveStatlApi;
import com.zaltetra.kmusicstudies.http.response.live.LiveStatBean;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.GaussianBlurHandle;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import org.greenrobot.eventbus.EventBus;

public class LeaveEndLiveActivity extends MyActivity {

    private RelativeLayout item_root_rl;
    private RCImageView portrait_iv;
    private TextView name_tv;

    @Override
    protected void initView() {
        // These views must be bound before the LiveStatlApi callback in initData writes to them.
        item_root_rl =  findViewById(R.id.item_root_rl);
        portrait_iv =  findViewById(R.id.portrait_iv);
        name_tv =  findViewById(R.id.name_tv);
        duration_tv =  findViewById(R.id.duration_tv);
        number_tv =  findViewById(R.id.number_tv);

        findViewById(R.id.back_to_home_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.back_to_home_btn){
            AppManager.getAppManager().returnToActivity(HomeActivity.class);
            EventBus.getDefault().post(new MessageEvent("order"));
            finish();
        }
    }

    /**
     * The blur handle is cancelled only if initData created one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(blurHandle!=null){
            blurHandle.cancel();
        }
    }

    //不能back
    @Override
    public void onBackPressed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_end_live;
    }
    private TextView duration_tv;
    private TextView number_tv;
    GaussianBlurHandle blurHandle;
    @Override
    public void initData() {
        // The request is asynchronous, so the blur setup after it runs without waiting for the
        // statistics.
        EasyHttp.post(this).api(new LiveStatlApi().setId(getString("id"))).request(new HttpCallback<HttpData<LiveStatBean>>(this) {
            @Override
            public void onSucceed(HttpData<LiveStatBean> data) {
                // A state of 0 fills the views, and any other state shows the server's message.
                if (data.getState() == 0) {
                    name_tv.setText( data.getData().getUser_name());
                    number_tv.setText(data.getData().getUsers());
                    // The server's time must be a decimal long for parseLong to succeed.
                    duration_tv.setText(TCUtils.formattedTime(Long.parseLong(data.getData().getTime())));
                    ImageLoaderUtil.loadHeaderImg("1", portrait_iv,data.getData().getAvatar().getUrl());

                } else {
                    toast(data.getMessage());
                }
            }
        });
        Intent intent = getIntent();
        intent.getStringExtra("userName");
        // The background uses the Intent's avatar, while the portrait uses the server's avatar
        // URL.
        String userAvatar = intent.getStringExtra("userAvatar");
        intent.getStringExtra("time");
        intent.getStringExtra("heartCount");
        intent.getStringExtra("totalMemberCount");
        if(blurHandle==null){
            blurHandle = new GaussianBlurHandle(this);
        }
        blurHandle.getBlurBitmap(userAvatar, item_root_rl);
    }
}
