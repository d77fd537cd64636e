/*
 * Adapts the shared MLVB live room to the app's MLVBLiveRoomLive. Login, profile, room creation,
 * entering and leaving, custom info, messages and the audience list pass straight through to it.
 * The viewer's enterRoom waits for a successful join, then starts the play URL in the given
 * SuperPlayerView, and only then reports success. Engine-only features take one of three forms:
 * setters and controls are empty, boolean and int queries return false, 0 or ERROR_NOT_SUPPORTED,
 * and methods that take a callback answer it through fail() on the listener handler. Beauty values
 * are only stored in a local TXBeautyManager, which getBeautyManager hands out for the beauty
 * panel to adjust.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.MLVBCommonDef;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerModel;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerView;

/**
 * The app's live room: login, the room's group (open, join, leave) and its messages go through
 * the MLVB live room ({@link MLVBLiveRoom}); a viewer's stream plays in the app's own player
 * ({@link SuperPlayerView}). Camera, pushing, co-anchoring, PK and background music need the
 * LiteAV native engine, which this build has not: those calls do nothing, report an error through
 * their callback or return a failure value; the beauty settings are kept in a
 * {@link TXBeautyManager}.
 */
public class MLVBLiveRoomImplLive extends MLVBLiveRoomLive {

    private static final String TAG = "MLVBLiveRoomImplLive";
    /** Error code of the features that need the LiteAV engine. */
    public static final int ERROR_NOT_SUPPORTED = -100;

    /**
     * The single wrapper, created lazily by sharedInstance and cleared by destroySharedInstance.
     * Both methods synchronize on the class, so two threads cannot each create one.
     */
    private static MLVBLiveRoomImplLive sInstance;

    /**
     * The MLVB room is fetched once, at construction, and the field is final. After
     * destroySharedInstance, the next sharedInstance call builds a new wrapper, and that wrapper
     * fetches the room again.
     */
    private final MLVBLiveRoom mRoom;
    /**
     * Written by setBeautyStyle and, through getBeautyManager, by LiveRoomBeautyKitLive. Nothing
     * in this class reads the values back.
     */
    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    /**
     * The handler fail() posts callbacks to. It starts on the main looper, so those callbacks run
     * on the UI thread unless setListenerHandler replaces it.
     */
    private Handler mListenerHandler = new Handler(Looper.getMainLooper());

    private MLVBLiveRoomImplLive(Context context) {
        mRoom = MLVBLiveRoom.sharedInstance(context);
    }

