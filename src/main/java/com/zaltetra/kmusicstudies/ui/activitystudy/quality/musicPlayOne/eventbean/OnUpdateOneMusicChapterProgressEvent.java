/*
 * Player position in milliseconds, posted once a second by the service's progress loop while audio
 * plays.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class OnUpdateOneMusicChapterProgressEvent {
    public int progress;

    public OnUpdateOneMusicChapterProgressEvent(int progress) {
        this.progress = progress;
    }
}
