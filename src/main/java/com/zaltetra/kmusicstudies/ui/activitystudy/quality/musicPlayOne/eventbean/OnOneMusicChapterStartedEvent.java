/*
 * Field-less event type, so only its class carries meaning to receivers.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class OnOneMusicChapterStartedEvent {
}
