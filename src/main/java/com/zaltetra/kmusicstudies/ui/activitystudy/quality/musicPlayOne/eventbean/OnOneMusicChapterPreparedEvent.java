/*
 * Posted from the service's onPrepared with the player's duration in milliseconds.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class OnOneMusicChapterPreparedEvent {

    public int duration;

    public OnOneMusicChapterPreparedEvent(int duration) {
        this.duration = duration;
    }
}
