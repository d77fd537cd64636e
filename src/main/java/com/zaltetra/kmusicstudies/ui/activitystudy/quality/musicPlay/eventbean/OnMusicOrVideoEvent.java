/*
 * Event with no fields; only its type carries meaning to a receiver.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class OnMusicOrVideoEvent {
}
