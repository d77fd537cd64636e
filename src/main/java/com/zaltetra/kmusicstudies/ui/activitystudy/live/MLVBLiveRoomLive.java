/*
 * Declares the live-room operations the study screens call (login, room creation and entry, anchor
 * linking, room PK, messaging, camera, beauty and background-music controls) as abstract methods,
 * with nothing implemented here. The two static methods hand instance creation and teardown to
 * MLVBLiveRoomImplLive, so callers depend only on this abstract type. Results come back either as
 * return values (booleans, ints) or through the IMLVBLiveRoomListener callback passed to each
 * asynchronous call. Room events reach the listener set with setListener, and setListenerHandler
 * supplies a Handler for it.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoomImpl;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.MLVBCommonDef;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerView;

public abstract class MLVBLiveRoomLive {
    /**
     * Returns whatever MLVBLiveRoomImplLive.sharedInstance gives for this context, typed as the
     * abstract class.
     */
    public static MLVBLiveRoomLive sharedInstance(Context context) {
        return MLVBLiveRoomImplLive.sharedInstance(context);
    }

    /**
     * Delegates teardown to MLVBLiveRoomImplLive; any instance fetched earlier through
     * sharedInstance should not be reused after this.
     */
    public static void destroySharedInstance() {
        MLVBLiveRoomImplLive.destroySharedInstance();
    }

    public abstract void setSelfProfile(String userName, String userAvatar);

    public abstract void setListener(IMLVBLiveRoomListener listener);

    public abstract void setListenerHandler(Handler handler);

    public abstract void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback);


    public abstract void logout();

    public abstract void setVoiceChangerType(int type);

    public abstract void setReverbType(int type);

    /**
     * Unlike createRoom, this variant takes a group id and a cover image URL rather than a room
     * id.
     */
    public abstract void createRooms(String groupId, String roomName, final String coverUrl,
                                     IMLVBLiveRoomListener.CreateRoomCallback callback);

    public abstract void createRoom(String roomId, String roomName, IMLVBLiveRoomListener.CreateRoomCallback callback);

    public abstract void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback);

    @Deprecated
    public abstract void setMotionTmpl(String tmplPath);

    public abstract boolean setGreenScreenFile(String filePath);

    @Deprecated
    public abstract void setEyeScaleLevel(int eyeScaleLevel);

    @Deprecated
    public abstract void setFaceSlimLevel(int faceSlimLevel);

    @Deprecated
    public abstract void setFaceVLevel(int faceVLevel);

    @Deprecated
    public abstract void setFaceShortLevel(int faceShortLevel);

    @Deprecated
    public abstract void setNoseSlimLevel(int noseSlimLevel);

    @Deprecated
    public abstract void setChinLevel(int chinLevel);

    public abstract void setFilter(final Bitmap image);

    public abstract void setExposureCompensation(float value);

    /**
     * Returns a boolean, unlike most of the other setters here; the four int arguments pick a
     * style and its beauty, whiteness and ruddiness levels.
     */
    @Deprecated
    public abstract boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddinessLevel);

    public abstract TXBeautyManager getBeautyManager();

    public abstract void setFilterConcentration(float concentration);

    public abstract void setWatermark(Bitmap image, float x, float y, float width);

    public abstract boolean setZoom(int distance);

    public abstract boolean enableTorch(boolean enable);

    public abstract boolean playBGM(String path);

    public abstract void pauseBGM();

    public abstract void resumeBGM();

    public abstract void stopBGM();

    public abstract boolean setBGMPosition(int position);

    public abstract void setBGMVolume(int volume);

    public abstract void setMicVolumeOnMixing(int volume);

    /**
     * Paged lookup: index is the start position and cnt the number of rooms asked for, and results
     * come back through the callback.
     */
    public abstract void getRoomList(int index, int cnt, IMLVBLiveRoomListener.GetRoomListCallback callback);


    public abstract int getBGMDuration(String path);

    public abstract void setBGMPitch(float pitch);

    public abstract void startRemoteView(AnchorInfo anchor, TXCloudVideoView videoView, IMLVBLiveRoomListener.PlayCallback callback);

    public abstract void setCustomInfo(MLVBCommonDef.CustomFieldOp operation, String key, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback);

    public abstract void stopRemoteView(AnchorInfo anchor);

    /**
     * This overload renders the anchor in a TXCloudVideoView and also passes the viewer's avatar
     * URL.
     */
    public abstract void enterRoom(String roomId, String nickName, String avatarUrl, TXCloudVideoView anchorVideoView, IMLVBLiveRoomListener.EnterRoomCallback callback);


    /**
     * This overload plays the room in the app's SuperPlayerView and has no avatar argument.
     */
    public abstract void enterRoom(String roomId, String nickName, SuperPlayerView superPlayerView, IMLVBLiveRoomListener.EnterRoomCallback callback);


    public abstract void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback);

    public abstract void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback);

    public abstract void muteRemoteAudio(String userId, boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void muteLocalAudio(boolean mute);


    public abstract void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    public abstract void startLocalPreview(boolean frontCamera, TXCloudVideoView videoView);

    public abstract void startScreenCapture();

    public abstract void switchCamera();

    public abstract void stopLocalPreview();

    public abstract void stopScreenCapture();

    public abstract void kickoutJoinAnchor(String userId);

    /**
     * Overloaded with the Bitmap version below; this one takes an int id rather than an image.
     */
    public abstract void setCameraMuteImage(int id);

    public abstract void setCameraMuteImage(Bitmap image);

    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    public abstract void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    public abstract void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);


    /**
     * Same command and message as sendRoomCustomMsg plus four extra string fields, and it reports
     * through the same SendRoomCustomMsgCallback.
     */
    public abstract void sendRoomCustomMsgLing(String cmd, String message,
                                               String data1, String data2, String data3, String data4,
                                               IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    public abstract void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback callback);

    public abstract void requestRoomPK(String userId, IMLVBLiveRoomListener.RequestRoomPKCallback callback);

    public abstract void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback callback);

    /**
     * Answers a join-anchor request from userId synchronously and returns an int; reason carries
     * the text of the answer.
     */
    public abstract int responseJoinAnchor(String userId, boolean agree, String reason);

    public abstract int responseRoomPK(String userId, boolean agree, String reason);

    public abstract void setBGMNofify(TXLivePusher.OnBGMNotify listener);

}
