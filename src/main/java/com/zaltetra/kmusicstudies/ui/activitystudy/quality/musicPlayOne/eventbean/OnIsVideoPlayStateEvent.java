/*
 * Event object carrying a single public boolean bPlay, set by its constructor.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class OnIsVideoPlayStateEvent {
    public boolean bPlay;

    public OnIsVideoPlayStateEvent(boolean bPlay) {
        this.bPlay = bPlay;
    }
}
