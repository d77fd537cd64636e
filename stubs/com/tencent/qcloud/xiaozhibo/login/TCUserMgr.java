/*
 * Stand-in for TCUserMgr of the Tencent Xiaozhibo demo module (com.tencent.qcloud.xiaozhibo, a
 * source module, not served): the current live user. The user id is the one logged into the
 * live room (set by the MLVBLiveRoomImpl stand-in on login); empty before any login.
 */
package com.tencent.qcloud.xiaozhibo.login;

public class TCUserMgr {

    private static final TCUserMgr INSTANCE = new TCUserMgr();

    private volatile String mUserId = "";

    private TCUserMgr() {
    }

    public static TCUserMgr getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId == null ? "" : userId;
    }
}
