/*
 * Play-state flag: the service posts the player's state after a notification toggle, and false
 * when the notification is closed.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class OnUpdateOneMusicChapterPlayStateEvent {
    public boolean bPlay;

    public OnUpdateOneMusicChapterPlayStateEvent(boolean bPlay) {
        this.bPlay = bPlay;
    }
}
