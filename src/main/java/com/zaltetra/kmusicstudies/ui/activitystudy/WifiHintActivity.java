/*
 * Shows the no-network hint layout titled "无网络连接"; it loads no data.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;

public final class WifiHintActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_hint;
    }

    @Override
    protected void initView() {
        // 设置标题
        setTitle("无网络连接");
    }

    @Override
    protected void initData() {
    }
}
