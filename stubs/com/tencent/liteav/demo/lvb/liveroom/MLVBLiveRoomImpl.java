/*
 * Stand-in for MLVBLiveRoomImpl of the Tencent MLVB live-room demo module (not served). There is
 * no IM or streaming service here: the rooms are held in this process. Login checks that the
 * login info the app built from its server's signature is complete (app id, user id, user
 * signature): complete info logs in (the user becomes the current live user, TCUserMgr),
 * incomplete info fails with an error code.
 *
 * Rooms: createRoom opens a room (the anchor's), enterRoom joins one (opening it without an
 * anchor when its anchor is not in this process); both need a login. A member is the listener set when it joined (an anchor
 * screen and a viewer screen of this process are two members). Text, custom and "Ling" messages
 * go to every other member of the sender's room; joining and leaving are told to the others
 * (onAudienceEnter / onAudienceExit); when the creator leaves, the room closes and the others
 * get onRoomDestroy. setCustomInfo keeps the room's fields (e.g. the like count "praise").
 * Callbacks come on the main thread, after the call returns.
 */
package com.tencent.liteav.demo.lvb.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.MLVBCommonDef;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MLVBLiveRoomImpl extends MLVBLiveRoom {

    private static final String TAG = "MLVBLiveRoomImpl";
    /** Error code of a login with incomplete login info. */
    public static final int ERROR_INVALID_LOGIN_INFO = -1;
    /** Error code of a room operation without a login. */
    public static final int ERROR_NOT_LOGIN = -2;
    /** Error code of entering a room that is not open, or sending outside a room. */
    public static final int ERROR_NO_ROOM = -3;

    private static MLVBLiveRoomImpl sInstance;
    /** The open rooms of this process, by room (IM group) id. */
    private static final Map<String, Room> ROOMS = new HashMap<>();

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private LoginInfo mLoginInfo;
    private String mUserName = "";
    private String mUserAvatar = "";
    private IMLVBLiveRoomListener mListener;
    /** The room this client is in and the member it joined as, or null. */
    private Room mRoom;
    private Member mSelf;

    private static final class Member {
        final String userID;
        final String userName;
        final String userAvatar;
        final IMLVBLiveRoomListener listener;

        Member(String userID, String userName, String userAvatar, IMLVBLiveRoomListener listener) {
            this.userID = userID;
            this.userName = userName;
            this.userAvatar = userAvatar;
            this.listener = listener;
        }
    }

    private static final class Room {
        final String id;
        final String info;
        Member creator;
        final List<Member> members = new ArrayList<>();
        final Map<String, Object> custom = new LinkedHashMap<>();

        Room(String id, String info, Member creator) {
            this.id = id;
            this.info = info;
            this.creator = creator;
        }
    }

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
        ROOMS.clear();
    }

    @Override
    public void login(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        // Any positive app id with a non-empty user id and signature passes here, since no
        // signature is checked; the real MLVBLiveRoomImpl logs in through Tencent IM, which
        // rejects a signature it did not issue.
        final boolean complete = loginInfo != null && loginInfo.sdkAppID > 0
                && !TextUtils.isEmpty(loginInfo.userID) && !TextUtils.isEmpty(loginInfo.userSig);
        if (complete) {
            mLoginInfo = loginInfo;
            mUserName = loginInfo.userName == null ? "" : loginInfo.userName;
            mUserAvatar = loginInfo.userAvatar == null ? "" : loginInfo.userAvatar;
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

    @Override
    public void logout() {
        leave();
        mLoginInfo = null;
    }

    /** The login info of the current login, or null. */
    public LoginInfo getLoginInfo() {
        return mLoginInfo;
    }

    @Override
    public void setSelfProfile(String userName, String userAvatar) {
        mUserName = userName == null ? "" : userName;
        mUserAvatar = userAvatar == null ? "" : userAvatar;
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    @Override
    public void createRoom(final String roomID, String roomInfo, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        if (mLoginInfo == null || TextUtils.isEmpty(roomID)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(mLoginInfo == null ? ERROR_NOT_LOGIN : ERROR_NO_ROOM, mLoginInfo == null ? "not logged in" : "no room id");
                    }
                }
            });
            return;
        }
        leave();
        Member self = new Member(mLoginInfo.userID, mUserName, mUserAvatar, mListener);
        Room room;
        synchronized (ROOMS) {
            room = ROOMS.get(roomID);
            if (room == null || room.creator != null) {
                room = new Room(roomID, roomInfo, self);
                ROOMS.put(roomID, room);
            } else {
                room.creator = self;
            }
        }
        room.members.add(self);
        mRoom = room;
        mSelf = self;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(roomID);
                }
            }
        });
    }

    @Override
    public void enterRoom(String roomID, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        if (mLoginInfo == null || TextUtils.isEmpty(roomID)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(mLoginInfo == null ? ERROR_NOT_LOGIN : ERROR_NO_ROOM, mLoginInfo == null ? "not logged in" : "no room id");
                    }
                }
            });
            return;
        }
        final Room room;
        synchronized (ROOMS) {
            Room open = ROOMS.get(roomID);
            if (open == null) {
                // the room's group exists without its anchor in this process
                open = new Room(roomID, "", null);
                ROOMS.put(roomID, open);
            }
            room = open;
        }
        leave();
        final Member self = new Member(mLoginInfo.userID, mUserName, mUserAvatar, mListener);
        final List<Member> others = new ArrayList<>(room.members);
        room.members.add(self);
        mRoom = room;
        mSelf = self;
        post(new Runnable() {
            @Override
            public void run() {
                for (Member m : others) {
                    if (m.listener != null) {
                        m.listener.onAudienceEnter(audience(self));
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        final boolean wasIn = mRoom != null;
        leave();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (wasIn) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_NO_ROOM, "not in a room");
                }
            }
        });
    }

    @Override
    public void sendRoomTextMsg(final String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        final Room room = mRoom;
        final Member self = mSelf;
        post(new Runnable() {
            @Override
            public void run() {
                if (room == null) {
                    if (callback != null) {
                        callback.onError(ERROR_NO_ROOM, "not in a room");
                    }
                    return;
                }
                for (Member m : others(room, self)) {
                    m.listener.onRecvRoomTextMsg(room.id, self.userID, self.userName, self.userAvatar, message);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void sendRoomCustomMsg(final String cmd, final String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        final Room room = mRoom;
        final Member self = mSelf;
        post(new Runnable() {
            @Override
            public void run() {
                if (room == null) {
                    if (callback != null) {
                        callback.onError(ERROR_NO_ROOM, "not in a room");
                    }
                    return;
                }
                for (Member m : others(room, self)) {
                    m.listener.onRecvRoomCustomMsg(room.id, self.userID, self.userName, self.userAvatar, cmd, message);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void sendRoomCustomMsgLing(final String cmd, final String message, final String data1, final String data2,
                                      final String data3, final String data4,
                                      final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        final Room room = mRoom;
        final Member self = mSelf;
        post(new Runnable() {
            @Override
            public void run() {
                if (room == null) {
                    if (callback != null) {
                        callback.onError(ERROR_NO_ROOM, "not in a room");
                    }
                    return;
                }
                for (Member m : others(room, self)) {
                    m.listener.onRecvRoomCustomMsgLing(room.id, self.userID, cmd, message, data1, data2, data3, data4);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value,
                              final IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
        final Room room = mRoom;
        if (room != null && key != null) {
            synchronized (room.custom) {
                Object old = room.custom.get(key);
                if (op == MLVBCommonDef.CustomFieldOp.SET) {
                    room.custom.put(key, value);
                } else {
                    long now = old instanceof Number ? ((Number) old).longValue() : 0;
                    long step = value instanceof Number ? ((Number) value).longValue() : 0;
                    room.custom.put(key, op == MLVBCommonDef.CustomFieldOp.INC ? now + step : now - step);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (room == null) {
                    callback.onError(ERROR_NO_ROOM, "not in a room");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getCustomInfo(final IMLVBLiveRoomListener.GetCustomInfoCallback callback) {
        final Room room = mRoom;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (room == null) {
                    callback.onError(ERROR_NO_ROOM, "not in a room");
                } else {
                    synchronized (room.custom) {
                        callback.onGetCustomInfo(new LinkedHashMap<>(room.custom));
                    }
                }
            }
        });
    }

    @Override
    public void getAudienceList(final IMLVBLiveRoomListener.GetAudienceListCallback callback) {
        final Room room = mRoom;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (room == null) {
                    callback.onError(ERROR_NO_ROOM, "not in a room");
                    return;
                }
                ArrayList<AudienceInfo> list = new ArrayList<>();
                for (Member m : room.members) {
                    if (m != room.creator) {
                        list.add(audience(m));
                    }
                }
                callback.onSuccess(list);
            }
        });
    }

    /** Leaves the current room: the others hear of it; the creator leaving closes the room. */
    private void leave() {
        final Room room = mRoom;
        final Member self = mSelf;
        mRoom = null;
        mSelf = null;
        if (room == null) {
            return;
        }
        room.members.remove(self);
        final boolean closes = self == room.creator || room.members.isEmpty();
        if (closes) {
            synchronized (ROOMS) {
                ROOMS.remove(room.id);
            }
        }
        final List<Member> others = new ArrayList<>(room.members);
        post(new Runnable() {
            @Override
            public void run() {
                for (Member m : others) {
                    if (m.listener == null) {
                        continue;
                    }
                    if (self == room.creator) {
                        m.listener.onRoomDestroy(room.id);
                    } else {
                        m.listener.onAudienceExit(audience(self));
                    }
                }
            }
        });
    }

    private static List<Member> others(Room room, Member self) {
        List<Member> out = new ArrayList<>();
        for (Member m : new ArrayList<>(room.members)) {
            if (m != self && m.listener != null) {
                out.add(m);
            }
        }
        return out;
    }

    private static AudienceInfo audience(Member m) {
        AudienceInfo a = new AudienceInfo();
        a.userID = m.userID;
        a.userInfo = "{\"nickName\":\"" + m.userName.replace("\"", "") + "\",\"headPic\":\"" + m.userAvatar.replace("\"", "") + "\"}";
        return a;
    }

    private void post(Runnable r) {
        mMain.post(r);
    }
}