    /**
     * Only the first call builds the wrapper, so only the first caller's context reaches
     * MLVBLiveRoom.sharedInstance. The context of every later call is ignored.
     */
    public static synchronized MLVBLiveRoomLive sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoomImplLive(context);
        }
        return sInstance;
    }

    /** Drops the shared instance and the MLVB live room it wraps. */
    public static synchronized void destroySharedInstance() {
        // The field is cleared first, so the next sharedInstance call constructs a fresh wrapper,
        // which asks MLVBLiveRoom for its shared instance again.
        sInstance = null;
        MLVBLiveRoom.destroySharedInstance();
    }

    @Override
    public void setSelfProfile(String userName, String userAvatar) {
        mRoom.setSelfProfile(userName, userAvatar);
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        mRoom.setListener(listener);
    }

    @Override
    public void setListenerHandler(Handler handler) {
        // A null handler is ignored and the previous one is kept. mListenerHandler is never null,
        // so fail() always has a handler to post to.
        if (handler != null) {
            mListenerHandler = handler;
        }
    }

    @Override
    public void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback) {
        mRoom.login(loginInfo, callback);
    }

    @Override
    public void logout() {
        mRoom.logout();
    }

    /**
     * This setter and the other empty methods below do nothing with their arguments, because no
     * audio or camera pipeline exists to receive them.
     */
    @Override
    public void setVoiceChangerType(int type) {
    }

    @Override
    public void setReverbType(int type) {
    }

    /** Opens the room of group groupId (the anchor's); the cover is not kept. */
    @Override
    public void createRooms(String groupId, String roomName, final String coverUrl,
                           IMLVBLiveRoomListener.CreateRoomCallback callback) {
        mRoom.createRoom(groupId, roomName, callback);
    }

    @Override
    public void createRoom(String roomId, String roomName, IMLVBLiveRoomListener.CreateRoomCallback callback) {
        mRoom.createRoom(roomId, roomName, callback);
    }

    @Override
    public void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback) {
        mRoom.getCustomInfo(callback);
    }

    @Override
    public void setMotionTmpl(String tmplPath) {
    }

    /**
     * Always returns false, because there is no engine to load a green-screen file into.
     */
    @Override
    public boolean setGreenScreenFile(String filePath) {
        return false;
    }

    @Override
    public void setEyeScaleLevel(int eyeScaleLevel) {
    }

    @Override
    public void setFaceSlimLevel(int faceSlimLevel) {
    }

    @Override
    public void setFaceVLevel(int faceVLevel) {
    }

    @Override
    public void setFaceShortLevel(int faceShortLevel) {
    }

    @Override
    public void setNoseSlimLevel(int noseSlimLevel) {
    }

    @Override
    public void setChinLevel(int chinLevel) {
    }

    @Override
    public void setFilter(Bitmap image) {
    }

    @Override
    public void setExposureCompensation(float value) {
    }

    /**
     * Stores the style and then the three levels in the local manager, and always returns true.
     * Nothing here captures or pushes video, so the values are only kept.
     */
    @Override
    public boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        mBeautyManager.setBeautyStyle(beautyStyle);
        mBeautyManager.setBeautyLevel(beautyLevel);
        mBeautyManager.setWhitenessLevel(whitenessLevel);
        mBeautyManager.setRuddyLevel(ruddinessLevel);
        return true;
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    @Override
    public void setFilterConcentration(float concentration) {
    }

    @Override
    public void setWatermark(Bitmap image, float x, float y, float width) {
    }

    /**
     * Returns false, as do enableTorch, playBGM and setBGMPosition, to tell the caller the camera
     * or music action did not happen.
     */
    @Override
    public boolean setZoom(int distance) {
        return false;
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return false;
    }

    @Override
    public boolean playBGM(String path) {
        return false;
    }

    @Override
    public void pauseBGM() {
    }

    @Override
    public void resumeBGM() {
    }

    @Override
    public void stopBGM() {
    }

    @Override
    public boolean setBGMPosition(int position) {
        return false;
    }

    @Override
    public void setBGMVolume(int volume) {
    }

    @Override
    public void setMicVolumeOnMixing(int volume) {
    }

    /**
     * Never fetches a list. It posts ERROR_NOT_SUPPORTED to the callback, and the message points
     * callers to the app's own server for rooms.
     */
    @Override
    public void getRoomList(int index, int cnt, final IMLVBLiveRoomListener.GetRoomListCallback callback) {
        fail(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERROR_NOT_SUPPORTED, "the room list comes from the app's server (live/index)");
                }
            }
        });
    }

    /**
     * Returns 0 for any path, since there is no music player to measure the file with.
     */
    @Override
    public int getBGMDuration(String path) {
        return 0;
    }

    @Override
    public void setBGMPitch(float pitch) {
    }

    /**
     * Leaves videoView untouched and answers the callback with ERROR_NOT_SUPPORTED. The answer is
     * always posted, never given inside this call.
     */
    @Override
    public void startRemoteView(AnchorInfo anchor, TXCloudVideoView videoView, final IMLVBLiveRoomListener.PlayCallback callback) {
        fail(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERROR_NOT_SUPPORTED, "co-anchor streams need the LiteAV engine");
                }
            }
        });
    }

    @Override
    public void setCustomInfo(MLVBCommonDef.CustomFieldOp operation, String key, Object value,
                              IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
        mRoom.setCustomInfo(operation, key, value, callback);
    }

    @Override
    public void stopRemoteView(AnchorInfo anchor) {
    }

    /** Joins the room of roomId with this profile; no stream is rendered into the video view. */
    @Override
    public void enterRoom(String roomId, String nickName, String avatarUrl, TXCloudVideoView anchorVideoView,
                          IMLVBLiveRoomListener.EnterRoomCallback callback) {
        // The profile is set before the join starts, so it is already in place when
        // mRoom.enterRoom runs.
        mRoom.setSelfProfile(nickName, avatarUrl);
        mRoom.enterRoom(roomId, callback);
    }

    /**
     * Joins the room of roomId and, once joined, plays the stream URL (the viewer screen passes
     * its play URL as the second argument) in the player.
     */
    @Override
    public void enterRoom(String roomId, final String playUrl, final SuperPlayerView superPlayerView,
                          final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        // The caller's callback is wrapped so that playback can start between a successful join
        // and the caller's onSuccess.
        mRoom.enterRoom(roomId, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // A failed join is passed through with its code and message unchanged, and nothing
                // is played.
                if (callback != null) {
                    callback.onError(errCode, errInfo);
                }
            }

            @Override
            public void onSuccess() {
                // Playback starts only when a player and a non-empty URL are both given. For
                // example, enterRoom(id, "", player, cb) joins the room and reports success
                // without playing anything.
                if (superPlayerView != null && playUrl != null && !playUrl.isEmpty()) {
                    SuperPlayerModel model = new SuperPlayerModel();
                    model.url = playUrl;
                    superPlayerView.playWithModel(model);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void joinAnchor(final IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        // Co-anchoring always fails here. The error is posted, so it arrives after joinAnchor has
        // returned.
        fail(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERROR_NOT_SUPPORTED, "co-anchoring needs the LiteAV engine");
                }
            }
        });
    }

    @Override
    public void quitJoinAnchor(final IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        // Reports success rather than an error. joinAnchor always fails, so there is no co-anchor
        // session to leave, and a caller tidying up can go on.
        fail(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
    }

    @Override
    public void muteLocalAudio(boolean mute) {
    }

    /**
     * As with joinAnchor, the request never goes out, and the callback later gets
     * ERROR_NOT_SUPPORTED.
     */
    @Override
    public void requestJoinAnchor(String reason, final IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        fail(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERROR_NOT_SUPPORTED, "co-anchoring needs the LiteAV engine");
                }
            }
        });
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView videoView) {
        // Only writes a log line, so the video view stays empty.
        Log.i(TAG, "no camera preview: the LiteAV engine is not in this build");
    }

    @Override
    public void startScreenCapture() {
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void stopLocalPreview() {
    }

    @Override
    public void stopScreenCapture() {
    }

    @Override
    public void kickoutJoinAnchor(String userId) {
    }

    @Override
    public void setCameraMuteImage(int id) {
    }

    @Override
    public void setCameraMuteImage(Bitmap image) {
    }

    /**
     * Leaves the group through the MLVB room. A SuperPlayerView started by the viewer's enterRoom
     * is not touched here.
     */
    @Override
    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback) {
        mRoom.exitRoom(callback);
    }

    @Override
    public void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        mRoom.sendRoomTextMsg(message, callback);
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        mRoom.sendRoomCustomMsg(cmd, message, callback);
    }

    @Override
    public void sendRoomCustomMsgLing(String cmd, String message, String data1, String data2, String data3, String data4,
                                      IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        mRoom.sendRoomCustomMsgLing(cmd, message, data1, data2, data3, data4, callback);
    }

    @Override
    public void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback callback) {
        mRoom.getAudienceList(callback);
    }

    /**
     * No PK request is sent, and the callback gets ERROR_NOT_SUPPORTED on the listener handler.
     */
    @Override
    public void requestRoomPK(String userId, final IMLVBLiveRoomListener.RequestRoomPKCallback callback) {
        fail(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERROR_NOT_SUPPORTED, "PK needs the LiteAV engine");
                }
            }
        });
    }

    /**
     * Like quitJoinAnchor, this reports success: requestRoomPK always fails, so there is never a
     * PK to end.
     */
    @Override
    public void quitRoomPK(final IMLVBLiveRoomListener.QuitRoomPKCallback callback) {
        fail(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Returns the error code directly, with no callback. The user id, the answer and the reason
     * are all dropped, as in responseRoomPK.
     */
    @Override
    public int responseJoinAnchor(String userId, boolean agree, String reason) {
        return ERROR_NOT_SUPPORTED;
    }

    @Override
    public int responseRoomPK(String userId, boolean agree, String reason) {
        return ERROR_NOT_SUPPORTED;
    }

    @Override
    public void setBGMNofify(TXLivePusher.OnBGMNotify listener) {
    }

    /** Callbacks of the unsupported features come like the others: later, on the listener handler. */
    private void fail(Runnable r) {
        // post returns at once, so the method that called fail() returns before its callback runs.
        // State the caller sets right after the call is already in place when the callback
        // arrives.
        mListenerHandler.post(r);
    }
}
