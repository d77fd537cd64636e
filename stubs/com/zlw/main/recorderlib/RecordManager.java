/*
 * Stand-in for RecordManager of ZlwAudioRecorder (com.zlw.main.recorderlib, not served). There is
 * no microphone here. The recorder keeps the states the app drives (start, pause, resume, stop)
 * and measures how long it was recording; on stop it writes a real WAV file of that length
 * (16 kHz, mono, 16-bit PCM: a quiet 440 Hz tone) into the record dir, reports STOP, FINISH and
 * the file, and goes back to IDLE. Listeners are called on the main thread; when stop() is
 * called there, the file is reported before stop() returns.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final int SAMPLE_RATE = 16000;
    private static final long MIN_MILLIS = 1000;
    private static final long MAX_MILLIS = 30 * 60 * 1000;
    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final RecordConfig mConfig = new RecordConfig();
    private Context mContext;
    private boolean mDebug;
    private RecordStateListener mStateListener;
    private RecordResultListener mResultListener;
    private RecordHelper.RecordState mState = RecordHelper.RecordState.IDLE;

    /** Recorded time before the current RECORDING stretch, and when that stretch began. */
    private long mRecordedMillis;
    private long mStretchWall;
    private long mStretchClock;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean debug) {
        mContext = application;
        mDebug = debug;
    }

    public RecordConfig getRecordConfig() {
        return mConfig;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        mStateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        mResultListener = listener;
    }

    public synchronized RecordHelper.RecordState getState() {
        return mState;
    }

    /**
     * Starting always succeeds here when the recorder is IDLE, because no microphone is opened and
     * no audio permission is needed, whereas the library's recorder reads the device microphone
     * through Android's audio recording.
     */
    public synchronized void start() {
        if (mState != RecordHelper.RecordState.IDLE) {
            Log.w(TAG, "start ignored in state " + mState);
            return;
        }
        mRecordedMillis = 0;
        beginStretch();
        setState(RecordHelper.RecordState.RECORDING);
    }

    public synchronized void pause() {
        if (mState != RecordHelper.RecordState.RECORDING) {
            return;
        }
        endStretch();
        setState(RecordHelper.RecordState.PAUSE);
    }

    public synchronized void resume() {
        if (mState != RecordHelper.RecordState.PAUSE) {
            return;
        }
        beginStretch();
        setState(RecordHelper.RecordState.RECORDING);
    }

    /**
     * Ends the recording and writes its file. Does nothing when nothing is being recorded.
     */
    public void stop() {
        final long millis;
        synchronized (this) {
            if (mState != RecordHelper.RecordState.RECORDING && mState != RecordHelper.RecordState.PAUSE) {
                return;
            }
            if (mState == RecordHelper.RecordState.RECORDING) {
                endStretch();
            }
            // The length of the file comes only from the timed stretches, clamped to between one
            // second and thirty minutes, so a 300 ms take still gives a 1000 ms file. The
            // library's recorder instead writes the audio it actually captured, at whatever
            // length.
            millis = Math.min(MAX_MILLIS, Math.max(MIN_MILLIS, mRecordedMillis));
            setState(RecordHelper.RecordState.STOP);
        }
        File file;
        try {
            // The file holds a generated tone rather than recorded sound, so its content never
            // depends on what was said. The library writes the captured microphone samples.
            file = writeWav(millis);
        } catch (IOException e) {
            Log.w(TAG, "writing the recording failed", e);
            final String message = "写入录音文件失败: " + e.getMessage();
            synchronized (this) {
                mState = RecordHelper.RecordState.IDLE;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (mStateListener != null) {
                        mStateListener.onError(message);
                        mStateListener.onStateChange(RecordHelper.RecordState.IDLE);
                    }
                }
            });
            return;
        }
        if (mDebug) {
            Log.d(TAG, "recorded " + millis + " ms into " + file);
        }
        final File result = file;
        synchronized (this) {
            mState = RecordHelper.RecordState.IDLE;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    mStateListener.onStateChange(RecordHelper.RecordState.FINISH);
                }
                if (mResultListener != null) {
                    mResultListener.onResult(result);
                }
                if (mStateListener != null) {
                    mStateListener.onStateChange(RecordHelper.RecordState.IDLE);
                }
            }
        });
    }

    private void beginStretch() {
        mStretchWall = System.currentTimeMillis();
        mStretchClock = SystemClock.elapsedRealtime();
    }

    /** Adds the stretch just ended; the longer of wall and system clock counts. */
    private void endStretch() {
        long wall = System.currentTimeMillis() - mStretchWall;
        long clock = SystemClock.elapsedRealtime() - mStretchClock;
        mRecordedMillis += Math.max(0, Math.max(wall, clock));
    }

    private void setState(final RecordHelper.RecordState state) {
        mState = state;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    mStateListener.onStateChange(state);
                }
            }
        });
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMain.post(runnable);
        }
    }

    private File recordDir() {
        String dir = mConfig.getRecordDir();
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        if (mContext != null) {
            File external = mContext.getExternalFilesDir("Record");
            return external != null ? external : new File(mContext.getFilesDir(), "Record");
        }
        return new File(System.getProperty("java.io.tmpdir"), "Record");
    }

    /**
     * A WAV file of the given length: RIFF header, then 16-bit mono samples of a quiet tone.
     */
    private File writeWav(long millis) throws IOException {
        File dir = recordDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date()) + ".wav";
        File file = new File(dir, name);
        int samples = (int) (SAMPLE_RATE * millis / 1000);
        int dataSize = samples * 2;
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] header = new byte[44];
            putAscii(header, 0, "RIFF");
            putInt(header, 4, 36 + dataSize);
            putAscii(header, 8, "WAVE");
            putAscii(header, 12, "fmt ");
            putInt(header, 16, 16);            // fmt chunk size
            putShort(header, 20, 1);           // PCM
            putShort(header, 22, 1);           // mono
            putInt(header, 24, SAMPLE_RATE);
            putInt(header, 28, SAMPLE_RATE * 2); // byte rate
            putShort(header, 32, 2);           // block align
            putShort(header, 34, 16);          // bits per sample
            putAscii(header, 36, "data");
            putInt(header, 40, dataSize);
            out.write(header);
            byte[] buffer = new byte[4096];
            int filled = 0;
            for (int i = 0; i < samples; i++) {
                short value = (short) (Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE) * 2000);
                buffer[filled++] = (byte) (value & 0xff);
                buffer[filled++] = (byte) ((value >> 8) & 0xff);
                if (filled == buffer.length) {
                    out.write(buffer, 0, filled);
                    filled = 0;
                }
            }
            out.write(buffer, 0, filled);
        } finally {
            out.close();
        }
        return file;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
