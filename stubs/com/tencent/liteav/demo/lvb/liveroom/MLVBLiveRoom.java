/*
 * Stand-in for MLVBLiveRoom of the Tencent MLVB live-room demo module (not served; the real one
 * logs into Tencent IM and streams through LiteAV's native code). The app logs in through it
 * (LaunchPlanActivity) with the signature its server issued, and its own live room
 * (MLVBLiveRoomImplLive) opens, joins and leaves rooms and sends the room's chat, like and
 * notice messages through it; see MLVBLiveRoomImpl.
 */
package com.tencent.liteav.demo.lvb.liveroom;

import android.content.Context;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.MLVBCommonDef;

public abstract class MLVBLiveRoom {

    public static MLVBLiveRoom sharedInstance(Context context) {
        return MLVBLiveRoomImpl.sharedInstance(context);
    }

    public static void destroySharedInstance() {
        MLVBLiveRoomImpl.destroySharedInstance();
    }

    public abstract void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback);

    public abstract void logout();

    public abstract void setSelfProfile(String userName, String userAvatar);

    public abstract void setListener(IMLVBLiveRoomListener listener);

    public abstract void createRoom(String roomID, String roomInfo, IMLVBLiveRoomListener.CreateRoomCallback callback);

    public abstract void enterRoom(String roomID, IMLVBLiveRoomListener.EnterRoomCallback callback);

    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    public abstract void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    public abstract void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    /** The app's own message (recommendation, member count, end of the live), see IMLVBLiveRoomListener. */
    public abstract void sendRoomCustomMsgLing(String cmd, String message, String data1, String data2, String data3, String data4,
                                               IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    public abstract void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback);

    public abstract void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback);

    public abstract void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback callback);
}
