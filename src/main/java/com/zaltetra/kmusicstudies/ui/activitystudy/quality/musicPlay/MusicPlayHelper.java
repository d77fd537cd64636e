/*
 * Turns each playback command into an Intent for MusicPlayService and sends it with startService.
 * Each Intent carries an integer "MSG" code plus any arguments as extras. Nothing is returned and
 * nothing waits, so the service acts on the command after the call has come back.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay;

import android.content.Context;
import android.content.Intent;

public class MusicPlayHelper {
    /**
     * Sends code 1 with the lesson, goods, URL, cover and name extras, each passed exactly as
     * given.
     */
    public static void starPlay(Context context, String lesson_id, String goods_id, String url, String cover, String name) {
        Intent intent = new Intent(context, MusicPlayService.class);
        intent.putExtra("MSG", 1);
        intent.putExtra("lesson_id", lesson_id);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("url", url);
        intent.putExtra("cover", cover);
        intent.putExtra("name", name);
        context.startService(intent);

    }

    /**
     * The progress value goes out unchanged under the "seekTo" key with code 2.
     */
    public static void seekPlayProgress(Context context, final int progress) {
        Intent intent = new Intent(context, MusicPlayService.class);
        intent.putExtra("MSG", 2);
        intent.putExtra("seekTo", progress);
        context.startService(intent);

    }

    public static void pausePlay(Context context) {
        Intent intent = new Intent(context, MusicPlayService.class);
        intent.putExtra("MSG", 3);
        context.startService(intent);
    }

    public static void resumePlay(Context context) {
        Intent intent = new Intent(context, MusicPlayService.class);
        intent.putExtra("MSG", 4);
        context.startService(intent);
    }

    /**
     * Code 6 carries no extras. UpOnesSleeveActivity and MusicPlayOneView call it before starting
     * their own players.
     */
    public static void stopPlay(Context context) {
        Intent intent = new Intent(context, MusicPlayService.class);
        intent.putExtra("MSG", 6);
        context.startService(intent);

    }

    /**
     * The speed float goes out unchanged under the "speed" key with code 7.
     */
    public static void speedPlay(Context  context,float speed) {
        Intent intent = new Intent(context, MusicPlayService.class);
        intent.putExtra("MSG", 7);
        intent.putExtra("speed", speed);
        context.startService(intent);

    }
}
