/*
 * Event carrying a single boolean, bPlay; the constructor stores it unchanged in a public field.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class OnUpdateOneMusicChapterPlayStateStopEvent {
    public boolean bPlay;

    public OnUpdateOneMusicChapterPlayStateStopEvent(boolean bPlay) {
        this.bPlay = bPlay;
    }
}
