/*
 * Stand-in for AudienceInfo of the MLVB live-room demo module (not served): a viewer in a room.
 */
package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

public class AudienceInfo {

    public String userID;
    public String userInfo;
}
