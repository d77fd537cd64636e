/*
 * Event object holding one public integer medal_id, set at construction.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class OnGetMedalEvent {
    public int medal_id;

    public OnGetMedalEvent(int medal_id) {
        this.medal_id = medal_id;
    }
}
