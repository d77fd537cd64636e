/*
 * Stand-in for LoginInfo of the Tencent MLVB live-room demo module (com.tencent.liteav.demo, a
 * source module, not served): who logs into the live room.
 */
package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

public class LoginInfo {

    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
}
