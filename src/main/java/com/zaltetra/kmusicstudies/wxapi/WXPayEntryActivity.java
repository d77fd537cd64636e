/*
 * Receives payment results from the WeChat OpenSDK and broadcasts each one on the default EventBus
 * as a MessageEvent holding the error code as text. When a term id is stored under "termidPay" in
 * SpUtils, it also records an analytics point. onCreate and onNewIntent route the intent through
 * IWXAPI.handleIntent, which calls onResp. Through the static Handler, other code can set payType
 * from Message.what, and the value is only read in log output here. Every path through onResp ends
 * by finishing the activity.
 */
package com.zaltetra.kmusicstudies.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.Constants;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    /**
     * Stays -1 until Typehandler handles a message, and is static, so it is shared across
     * instances.
     */
    static int payType = -1;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that initialises this
     * class.
     */
    public static Handler Typehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            payType = msg.what;
            Log.e("微信支付 ", "当前获取类型 " + payType);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("微信支付 ", "进入支付回调页onReq " + payType + "错误信息：" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("微信支付 ", "进入支付回调页onResp " + payType + " 支付完成code " + baseResp.errCode + "错误信息：" + baseResp.errStr);
        // Only pay responses are handled here; other response types go straight to finish.
        if (baseResp.getType() == 5) { //ConstantsAPI.COMMAND_PAY_BY_WX
            // Subscribers can branch on the posted text "-1" (failure), "0" (success) or "-2"
            // (user cancel).
            if (baseResp.errCode == -1) {
                EventBus.getDefault().post(new MessageEvent("-1"));
                setPayResult("支付失败");
                /**
                 * 记录支付埋点
                 */
                if (!SpUtils.getString(WXPayEntryActivity.this, "termidPay").isEmpty()) {
                    // The point is recorded through AppManager's current activity cast to
                    // MyActivity, with a payload such as {"term_id" : "12"} for a stored id of 12.
                    MyActivity myActivity = (MyActivity) AppManager.getAppManager().currentActivity();
                    myActivity.setBuryingPoint("sign_info_page_order_fail", "", String.format("{\"term_id\" : \"%s\"}", SpUtils.getString(WXPayEntryActivity.this, "termidPay")));
                }
            }
            if (baseResp.errCode == 0) {
                // 成功。
                EventBus.getDefault().post(new MessageEvent("0"));
                setPayResult("支付完成");
                /**
                 * 记录支付埋点
                 */
                if (!SpUtils.getString(WXPayEntryActivity.this, "termidPay").isEmpty()) {
                    MyActivity myActivity = (MyActivity) AppManager.getAppManager().currentActivity();
                    myActivity.setBuryingPoint("sign_info_page_order_success", "", String.format("{\"term_id\" : \"%s\"}", SpUtils.getString(WXPayEntryActivity.this, "termidPay")));
                }
            }

            if (baseResp.errCode == -2) {
                //错误 -2用户取消
                EventBus.getDefault().post(new MessageEvent("-2"));
                setPayResult("取消支付");
                /**
                 * 记录支付埋点
                 */
                if (!SpUtils.getString(WXPayEntryActivity.this, "termidPay").isEmpty()) {
                    MyActivity myActivity = (MyActivity) AppManager.getAppManager().currentActivity();
                    // A user cancel is recorded under the same event name as a failure.
                    myActivity.setBuryingPoint("sign_info_page_order_fail", "", String.format("{\"term_id\" : \"%s\"}", SpUtils.getString(WXPayEntryActivity.this, "termidPay")));
                }
            }

            // The stored term id is cleared after every pay response, so a later result records a
            // point only if a new id is stored first.
            SpUtils.putString(WXPayEntryActivity.this, "termidPay", null);
        }
        // Any other code (e.g. sent failed) or response type closes the empty window too.
        finish();
    }


    private void setPayResult(String msg) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
