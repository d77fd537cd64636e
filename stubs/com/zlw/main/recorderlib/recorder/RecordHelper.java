/*
 * Stand-in for RecordHelper of ZlwAudioRecorder (com.zlw.main.recorderlib, not served). The
 * app only uses its state enum.
 */
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    private RecordHelper() {
    }

    /**
     * IDLE: nothing recorded; RECORDING; PAUSE; STOP: stopped, file being written; FINISH: file
     * written (the recorder returns to IDLE right after).
     */
    public enum RecordState {
        IDLE,
        RECORDING,
        PAUSE,
        STOP,
        FINISH
    }
}
