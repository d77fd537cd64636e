/*
 * Stand-in for MLVBLiveRoom of the Tencent MLVB live-room demo module (not served; the real one
 * logs into Tencent IM and streams through LiteAV's native code). The app logs in through it
 * (LaunchPlanActivity) with the signature its server issued; see MLVBLiveRoomImpl.
 */
package com.tencent.liteav.demo.lvb.liveroom;

import android.content.Context;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;

public abstract class MLVBLiveRoom {

    public static MLVBLiveRoom sharedInstance(Context context) {
        return MLVBLiveRoomImpl.sharedInstance(context);
    }

    public static void destroySharedInstance() {
        MLVBLiveRoomImpl.destroySharedInstance();
    }

    public abstract void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback);
}
