/*
 * Shows the summary screen after a coach's live session. It fills the name, formatted duration and
 * count from Intent extras, loads the avatar as the portrait and passes it to a GaussianBlurHandle
 * with the root layout. Back presses are ignored, so the home button is the only way out. That
 * button returns the app to HomeActivity and posts an "order" MessageEvent.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.live;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.GaussianBlurHandle;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import org.greenrobot.eventbus.EventBus;

public class CoachEndLiveActivity extends MyActivity {

    private RelativeLayout item_root_rl;
    private RCImageView portrait_iv;
    private TextView name_tv;

    @Override
    protected void initView() {
        // initData writes to these views, so they have to be bound here before it runs.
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
            // AppManager unwinds to HomeActivity, then an "order" MessageEvent goes to any
            // subscriber on the default EventBus, and this screen closes.
            AppManager.getAppManager().returnToActivity(HomeActivity.class);
            EventBus.getDefault().post(new MessageEvent("order"));
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // blurHandle stays null if initData never created one, so the check avoids calling cancel
        // on null.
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
        Intent intent = getIntent();
        String userName = intent.getStringExtra("userName");
        String userAvatar = intent.getStringExtra("userAvatar");
        String time = intent.getStringExtra("time");
        String heartCount = intent.getStringExtra("heartCount");
        intent.getStringExtra("totalMemberCount");
        name_tv.setText(userName);
        // The "time" extra must be a decimal long, because a missing or non-numeric value makes
        // parseLong throw.
        duration_tv.setText(TCUtils.formattedTime(Long.parseLong(time)));
        number_tv.setText(heartCount);
        ImageLoaderUtil.loadHeaderImg("1", portrait_iv,userAvatar);
        // The handle is created once and reused, and onDestroy cancels it.
        if(blurHandle==null){
            blurHandle = new GaussianBlurHandle(this);
        }
        blurHandle.getBlurBitmap(userAvatar, item_root_rl);
    }
}
