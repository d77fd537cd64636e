/*
 * Posted with no data when the service's player finishes its track.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

public class OnOneMusicChapterCompletionEvent {
}
