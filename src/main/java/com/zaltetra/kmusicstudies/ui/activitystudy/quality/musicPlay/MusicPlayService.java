/*
 * Plays one lesson's audio at a time in a foreground service and mirrors its state both to the app
 * through EventBus events and to a custom notification. Integer command codes arrive in start
 * intents. The notification's buttons send broadcasts back to a receiver inside this service. The
 * single static MediaPlayer is shared with other code through getMusicMediaPlayer and lives until
 * stopService releases it. onCreate builds the notification and registers the receiver,
 * onStartCommand creates or drives the player, and a background run loop posts the position each
 * second while isRunning is true.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.http.EasyLog;
import com.hjq.toast.ToastUtils;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterCompletionEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterPreparedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterStartedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterPlayStateEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterPlayStateStopEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterProgressEvent;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class MusicPlayService extends Service implements Runnable, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    // 全局常量
    private static final String BROADCAST_NOTIFICATION_CLICK = "broadcast_notification_click";    //广播通知点击
    private static final String BROADCAST_NOTIFICATION_PLAY_BTN_CLICK = "broadcast_notification_play_btn_click";    //广播通知播放键点击
    private static final String BROADCAST_NOTIFICATION_CLOSE_BTN_CLICK = "broadcast_notification_close_btn_click";  //广播通知关闭按钮点击
    /**
     * Public so other code can send it, but the receiver only logs when this action arrives and
     * the player is playing.
     */
    public static final String BROADCAST_RECORD_MUSIC_PLAY_PROGRESS = "broadcast_record_music_play_progress";   //广播音频播放进度
    /**
     * One id is used by startForeground, notify and cancel, so every update replaces the same
     * notification.
     */
    private static final int TTS_NOTIFYID = 1; //通知栏ID

    // 当前播放的课程id
    private String lesson_id = "";

    // 音频播放
    private static MediaPlayer mediaPlayer;

    // 通知 开启通知 关闭通知
    private NotificationManager mNotificationManager;  //通知适配器
    /**
     * This field and the one below are built in onCreate and set to null in cancelNotification,
     * and every notification update checks for null first.
     */
    private Notification mNotification;  //通知
    private RemoteViews mNormalRemoteViews;  //通知ui

    /**
     * Holds the code of the last start command, which is 0 when the intent had no "MSG" extra.
     */
    int MSG = -1;

    /**
     * Set from the "type" extra on command 1, and a notification click shows its toast only when
     * this is non-null.
     */
    String typeClock;

    // 通知栏监听广播
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BROADCAST_NOTIFICATION_CLICK.equals(intent.getAction())) {    //点击通知
                if (typeClock != null) {
                    ToastUtils.show("点击通知栏");
                }
            } else if (BROADCAST_NOTIFICATION_PLAY_BTN_CLICK.equals(intent.getAction())) { //播放或暂停
                // The play button toggles the player, and each event is posted after pause or
                // start so it carries the new state.
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    updateNotificationPlayState(false);
                    EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(mediaPlayer.isPlaying()));
                } else {
                    mediaPlayer.start();
                    updateNotificationPlayState(true);
                    EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(mediaPlayer.isPlaying()));
                }
            } else if (BROADCAST_NOTIFICATION_CLOSE_BTN_CLICK.equals(intent.getAction())) {   //关闭
                // Listeners are told playback stopped before stopService tears down the
                // notification, the receiver and any player.
                EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(false));
                EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateStopEvent(false));
                stopService();
            } else if (BROADCAST_RECORD_MUSIC_PLAY_PROGRESS.equals(intent.getAction())) { // 录制音频播放进度
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    EasyLog.print("01111");
                }
            }
        }
    };

    /**
     * Loop flag for the progress thread, set true in onPrepared and false in stopService, which
     * lets the sleeping thread exit on its next wake.
     */
    private boolean isRunning = false;

    /**
     * Guards against registering twice, because onCreate is also called directly from command 1,
     * and stopService resets the flag after unregistering.
     */
    private boolean isReceiverRegistered = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service is driven only through start intents and
        // broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建通知
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only on Android 8.0 and later, and the id here must match
        // the one passed to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "my_notification_channel";
            String CHANNEL_ONE_NAME = "音频后台播放通知";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The three PendingIntents share request code 0 but carry different actions, so Android
        // keeps them as distinct intents.
        mNormalRemoteViews = new RemoteViews(getPackageName(), R.layout.layout_music_notification_view);
        //播放或暂停
        mNormalRemoteViews.setOnClickPendingIntent(R.id.play_btn, PendingIntent.getBroadcast(this, 0, new Intent(BROADCAST_NOTIFICATION_PLAY_BTN_CLICK), PendingIntent.FLAG_UPDATE_CURRENT));
        //关闭
        mNormalRemoteViews.setOnClickPendingIntent(R.id.close_btn, PendingIntent.getBroadcast(this, 0, new Intent(BROADCAST_NOTIFICATION_CLOSE_BTN_CLICK), PendingIntent.FLAG_UPDATE_CURRENT));
        //点击整个
        mNormalRemoteViews.setOnClickPendingIntent(R.id.item_layout, PendingIntent.getBroadcast(this, 0, new Intent(BROADCAST_NOTIFICATION_CLICK), PendingIntent.FLAG_UPDATE_CURRENT));
        mNotification = new NotificationCompat.Builder(this, "my_notification_channel")
                .setTicker("当当云阅读")
                .setWhen(System.currentTimeMillis())  //状态栏显示通知的时间
                .setSmallIcon(R.drawable.login_content_logo)
                .setOngoing(true)
                //点击通知时不自动消失
                .setAutoCancel(false)
                .setContent(mNormalRemoteViews)
                .setCustomContentView(mNormalRemoteViews)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build();
        //Notification的属性，notification_flag_no_clear表示点击clear时不清除此通知。
        mNotification.flags = Notification.FLAG_NO_CLEAR;
        // Foreground mode ties the service's lifetime to this ongoing notification with id
        // TTS_NOTIFYID.
        startForeground(TTS_NOTIFYID, mNotification);
        //动态添加通知栏广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_NOTIFICATION_CLICK);   //通知栏点击广播
        intentFilter.addAction(BROADCAST_NOTIFICATION_PLAY_BTN_CLICK); //播放通知栏
        intentFilter.addAction(BROADCAST_NOTIFICATION_CLOSE_BTN_CLICK); //关闭通知栏点击
        intentFilter.addAction(BROADCAST_RECORD_MUSIC_PLAY_PROGRESS); //设置音频播放进度条
        // Skipped when onCreate is re-run while the receiver is still registered, since
        // registering twice would deliver each broadcast twice.
        if (!isReceiverRegistered) {
            MusicPlayService.this.registerReceiver(notificationReceiver, intentFilter);
            isReceiverRegistered = true;
        }
    }

    //服务执行
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts the service after killing it, and then
        // there is no command to read.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Command codes are 1 start or switch lesson, 2 seek and resume, 3 pause with UI update, 4
        // resume, 5 pause without events or notification update, 6 stop and 7 set speed. A
        // missing extra gives 0, which does nothing.
        MSG = intent.getIntExtra("MSG", 0);
        EasyLog.print("5252525===" + MSG);
        switch (MSG) {
            case 1://首次进入播放或者另外一个音频播放
                typeClock = intent.getStringExtra("type");

                // Compares the stored id with the requested one; for example, a stored "12" with a
                // new "12" keeps the player and re-sends its state, while "13" releases it.
                if (mediaPlayer != null) {
                    // 判断是不是此音频来进行播放：是继续播放(直接刷新出ui即可)  不是重新播放
                    if (lesson_id.equals(intent.getStringExtra("lesson_id"))) {
                        // 同一音频：刷新时长、进度和播放状态
                        EventBus.getDefault().post(new OnOneMusicChapterStartedEvent());
                        // Duration, position and play state are re-posted in this order, so a
                        // reopened screen can rebuild its full view from the running player.
                        EventBus.getDefault().post(new OnOneMusicChapterPreparedEvent(mediaPlayer.getDuration()));
                        EventBus.getDefault().post(new OnUpdateOneMusicChapterProgressEvent(mediaPlayer.getCurrentPosition()));
                        EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(mediaPlayer.isPlaying()));

                    } else {
                        // Stopping, releasing and clearing the field makes the block below create
                        // a player for the new lesson.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }

                if (mediaPlayer == null) {
                    lesson_id = intent.getStringExtra("lesson_id");
                    String url = intent.getStringExtra("url"); //文件地址
                    int tempSeekto = intent.getIntExtra("seekto", 0); // 开始播放的位置
                    // An empty url and a failed create both leave the player null and end the
                    // command, and commands 2 to 5 and 7 then do nothing.
                    mediaPlayer = TextUtils.isEmpty(url) ? null : MediaPlayer.create(this, Uri.parse(url));
                    if (mediaPlayer == null) {
                        break;
                    }
                    mediaPlayer.setOnCompletionListener(this);//播放完成事件
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnPreparedListener(this); //准备完成事件
                    mediaPlayer.setOnErrorListener(this);  // 错误事件监听
                    // The start offset comes from the "seekto" extra and defaults to 0; command 2
                    // reads a differently spelled key, "seekTo".
                    mediaPlayer.seekTo(tempSeekto);
                    mediaPlayer.start();
                    // 记录当前播放的课程id和封面
                    SpUtils.putString(this, "VidcolessonId", lesson_id);
                    SpUtils.putString(this, "VidcolessonCover", intent.getStringExtra("cover"));
                    // 开启前台服务
                    onCreate();
                    // The name becomes the title, the author line is empty and the cover url loads
                    // into the image, with the button showing the playing icon.
                    updateNotification(intent.getStringExtra("name"), "", intent.getStringExtra("cover"), false);
                }
                break;
            case 2: //seekTo 操作
                int seekto = intent.getIntExtra("seekTo", 0);
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekto);
                    mediaPlayer.start();
                    // Only the notification is updated here, and no play-state event is posted.
                    updateNotificationPlayState(true);
                }
                break;
            case 3://暂停
                // The isPlaying check means a pause on an already paused player posts no extra
                // event.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(mediaPlayer.isPlaying()));
                    updateNotificationPlayState(false);
                    EasyLog.print("03333");
                }
                break;
            case 4://再次播放
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(mediaPlayer.isPlaying()));
                    updateNotificationPlayState(true);
                }
                break;
            case 5: //暂停
                // Pauses silently, without posting an event or changing the notification icon.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                break;
            case 6: //结束音频播放
                stopService();
                break;
            case 7: // 音频倍速播放
                // The speed changes only while playing and on API 23 or later, where
                // setPlaybackParams exists; a missing "speed" extra gives 2.0, followed by a pause
                // and start.
                if (mediaPlayer != null && mediaPlayer.isPlaying() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(intent.getFloatExtra("speed", 2)));
                    mediaPlayer.pause();
                    mediaPlayer.start();
                }
                break;
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //服务播放完成
    @Override
    public void onCompletion(MediaPlayer mp) {
        // 播放完成
        EventBus.getDefault().post(new OnOneMusicChapterCompletionEvent());
        // The player is kept after completion, so commands 2 and 4 still find it.
        updateNotificationPlayState(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion after an error, so errors also end
        // in the completion event.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        EventBus.getDefault().post(new OnOneMusicChapterPreparedEvent(mp.getDuration()));
        updateNotificationPlayState(true);
        //开启进度条实时监听
        isRunning = true;
        // Every call starts a new progress thread, and each loops until isRunning becomes false.
        new Thread(this).start();
        mp.start();
    }

    @Override
    public void onDestroy() {
        // Routes destruction through stopService, so preferences, the notification, the receiver
        // and the player are cleaned up even when the system ends the service.
        super.onDestroy();
        // 销毁通知栏和音频文件
        stopService();
    }

    //服务播放对象
    public static MediaPlayer getMusicMediaPlayer() {
        // Returns null before any lesson has loaded and after stopService.
        return mediaPlayer;
    }

    //停止服务
    private void stopService() {
        // An empty lesson id in preferences marks that no lesson is playing.
        SpUtils.putString(this, "VidcolessonId", "");
        EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateStopEvent(false));
        // Passing true also removes the foreground notification before cancelNotification clears
        // the fields.
        stopForeground(true);
        cancelNotification();
        // Preferences, the stop event, the notification and the receiver are cleared even without
        // a player. Only the release and stopSelf depend on one.
        if (isReceiverRegistered) {
            unregisterReceiver(notificationReceiver);
            isReceiverRegistered = false;
        }
        if (mediaPlayer == null) {
            return;
        }
        // The flag is cleared before release so the progress loop ends; if it wakes first, the
        // IllegalStateException handler ends it.
        isRunning = false;
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        // Only reached when a player existed, so a stop with no player leaves the service running.
        stopSelf();
    }

    //关闭通知
    public void cancelNotification() {
        // After this, updateNotificationPlayState and updateNotification do nothing until onCreate
        // rebuilds these fields.
        if (mNotificationManager != null && mNotification != null) {
            mNotificationManager.cancel(TTS_NOTIFYID);
            mNotificationManager = null;
            mNotification = null;
            mNormalRemoteViews = null;
        }
    }

    //进度条实时更新
    @Override
    public void run() {
        // Exits at once if no player exists when the thread starts.
        if (mediaPlayer == null) {
            return;
        }
        while (isRunning) {
            try {
                // A one-second sleep means the progress event is posted about once per second,
                // carrying the position in milliseconds.
                Thread.sleep(1000);
                //播放时候进行播放进度更新
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    EventBus.getDefault().post(new OnUpdateOneMusicChapterProgressEvent(mediaPlayer.getCurrentPosition()));
                }
            } catch (InterruptedException e) {
                // An interrupt ends the thread.
                return;
            } catch (IllegalStateException e) {
                // Calls on a released player throw this, which ends the loop.
                break;
            } catch (Exception e) {
                // Any other failure is printed, and polling continues.
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新通知播放状态
     */
    public void updateNotificationPlayState(boolean isPlay) {
        // Skipped after cancelNotification, so state changes are not shown once the notification
        // is gone.
        if (mNotificationManager != null && mNotification != null) {
            if (isPlay) {
                // While playing, the button shows play_popup_stop; while paused, it shows
                // play_popup_home.
                mNormalRemoteViews.setImageViewResource(R.id.play_btn, R.drawable.play_popup_stop);
            } else {
                mNormalRemoteViews.setImageViewResource(R.id.play_btn, R.drawable.play_popup_home);
            }
            // The notification is re-posted under the same id so the changed remote views replace
            // what is shown.
            mNotificationManager.notify(TTS_NOTIFYID, mNotification);
        }
    }

    /**
     * 更新通知内容
     */
    public void updateNotification(String chapterTitle, String author, String url, boolean isPause) {
        EasyLog.print("updateNotification" + (mNotificationManager != null) + "" + (mNotification != null));
        if (mNotificationManager != null && mNotification != null) {
            // isPause picks the same icons as updateNotificationPlayState(!isPause).
            if (isPause) {
                mNormalRemoteViews.setImageViewResource(R.id.play_btn, R.drawable.play_popup_home);
            } else {
                mNormalRemoteViews.setImageViewResource(R.id.play_btn, R.drawable.play_popup_stop);
            }
            if (!TextUtils.isEmpty(url)) {
                // Glide loads the cover asynchronously, and the callback checks the fields again
                // because the notification may have been cancelled during the load.
                Glide.with(this).asBitmap().load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (mNotificationManager != null && mNotification != null) {
                                    mNormalRemoteViews.setImageViewBitmap(R.id.cover_iv, resource);
                                    mNotificationManager.notify(TTS_NOTIFYID, mNotification);
                                }
                            }
                        });
            }
            // Text is set and shown immediately, and the cover follows later with a second notify.
            mNormalRemoteViews.setTextViewText(R.id.teacher_tv, author);
            mNormalRemoteViews.setTextViewText(R.id.title_tv, chapterTitle);
            mNotificationManager.notify(TTS_NOTIFYID, mNotification);
        }
    }
}
