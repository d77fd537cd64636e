/*
 * Stand-in for AnchorInfo of the MLVB live-room demo module (not served): an anchor (pusher) in
 * a room.
 */
package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

public class AnchorInfo {

    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;

    public AnchorInfo() {
    }

    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }
}
