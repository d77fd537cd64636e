/*
 * Plays one audio file at a time in a started Service that is driven by command codes in start
 * Intents and reports back over EventBus. onStartCommand switches on the "MSG" extra. Code 1
 * replaces the static MediaPlayer with a new one for the given url and starts it; 2, 3, 4, 5 and 7
 * seek, pause, resume or change the speed of that player; 6 releases it and stops the service.
 * Completion, duration, play state and position go out as event objects. A thread started from
 * onPrepared posts the position every second for as long as isRunning stays true. Because the
 * player is static, other classes can read it through getMusicMediaPlayer.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.hjq.http.EasyLog;
import com.hjq.toast.ToastUtils;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnOneMusicChapterCompletionEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnOneMusicChapterPreparedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnUpdateOneMusicChapterPlayStateEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnUpdateOneMusicChapterPlayStateStopEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnUpdateOneMusicChapterProgressEvent;

import org.greenrobot.eventbus.EventBus;

public class MusicPlayServiceOne extends Service implements Runnable, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * 音频播放器
     */
    private static MediaPlayer mediaPlayer;
    public static final String BROADCAST_RECORD_MUSIC_PLAY_PROGRESS = "broadcast_record_music_play_progress";
    private static final int TTS_NOTIFYID = 1;
    private static final String BROADCAST_NOTIFICATION_CLICK = "broadcast_notification_click";
    private static final String BROADCAST_NOTIFICATION_PLAY_BTN_CLICK = "broadcast_notification_play_btn_click";
    private static final String BROADCAST_NOTIFICATION_CLOSE_BTN_CLICK = "broadcast_notification_close_btn_click";
    /**
     * Holds the last command code read. It is -1 before any command arrives, and 0 when an Intent
     * lacks "MSG", which matches no case.
     */
    int MSG = -1;
    private RemoteViews mNormalRemoteViews;

    String typeClock;
    private String url;
    private String lesson_id;

    /**
     * Handles three actions. The play button toggles pause and start, the close button stops the
     * service and posts false play and stop events, and the content click only shows a toast when
     * typeClock is set.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BROADCAST_NOTIFICATION_CLICK.equals(intent.getAction())) {
                if (typeClock != null) {
                    ToastUtils.show("点击通知栏");
                }
            } else if (BROADCAST_NOTIFICATION_PLAY_BTN_CLICK.equals(intent.getAction())) {
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // Posts isPlaying() as read after the toggle, so listeners get the player's
                    // real state rather than an assumed one.
                    EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(mediaPlayer.isPlaying()));
                } else {
                    mediaPlayer.start();
                    EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(mediaPlayer.isPlaying()));
                }
            } else if (BROADCAST_NOTIFICATION_CLOSE_BTN_CLICK.equals(intent.getAction())) {
                stopService();
                EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(false));
                EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateStopEvent(false));
            } else if (BROADCAST_RECORD_MUSIC_PLAY_PROGRESS.equals(intent.getAction())
                    && mediaPlayer != null && mediaPlayer.isPlaying()) {
                EasyLog.print("01111");
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EasyLog.print("44444444");
        // The system passes a null Intent when it restarts a killed sticky service, and there is
        // no command to read in that case.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        MSG = intent.getIntExtra("MSG", 0);
        switch (MSG) {
            case 1:
                // The old player is stopped and released before the new one is built, so only one
                // track plays at a time and its native resources are freed.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                EasyLog.print("2222"+url);
                typeClock = intent.getStringExtra("type");
                url = intent.getStringExtra("url");
                lesson_id = intent.getStringExtra("lesson_id");
                int tempSeekto = intent.getIntExtra("seekto", 0);
                // MediaPlayer.create returns a player that is already prepared, so start can
                // follow directly; it returns null for a file it cannot play.
                mediaPlayer = url == null ? null : MediaPlayer.create(this, Uri.parse(url));
                // When there is no player, later commands find null and do nothing until a valid
                // start arrives.
                if (mediaPlayer == null) {
                    break;
                }
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnErrorListener(this);
                // Starts from the "seekto" offset in milliseconds; an absent extra gives 0, the
                // start of the track.
                mediaPlayer.seekTo(tempSeekto);
                mediaPlayer.start();
                EasyLog.print("11111");
                break;
            case 2:
                int seekto = intent.getIntExtra("seekTo", 0);
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekto);
                    mediaPlayer.start();
                }
                break;
            case 3:
                // Pausing only when playing avoids calling pause on a player that is already
                // paused or completed.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    EasyLog.print("03333");
                }
                break;
            case 4:
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                break;
            case 5:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;
            case 6:
                stopService();
                break;
            case 7:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // setPlaybackParams exists only from API 23 (M), and 2 is the fallback speed
                    // when the "speed" extra is missing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(intent.getFloatExtra("speed", 2)));  //播放速度
                        mediaPlayer.pause();
                        mediaPlayer.start();
                    }
                }
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 播放完成
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Carries no data. The player stays allocated after completion until a new start or code 6
        // releases it.
        EventBus.getDefault().post(new OnOneMusicChapterCompletionEvent());
    }

    /**
     * 播放出错时执行的回调
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion and listeners receive the completion event.
        return false;
    }

    /**
     * 准备完成
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The duration is in milliseconds. isRunning is set before the thread starts so that the
        // loop in run does not exit at once.
        EventBus.getDefault().post(new OnOneMusicChapterPreparedEvent(mp.getDuration()));
        isRunning = true;
        new Thread(this).start();
        mp.start();
    }

    /**
     * Shared with the progress thread, which keeps looping while this is true; stopService sets it
     * to false.
     */
    private boolean isRunning = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService();
    }


    public static MediaPlayer getMusicMediaPlayer() {
        // Returns null when nothing is loaded or after stopService has run, so callers must check
        // for null.
        return mediaPlayer;
    }

    /**
     * 停止通知服务
     */
    private void stopService() {
        // Foreground state is cleared even when no player exists. In that case the method returns
        // without calling stopSelf.
        stopForeground(true);
        if (mediaPlayer == null) {
            return;
        }
        // Clearing the flag before release lets the progress loop end at its next check. If the
        // loop reaches the released player first, it catches IllegalStateException and exits.
        isRunning = false;
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        stopSelf();
    }

    /*
     * 循环获取音乐实时进度
     */
    @Override
    public void run() {
        // Exits straight away if the player was released before this thread started.
        if (mediaPlayer == null) {
            return;
        }
        while (isRunning) {
            try {
                // The one-second sleep gives one progress event per second, for example about
                // 1000, 2000 and 3000 ms during the first three seconds of play.
                Thread.sleep(1000);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    EventBus.getDefault().post(new OnUpdateOneMusicChapterProgressEvent(mediaPlayer.getCurrentPosition()));
                }
            } catch (InterruptedException e) {
                break;
            } catch (IllegalStateException ignored) {
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
