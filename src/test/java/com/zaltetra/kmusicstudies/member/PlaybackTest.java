/*
 * Robolectric tests of media playback and the permission dialog, each run against a fresh Growth
 * harness that setUp starts and tearDown stops. The video test starts the detail screen with "url"
 * and "title" extras and reads them back from the player's model. The audio test has
 * MusicPlayHelper request the service, takes the intent it sent, and builds and drives
 * MusicPlayService by hand with numbered start commands. It then reads the stored lesson id and
 * the service's foreground and stop state. The dialog test shows the explanation over a host
 * screen and checks that its button runs the listener and closes it.
 */
package com.zaltetra.kmusicstudies.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.growth.Growth;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayService;
import com.zaltetra.kmusicstudies.ui.dialog.PermissionDialog;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** Playing a video, lesson audio in the background service, and the permission explanation. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private Growth app;

    @Before
    public void setUp() throws Exception {
        // A new harness is started before every test, so one test's screens and server data do not
        // carry into the next.
        app = Growth.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void videoDetailPlaysTheUrlItIsGiven() {
        // The URL is built on the harness server's base, but the test only checks the model's
        // fields and does not wait for the file to load.
        String url = app.server.getUrl() + "upload/seed/imprint-1.mp4";
        // Extras are given as key/value pairs, and the two asserts show the screen hands both
        // values to the player model unchanged.
        Activity video = app.launch(VideoDetailActivity.class, "url", url, "title", "小小讲解员");
        SuperPlayerView player = video.findViewById(R.id.superVodPlayerView);
        assertEquals(url, player.getModel().url);
        assertEquals("小小讲解员", player.getModel().title);
    }

    @Test
    public void lessonAudioPlaysInTheForegroundServiceUntilStopped() {
        Application context = RuntimeEnvironment.getApplication();
        String url = app.server.getUrl() + "upload/seed/lesson-1.mp3";
        // Robolectric's shadow player only accepts data sources it has media info for. This
        // registers a 60_000 ms clip with no preparation delay under the same URL the helper is
        // given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Of the two ids passed, "102" is the one later found under the "VidcolessonId"
        // preference.
        MusicPlayHelper.starPlay(context, "102", "7", url, "", "整理我的小书桌");
        // Robolectric does not run a started service by itself, so the intent the helper sent is
        // taken here and used to build the service.
        Intent start = shadowOf(context).getNextStartedService();
        // Start id 1 is the first command; the stop later comes in as start id 2 on the same
        // controller.
        ServiceController<MusicPlayService> service = Robolectric.buildService(MusicPlayService.class, start).create().startCommand(0, 1);
        assertEquals("102", SpUtils.getString(context, "VidcolessonId"));
        assertTrue(shadowOf(service.get()).getLastForegroundNotification() != null);
        // the notification's play button pauses the lesson
        context.sendBroadcast(new Intent("broadcast_notification_play_btn_click"));
        // The broadcast is handled on the main looper, so it has to settle before the player state
        // is read.
        Growth.settle();
        assertFalse(MusicPlayService.getMusicMediaPlayer().isPlaying());
        // stopPlay also goes through a start-service intent, which is handed to the already
        // running service rather than to a new one.
        MusicPlayHelper.stopPlay(context);
        service.withIntent(shadowOf(context).getNextStartedService()).startCommand(0, 2);
        // After the stop command the stored lesson id is reset to an empty string, not removed.
        assertEquals("", SpUtils.getString(context, "VidcolessonId"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void permissionDialogExplainsThenGoesOn() {
        // The screen is started with empty extras only to serve as a window for the dialog.
        Activity host = app.launch(VideoDetailActivity.class, "url", "", "title", "");
        // A one-element array lets the lambda record the call, since a local boolean could not be
        // assigned from inside it.
        boolean[] ok = new boolean[1];
        new PermissionDialog.Builder(host)
                .setTv_content(Arrays.asList("相机：拍摄学员照片", "存储：保存图片"))
                .setOkListener(() -> ok[0] = true)
                .show();
        Growth.settle();
        Dialog dialog = Growth.dialog();
        assertTrue(Growth.shows(host, "相机：拍摄学员照片"));
        // The view with id bt_cencel is the button that runs the ok listener and dismisses the
        // dialog, as the next two asserts show.
        Growth.click(dialog.findViewById(R.id.bt_cencel));
        assertTrue(ok[0]);
        assertFalse(dialog.isShowing());
    }
}
