/*
 * Stand-in for EasyMediaListener of EasyMediaPlayer (cn.kalac.easymediaplayer, not served): the
 * player's events. The app overrides the ones it wants and calls super on some.
 */
package cn.kalac.easymediaplayer;

public abstract class EasyMediaListener {

    /** The loaded source is prepared. */
    public void onPrepare() {
    }

    /** Playback started. */
    public void onStart() {
    }

    /** Playback reached the end. */
    public void onComplete() {
    }

    /** Loading or playing failed. */
    public void onError(String errorMessage) {
    }
}
