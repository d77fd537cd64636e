/*
 * Stand-in for RoomInfo of the MLVB live-room demo module (not served): one room of a room list
 * (IMLVBLiveRoomListener.GetRoomListCallback).
 */
package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

public class RoomInfo {

    public String roomID;
    public String roomName;
    public String roomCreator;
    public String mixedPlayURL;
    public int audiencesCnt;
}
