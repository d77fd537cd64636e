/*
 * Stand-in for IMLVBLiveRoomListener of the Tencent MLVB live-room demo module
 * (com.tencent.liteav.demo, a customized source module, not served). Room events the live screen
 * (LiveAudienceActivity) handles, and the callbacks of the room's operations
 * (MLVBLiveRoomLive). The methods are those the app implements; onRecvRoomCustomMsgLing is the
 * app's own addition (a product recommendation pushed into the room).
 */
package com.tencent.liteav.demo.lvb.liveroom;

import android.os.Bundle;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.RoomInfo;

import java.util.ArrayList;
import java.util.Map;

public interface IMLVBLiveRoomListener {

    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    void onRoomDestroy(String roomID);

    void onAnchorEnter(AnchorInfo anchorInfo);

    void onAnchorExit(AnchorInfo anchorInfo);

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    void onRecvRoomCustomMsgLing(String roomID, String userID, String type, String recommend_id, String cover,
                                 String title, String price, String recommend_type);

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomID);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface GetRoomListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(ArrayList<RoomInfo> roomInfoList);
    }

    interface GetAudienceListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(ArrayList<AudienceInfo> audienceInfoList);
    }

    interface GetCustomInfoCallback {
        void onError(int errCode, String errInfo);

        void onGetCustomInfo(Map<String, Object> customInfo);
    }

    interface SetCustomInfoCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface JoinAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface QuitAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface RequestRoomPKCallback {
        void onAccept(AnchorInfo anchorInfo);

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface QuitRoomPKCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }

    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
