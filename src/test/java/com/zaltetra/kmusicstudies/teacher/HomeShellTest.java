/*
 * Robolectric tests of the behaviour around HomeActivity: the city picker, push message delivery,
 * session expiry on a 401, and the floating bubble for playing audio. Each test starts the server
 * through TeacherSupport and launches the home screen. It then drives the screen through activity
 * methods, library entry points (JPushInterface, EasyHttp, the music helper and service) or raw
 * touch events. Results are read from SpUtils preferences, the EasyHttp global configuration,
 * shown dialogs, log items, and the activities and services queued on the shadow application.
 */
package com.zaltetra.kmusicstudies.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.message.MessageRedDotApi;
import com.zaltetra.kmusicstudies.http.response.message.MessageRedDotBean;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activity.SplashActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayService;
import com.zaltetra.kmusicstudies.ui.fragment.DiscoverFragment;
import com.zaltetra.kmusicstudies.ui.fragment.MinFragment;
import com.zaltetra.kmusicstudies.ui.fragment.StudyFistFragment;
import com.zaltetra.kmusicstudies.ui.fragment.ThejourneyOfGrowthFragments;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/**
 * The rest of the home shell: picking the city that scopes content, the bubble of the lesson audio
 * playing (back to the lesson, or stop), push notices through the JPush stand-in, and the notice when the server ends the session (a 401 to a request that
 * carried a login token drops it and sends "onLogin"; without a token a 401 is no expired session).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    /**
     * Replaced in every setUp and stopped in tearDown, so server data and sessions never carry
     * over between tests.
     */
    private TeacherSupport app;

    @Before
    public void setUp() throws Exception {
        app = TeacherSupport.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void thePickedCityScopesTheRequestsAndShowsOnTheTabs() {
        HomeActivity home = app.launch(HomeActivity.class);
        // the discover tab's city button; without the location permission the picker lists the
        // cities of company/areas
        home.getCity();
        // settle lets the picker's request finish and its dialog appear before the dialog is
        // looked up.
        StartSupport.settle();
        // The picker is found by its list view; null here means no dialog with that view was
        // shown.
        Dialog picker = TeacherSupport.shown(R.id.rcy_study_list);
        assertNotNull(picker);
        RecyclerView cities = picker.findViewById(R.id.rcy_study_list);
        assertTrue(cities.getAdapter().getItemCount() > 0);
        TextView city = TeacherSupport.row(cities, 0).findViewById(R.id.tv_city);
        String name = city.getText().toString();
        StartSupport.click(city);

        // Picking a city stores its name under citys and its code under AdCode. The same code must
        // also be the AREA-CODE header in EasyHttp's global configuration, which goes with later
        // requests.
        String code = SpUtils.getString(home, "AdCode");
        assertEquals(name, SpUtils.getString(home, "citys"));
        assertEquals(code, EasyConfig.getInstance().getHeaders().get("AREA-CODE"));
        // Only the discover fragment shows the city label; the other tabs are passed over.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment) {
                assertEquals(name, ((TextView) f.getView().findViewById(R.id.tv_test_address)).getText().toString());
            }
        }
    }

    @Test
    public void aPushMessageReachesTheHomeScreenWhileItIsInFront() {
        app.launch(HomeActivity.class);
        // The delivery check depends on the home screen reporting itself in front after launch.
        assertTrue(HomeActivity.isForeground);
        // Clearing the log first means any match below comes from this message.
        ShadowLog.clear();
        JPushInterface.receiveCustomMessage(RuntimeEnvironment.getApplication(), "通知", "明天八点集合", "{\"lesson_id\":\"1\"}");
        StartSupport.settle();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("onReceive")) {
            // A log item under the onReceive tag counts only if it holds both the message text and
            // the extras key, so both parts of the message reached the receiver.
            logged |= item.msg.contains("明天八点集合") && item.msg.contains("lesson_id");
        }
        assertTrue("HomeActivity.MessageReceiver got the message", logged);
    }

    @Test
    public void anExpiredLoginAsksToSignInAgain() throws Exception {
        String token = app.login(TeacherSupport.PARENT, TeacherSupport.PARENT_PASS);
        HomeActivity home = app.launch(HomeActivity.class);
        // a password change elsewhere ends this session; the tabs' next requests answer 401
        app.server.auth().logoutAll(app.server.store().find("users", "1"));
        // Refreshing three tabs together sends several requests that all fail with 401; the count
        // below checks that they raise a single notice between them.
        for (Class<? extends Fragment> tab : Arrays.asList(StudyFistFragment.class, ThejourneyOfGrowthFragments.class, MinFragment.class)) {
            ((SmartRefreshLayout) StartSupport.fragmentView(home, tab).findViewById(R.id.srl_page)).autoRefresh();
        }
        StartSupport.settle();
        Dialog notice = TeacherSupport.shown(R.id.tv_comment_name);
        assertNotNull("the session notice", notice);
        // Counts every shown dialog that holds the notice's title view, so a second notice from
        // another 401 would make this 2.
        assertEquals("shown once", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_comment_name) != null).count());
        assertEquals("请登录账号", ((TextView) notice.findViewById(R.id.tv_comment_name)).getText().toString().trim());
        // The token is cleared both in preferences and in EasyHttp's global params, so neither the
        // stored copy nor the in-memory copy is sent again.
        assertEquals("the token is dropped", "", SpUtils.getString(home, "api_token"));
        assertEquals("", EasyConfig.getInstance().getParams().get("api_token"));
        // A non-empty token shows that the login really held a session to lose.
        assertTrue(!token.isEmpty());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.tv_ui_confirm).getVisibility());
        // the next start: the splash finds no token to bring back, the app starts signed out
        app.launch(SplashActivity.class);
        // Checked after the splash launch above, so the splash must not restore a token.
        assertEquals("", SpUtils.getString(home, "api_token"));
    }

    @Test
    public void aRequestWithoutALoginIsNoExpiredSession() {
        HomeActivity home = app.launch(HomeActivity.class);
        // MessageRedDotApi is posted with an empty callback while signed out; its failure must not
        // raise the session notice, because no token was carried.
        EasyHttp.post(home).api(new MessageRedDotApi()).request(new HttpCallback<HttpData<MessageRedDotBean>>(home) {
        });
        StartSupport.settle();
        assertNull("no session notice", TeacherSupport.shown(R.id.tv_comment_name));
    }

    @Test
    public void theBubbleOfPlayingAudioLeadsBackToTheLessonOrStopsIt() {
        Application context = RuntimeEnvironment.getApplication();
        HomeActivity home = app.launch(HomeActivity.class);
        String url = app.server.getUrl() + "upload/seed/lesson-1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // what a course screen does when its audio is played (CurriculumDetailComNewActivity)
        SpUtils.putString(context, "isAudioType", "CurriculumDetailComActivity");
        // These two preferences record which course screen started the audio and its id; the
        // intent back to the lesson is later expected to carry the same id, 102.
        SpUtils.putString(context, "isAudioTypeId", "102");
        MusicPlayHelper.starPlay(context, "9", "", url, "", "收纳小能手");
        // starPlay only queues a service start, so the test builds the service from that queued
        // intent and runs its first start command itself.
        ServiceController<MusicPlayService> service = Robolectric.buildService(MusicPlayService.class,
                shadowOf(context).getNextStartedService()).create().startCommand(0, 1);
        // a device reports the prepared player once the service has set its listener
        shadowOf(MusicPlayService.getMusicMediaPlayer()).invokePreparedListener();
        // Moves the main looper 100 ms ahead so that UI updates following the prepared player can
        // run before the bubble is checked.
        StartSupport.advance(100);
        View bubble = home.findViewById(R.id.DragView);
        assertEquals(View.VISIBLE, bubble.getVisibility());

        // the first tap on the cover arms it (DragView sets its click on the way up), the next opens
        tap(home, bubble.findViewById(R.id.iv_pic));
        // Two taps, because the first only arms the click; with a single tap no activity would be
        // started.
        tap(home, bubble.findViewById(R.id.iv_pic));
        Intent back = shadowOf(context).getNextStartedActivity();
        assertEquals(CurriculumDetailComNewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("102", back.getStringExtra("id"));

        // Close hides the bubble and queues another service start; running it as start id 2 must
        // release the player, leaving the static player null.
        tap(home, bubble.findViewById(R.id.iv_close));
        assertEquals(View.GONE, bubble.getVisibility());
        service.withIntent(shadowOf(context).getNextStartedService()).startCommand(0, 2);
        assertNull(MusicPlayService.getMusicMediaPlayer());
    }

    /** A finger's tap on the view, through the screen's touch dispatch (DragView sees them all). */
    private static void tap(Activity screen, View view) {
        // Centre of the view in screen coordinates: for a view at (100, 200) measuring 80 by 40,
        // the touch lands at (140, 220).
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share the down time t and the same point, with UP 50 ms later, so the pair
        // reads as a tap rather than a drag or long press; settle then runs whatever the click
        // posted.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        StartSupport.settle();
    }
}
