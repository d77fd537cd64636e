/*
 * Receives login and share results from the WeChat OpenSDK and passes them to the listener held in
 * the static field. onCreate and onNewIntent hand the launching intent to an IWXAPI instance,
 * which calls back onReq or onResp on this activity. onResp switches first on the error code and
 * then on the response type. It relays a login code through
 * NotifyMessageManager.sendNotifyMessage, or a share denial or cancel code through sendBound, and
 * then finishes the activity. A listener has to be stored with setNotifyMessage before a result
 * arrives, since the manager methods call it directly.
 */
package com.zaltetra.kmusicstudies.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltetra.kmusicstudies.action.ToastAction;
import com.zaltetra.kmusicstudies.utils.Constants;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, ToastAction {

    Gson gson = new Gson();
    private static final String TAG = "MicroMsg.SDKSample";

    private IWXAPI api;

    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过WXAPIFactory工厂，获取IWXAPI的实例

        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // handleIntent reads the SDK message carried by the intent and dispatches it to onReq or
        // onResp of the handler passed as the second argument.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest delivery when the existing activity
        // is reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

        Log.i("oerrorrrs","111");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "onResp: "+resp.getType()+resp.errCode+"=="+resp.errStr);
        // Only success, denial and cancel are handled; any other error code just closes the
        // activity.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // On success, only the login and share types have their own branch, and any other
                // type just closes the activity.
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_SHARE:
                        toast("分享成功");
                        finish();
                        break;
                    case RETURN_MSG_TYPE_LOGIN:
                        //拿到了微信返回的code
                        String code = ((SendAuth.Resp) resp).code;
                        String state = ((SendAuth.Resp) resp).state;
                        NotifyMessageManager manager = new NotifyMessageManager();
                        manager.sendNotifyMessage(code);
                        state.equals("wechat_sdk_bind");
                        this.finish();
                    break;
                    default:
                        this.finish();
                        break;
                }
            break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                if (RETURN_MSG_TYPE_LOGIN == resp.getType()) {
                    Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                }
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    NotifyMessageManager manager = new NotifyMessageManager();
                    // Concatenating with an empty string turns the int error code into its decimal
                    // text before it is handed to sendBound.
                    manager.sendBound(""+resp.errCode);
                }

                this.finish();
                break;
            default:
                this.finish();
                break;
        }
    }
    /**
     * Static, so every NotifyMessageManager and every instance of this activity share one
     * listener, and a later setNotifyMessage replaces the earlier one.
     */
    public static NotifyMessage listener;
    /**
     * Holds no state of its own, so the fresh instances created in onResp all reach the same
     * static listener.
     */
    public static class NotifyMessageManager {

        public void setNotifyMessage(NotifyMessage message) {
            listener = message;
        }

        public void sendNotifyMessage(String type) {
            System.out.println("微信返回调取次数");
            listener.sendMessage(type);
        }
        public void sendBound(String type){
            listener.sendBound(type);
        }

    }

    /**
     * sendMessage receives the login code, and sendBound receives a share error code as text.
     */
    public interface NotifyMessage {

        void sendMessage(String type);
        void sendBound(String type);
    }

}
