/*
 * Event object carrying one public boolean bPlay, set by its constructor.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class OnexistenceVideoPlayStateEvent {
    public boolean bPlay;

    public OnexistenceVideoPlayStateEvent(boolean bPlay) {
        this.bPlay = bPlay;
    }
}
