/*
 * Robolectric tests of live classes through the SalesSupport harness, logged in as a parent to
 * watch or as a teacher to broadcast. Chat and room events are not received over a network. The
 * tests call the room activity's message callbacks themselves and then settle the main looper so
 * the UI shows the result. Server rules such as a repeat booking, booking an ended live or
 * entering one not yet started are checked by posting straight to the live endpoints with the
 * login token. tearDown destroys the live room's shared instance so it does not carry into the
 * next test.
 */
package com.zaltetra.kmusicstudies.sales;

import static com.zaltetra.kmusicstudies.sales.SalesSupport.row;
import static com.zaltetra.kmusicstudies.start.StartSupport.click;
import static com.zaltetra.kmusicstudies.start.StartSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseplan.FillInInformationActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.CoachEndLiveActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LaunchPlanActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LeaveEndLiveActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveAudienceActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveCameraAnchorActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveCameraDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveOnlineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.MLVBLiveRoomLive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Live classes: the list and booking, a room's detail, watching, broadcasting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class LiveTest {

    private SalesSupport app;

    @Before
    public void setUp() throws Exception {
        app = SalesSupport.start();
        // READ_PHONE_STATE is granted before any screen starts so the live screens never stop to
        // request it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        app.stop();
        // The live room instance is shared, so it is destroyed here as well as stopping the
        // harness.
        MLVBLiveRoomLive.destroySharedInstance();
    }


    @Test
    public void browseTheLivesAndBookAnUpcomingOne() throws Exception {
        app.login(SalesSupport.PARENT);
        LiveOnlineActivity list = app.launch(LiveOnlineActivity.class);
        SalesSupport.assertShows(list, "湿地里的鸟类（直播中）");
        SalesSupport.assertShows(list, "海洋馆研学回看");
        // row finds a list row by its text, here the upcoming live whose button reads "预约" before
        // booking.
        View upcoming = row(list.getWindow().getDecorView(), "长城故事会预告");
        TextView book = upcoming.findViewById(R.id.tv_start_time);
        assertEquals("预约", book.getText().toString());
        click(book);
        // The label changes in place after the click, without a reload.
        assertEquals("已预约", book.getText().toString());

        // A fresh list must show the booking too, so it was stored on the server and not just in
        // the old screen.
        LiveOnlineActivity again = app.launch(LiveOnlineActivity.class);
        assertEquals("已预约", ((TextView) row(again.getWindow().getDecorView(), "长城故事会预告")
                .findViewById(R.id.tv_start_time)).getText().toString());
        // login hands back the api token, and a second booking of live 5 is refused.
        assertEquals("您已经预约过了", app.post("live/appoint", "api_token", app.login(SalesSupport.PARENT), "id", "5").get("msg").getAsString());
    }

    @Test
    public void anEndedLiveCannotBeBookedOrEntered() throws Exception {
        String token = app.login(SalesSupport.PARENT);
        LiveCameraDetailActivity detail = app.launch(LiveCameraDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveCameraDetailActivity.class).putExtra("id", "4"));
        SalesSupport.assertShows(detail, "海洋馆研学回看");
        SalesSupport.assertShows(detail, "已结束");
        // An ended live hides the enter/book button entirely.
        assertFalse(detail.findViewById(R.id.tv_ui_confirm).isShown());
        assertEquals("直播已结束", app.post("live/appoint", "api_token", token, "id", "4").get("msg").getAsString());
        // Entering the room of live 5, which has not started, is refused by the server.
        assertEquals("直播还未开始", app.post("live/imSign", "api_token", token, "id", "5").get("msg").getAsString());
    }

    @Test
    public void watchALiveChatAndBuyARecommendedTerm() throws Exception {
        app.login(SalesSupport.PARENT);
        // Makes Settings.canDrawOverlays report true for the rest of the test.
        ShadowSettings.setCanDrawOverlays(true);
        LiveCameraDetailActivity detail = app.launch(LiveCameraDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveCameraDetailActivity.class).putExtra("id", "3"));
        TextView enter = detail.findViewById(R.id.tv_ui_confirm);
        assertEquals("进入直播间", enter.getText().toString());
        click(enter);

        LiveAudienceActivity room = app.follow(LiveAudienceActivity.class);
        SalesSupport.assertShows(room, "李老师");
        assertTrue("the explained course in the showcase", shows(room, "海滨湿地研学营"));

        // btn_message_input opens an input dialog; text typed there and sent appears in the room's
        // chat.
        click(room.findViewById(R.id.btn_message_input));
        EditText input = StartSupport.dialog().findViewById(R.id.et_input_message);
        input.setText("老师好");
        click(StartSupport.dialog().findViewById(R.id.tv_send));
        SalesSupport.assertShows(room, "老师好");

        // Simulates a chat message from the teacher arriving in room live_3; the settle lets the
        // UI show it.
        room.onRecvRoomTextMsg("live_3", "user_2", "李老师", "", "同学们好");
        StartSupport.settle();
        SalesSupport.assertShows(room, "同学们好");
        // another viewer's like comes as custom message 4 with an empty text
        room.onRecvRoomCustomMsg("live_3", "user_1", "王妈妈", "", "4", "");
        StartSupport.settle();
        SalesSupport.assertShows(room, "王妈妈点了个赞");

        // The footer opens the course showcase; "(3)" is shown with the three courses listed
        // below.
        click(room.findViewById(R.id.live_footer));
        SalesSupport.assertShows(room, "(3)");
        SalesSupport.assertShows(room, "长城文化实践营");
        SalesSupport.assertShows(room, "开滦矿山博物馆");
        View course = row(StartSupport.dialog().getWindow().getDecorView(), "海滨湿地研学营");
        // tv_explain on a course row opens its terms. Picking a term and then tv_index leads to
        // the sign-up form with that term filled in.
        click(course.findViewById(R.id.tv_explain));
        click(row(StartSupport.dialog().getWindow().getDecorView(), "2027寒假第一期"));
        click(StartSupport.dialog().findViewById(R.id.tv_index));
        SalesSupport.assertShows(app.follow(FillInInformationActivity.class), "2027寒假第一期");
    }

    @Test
    public void broadcastAPlanAndEndIt() throws Exception {
        app.login(SalesSupport.TEACHER);
        LaunchPlanActivity plans = app.launch(LaunchPlanActivity.class);
        View today = row(plans.getWindow().getDecorView(), "湿地里的鸟类（直播中）");
        // tv_start_time on today's plan row asks for confirmation before the broadcast starts.
        click(today.findViewById(R.id.tv_start_time));
        SalesSupport.assertShows(plans, "确认开始直播");
        click(StartSupport.dialog().findViewById(R.id.tv_ui_confirm));

        LiveCameraAnchorActivity anchor = app.follow(LiveCameraAnchorActivity.class);
        SalesSupport.assertShows(anchor, "直播已开始");
        // Custom message "2" is shown as the viewer joining, and the member count then reads 37.
        anchor.onRecvRoomCustomMsg("live_3", "user_1", "王妈妈", "", "2", "");
        anchor.onRecvRoomTextMsg("live_3", "user_1", "王妈妈", "", "老师好");
        StartSupport.settle();
        SalesSupport.assertShows(anchor, "王妈妈进入房间");
        SalesSupport.assertShows(anchor, "老师好");
        assertEquals("37", ((TextView) anchor.findViewById(R.id.anchor_tv_member_counts)).getText().toString());

        // Closing asks for confirmation; confirming ends the live and opens the end screen showing
        // the teacher.
        click(anchor.findViewById(R.id.btn_close));
        click(StartSupport.dialog().findViewById(R.id.tv_ui_confirm));
        LeaveEndLiveActivity end = app.follow(LeaveEndLiveActivity.class);
        SalesSupport.assertShows(end, "李老师");
    }

    @Test
    public void aViewerSeesTheEndOfTheLive() throws Exception {
        app.login(SalesSupport.PARENT);
        LiveCameraDetailActivity detail = app.launch(LiveCameraDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveCameraDetailActivity.class).putExtra("id", "3"));
        click(detail.findViewById(R.id.tv_ui_confirm));
        LiveAudienceActivity room = app.follow(LiveAudienceActivity.class);
        // The "3600" field is shown as a duration on the end screen: 3600 seconds is one hour,
        // 01:00:00. The room finishes on this message.
        room.onRecvRoomCustomMsgLing("live_3", "user_2", "5", "12", "3600", "", "", "");
        StartSupport.settle();
        assertTrue(room.isFinishing());
        CoachEndLiveActivity end = app.follow(CoachEndLiveActivity.class);
        SalesSupport.assertShows(end, "01:00:00");
        assertNotNull(end.findViewById(R.id.back_to_home_btn));
    }
}
