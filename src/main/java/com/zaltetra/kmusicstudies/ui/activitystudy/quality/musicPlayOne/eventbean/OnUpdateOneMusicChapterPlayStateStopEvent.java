/*
 * Posted with false by the service's notification close handling, after playback has been stopped
 * and released.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class OnUpdateOneMusicChapterPlayStateStopEvent {
    public boolean bPlay;

    public OnUpdateOneMusicChapterPlayStateStopEvent(boolean bPlay) {
        this.bPlay = bPlay;
    }
}
