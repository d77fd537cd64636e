/*
 * Event object carrying a single medal_id integer, given at construction.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class OnGetMedalEvent {
    public int medal_id;

    public OnGetMedalEvent(int medal_id) {
        this.medal_id = medal_id;
    }
}
