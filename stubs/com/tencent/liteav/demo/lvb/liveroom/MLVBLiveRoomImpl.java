/*
 * Stand-in for MLVBLiveRoomImpl of the Tencent MLVB live-room demo module (not served). There is
 * no IM or streaming service here. Login checks that the login info the app built from its
 * server's signature is complete (app id, user id, user signature): complete info logs in (the
 * user becomes the current live user, TCUserMgr), incomplete info fails with an error code.
 * Callbacks come on the main thread, after login() returns.
 */
package com.tencent.liteav.demo.lvb.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

public class MLVBLiveRoomImpl extends MLVBLiveRoom {

    private static final String TAG = "MLVBLiveRoomImpl";
    /** Error code of a login with incomplete login info. */
    public static final int ERROR_INVALID_LOGIN_INFO = -1;

    private static MLVBLiveRoomImpl sInstance;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private LoginInfo mLoginInfo;

    private MLVBLiveRoomImpl(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MLVBLiveRoomImpl sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoomImpl(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    @Override
    public void login(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        final boolean complete = loginInfo != null && loginInfo.sdkAppID > 0
                && !TextUtils.isEmpty(loginInfo.userID) && !TextUtils.isEmpty(loginInfo.userSig);
        if (complete) {
            mLoginInfo = loginInfo;
            TCUserMgr.getInstance().setUserId(loginInfo.userID);
            Log.i(TAG, "logged in as " + loginInfo.userID);
        } else {
            Log.w(TAG, "login refused: incomplete login info");
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (complete) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_INVALID_LOGIN_INFO, "login info needs sdkAppID, userID and userSig");
                }
            }
        });
    }

    /** The login info of the current login, or null. */
    public LoginInfo getLoginInfo() {
        return mLoginInfo;
    }
}
