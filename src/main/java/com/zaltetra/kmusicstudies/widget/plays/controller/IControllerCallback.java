package com.zaltetra.kmusicstudies.widget.plays.controller;

/** What a player controller asks of its player view. */
public interface IControllerCallback {

    /** The back / top bar was pressed in this play mode (1 window, 2 full screen). */
    void onBackPressed(int playMode);

    void onPause();

    void onResume();

    /** Back to the live edge of a live stream. */
    void onResumeLive();

    /** Seek to this many seconds. */
    void onSeekTo(int position);

    /** Switch play mode (1 window, 2 full screen, 3 floating). */
    void onSwitchPlayMode(int playMode);
}
