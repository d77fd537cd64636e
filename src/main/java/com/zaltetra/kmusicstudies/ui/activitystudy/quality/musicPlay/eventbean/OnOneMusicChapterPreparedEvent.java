/*
 * Event carrying one integer duration, stored exactly as passed to the constructor.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class OnOneMusicChapterPreparedEvent {
    public int duration;

    public OnOneMusicChapterPreparedEvent(int duration) {
        this.duration = duration;
    }
}
