/*
 * Stand-in for RecordConfig of ZlwAudioRecorder (not served): where recordings are written.
 * The stand-in always writes 16 kHz mono 16-bit WAV.
 */
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {

    private String mRecordDir;

    public String getRecordDir() {
        return mRecordDir;
    }

    public RecordConfig setRecordDir(String recordDir) {
        mRecordDir = recordDir;
        return this;
    }
}
