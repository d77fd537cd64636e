/*
 * Stand-in for RecordResultListener of ZlwAudioRecorder (not served): the finished recording.
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {

    void onResult(File result);
}
