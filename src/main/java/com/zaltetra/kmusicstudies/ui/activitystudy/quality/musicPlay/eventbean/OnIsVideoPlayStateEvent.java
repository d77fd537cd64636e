/*
 * Event object carrying one flag, bPlay, set by its constructor.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class OnIsVideoPlayStateEvent {
    public boolean bPlay;

    public OnIsVideoPlayStateEvent(boolean bPlay) {
        this.bPlay = bPlay;
    }
}
