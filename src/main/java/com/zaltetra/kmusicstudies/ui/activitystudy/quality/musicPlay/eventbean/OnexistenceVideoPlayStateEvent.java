/*
 * Event carrying one boolean, bPlay, set at construction and publicly mutable afterwards.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class OnexistenceVideoPlayStateEvent {
    public boolean bPlay;

    public OnexistenceVideoPlayStateEvent(boolean bPlay) {
        this.bPlay = bPlay;
    }
}
