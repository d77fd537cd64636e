/*
 * Static helpers that each send an explicit Intent to MusicPlayServiceOne through startService,
 * tagged with an integer "MSG" command code from 1 to 7 plus any extras that command needs. The
 * service's onStartCommand switches on that code, so a helper and its matching case must agree on
 * both the code and the extra keys. The helpers keep no state of their own, so call order matters
 * only inside the service. Seek, pause, resume and speed do nothing until a starPlay call has
 * created a player there.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne;

import android.content.Context;
import android.content.Intent;

public class MusicPlayHelperOne {

    /**
     * 播放音频
     */
    public static void starPlay(Context context, String lesson_id,String goods_id, String url) {
        // Code 1 makes the service release any current player and build a new one from url. A null
        // url leaves the service with no player.
        Intent intentMusic = new Intent(context, MusicPlayServiceOne.class);
        intentMusic.putExtra("MSG", 1);
        intentMusic.putExtra("lesson_id", lesson_id);
        intentMusic.putExtra("goods_id", goods_id);
        intentMusic.putExtra("url", url);
        context.startService(intentMusic);
    }


    public static void seekPlayProgress(Context context, int progress) {
        Intent intentMusic = new Intent(context, MusicPlayServiceOne.class);
        intentMusic.putExtra("MSG", 2);
        // The value goes straight to MediaPlayer.seekTo, so it is in milliseconds: 30000 jumps to
        // 0:30. The service then calls start, which also resumes a paused track.
        intentMusic.putExtra("seekTo", progress);
        context.startService(intentMusic);
    }

    public static void pausePlay(Context context) {
        Intent intentMusic = new Intent(context, MusicPlayServiceOne.class);
        intentMusic.putExtra("MSG", 3);
        context.startService(intentMusic);
    }

    public static void resumePlay(Context context) {
        Intent intentMusic = new Intent(context, MusicPlayServiceOne.class);
        intentMusic.putExtra("MSG", 4);
        context.startService(intentMusic);
    }

    public static void stopPlay(Context context) {
        Intent intentMusic = new Intent(context, MusicPlayServiceOne.class);
        // Code 5 only pauses the service's player and keeps it allocated. stopPlays (code 6) is
        // the call that releases the player and stops the service.
        intentMusic.putExtra("MSG", 5);
        context.startService(intentMusic);
    }

    public static void stopPlays(Context context) {
        Intent intentMusic = new Intent(context, MusicPlayServiceOne.class);
        intentMusic.putExtra("MSG", 6);
        context.startService(intentMusic);
    }

    public static void speedPlay(Context context, float speed) {
        Intent intentMusic = new Intent(context, MusicPlayServiceOne.class);
        intentMusic.putExtra("MSG", 7);
        // The service applies the speed only on API 23 or later and only while audio is playing;
        // otherwise the request has no effect.
        intentMusic.putExtra("speed", speed);
        context.startService(intentMusic);
    }

}
