/*
 * Relays the beauty panel's three slider levels (beauty, whiteness, ruddiness) to the beauty
 * manager of the given live room. It asks the room for its manager on every call instead of
 * holding the manager itself.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.live;

import com.tencent.liteav.demo.beauty.BeautyPanel;

/**
 * Hands the beauty panel's levels to the live room's beauty manager.
 */
public class LiveRoomBeautyKitLive implements BeautyPanel.IBeautyKit {

    private final MLVBLiveRoomLive mLiveRoom;

    public LiveRoomBeautyKitLive(MLVBLiveRoomLive liveRoom) {
        mLiveRoom = liveRoom;
    }

    @Override
    public void setBeautyLevel(int level) {
        mLiveRoom.getBeautyManager().setBeautyLevel(level);
    }

    @Override
    public void setWhitenessLevel(int level) {
        mLiveRoom.getBeautyManager().setWhitenessLevel(level);
    }

    @Override
    public void setRuddyLevel(int level) {
        mLiveRoom.getBeautyManager().setRuddyLevel(level);
    }
}
