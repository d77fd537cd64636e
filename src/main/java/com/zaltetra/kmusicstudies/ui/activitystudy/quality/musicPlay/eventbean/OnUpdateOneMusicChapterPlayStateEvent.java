/*
 * Event carrying one boolean, bPlay, stored unchanged by the constructor and publicly writable.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class OnUpdateOneMusicChapterPlayStateEvent {
    public boolean bPlay;

    public OnUpdateOneMusicChapterPlayStateEvent(boolean bPlay) {
        this.bPlay = bPlay;
    }
}
