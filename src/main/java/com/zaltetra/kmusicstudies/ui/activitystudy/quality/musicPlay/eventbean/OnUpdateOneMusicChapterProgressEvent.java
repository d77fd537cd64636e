/*
 * Event carrying one integer progress value, stored exactly as passed to the constructor.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class OnUpdateOneMusicChapterProgressEvent {
    public int progress;

    public OnUpdateOneMusicChapterProgressEvent(int progress) {
        this.progress = progress;
    }
}
