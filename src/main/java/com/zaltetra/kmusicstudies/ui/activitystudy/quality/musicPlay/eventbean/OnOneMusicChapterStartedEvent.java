/*
 * Event with no data; receivers can tell it apart only by its type.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class OnOneMusicChapterStartedEvent {
    public OnOneMusicChapterStartedEvent() {
    }
}
