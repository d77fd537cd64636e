/*
 * Checks the parent's member level screen, its links to the points detail, the points exchange and
 * the rules, and that the tasks route pays each finished task's points only once. The level test
 * reads the shown point total and expects the detail screen to show the same text, so it holds
 * whatever total the seed data gives. The task test asks the server twice and compares, which
 * would catch points being added again on each call.
 */
package com.zaltetra.kmusicstudies.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.growth.Growth;
import com.zaltetra.kmusicstudies.ui.activitystudy.grade.IntegralRuleActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.grade.MyIntegralDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.grade.MyMemberLevelActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.grade.PointExchangeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member level with its tasks, the points detail, the rules and the points exchange page. */
@RunWith(RobolectricTestRunner.class)
public class MemberLevelTest {

    private Growth app;

    @Before
    public void setUp() throws Exception {
        app = Growth.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void levelShowsPointsAndTasksAndLeadsToTheDetailAndRules() {
        Activity level = app.launch(MyMemberLevelActivity.class);
        // the seed parent's exp (180 + the newer tasks his records finished) is in 成长家长 (100-300)
        assertEquals("成长家长", ((TextView) level.findViewById(R.id.tv_grade2)).getText().toString());
        assertTrue(Growth.shows(level, "添加学员"));
        assertTrue(Growth.shows(level, "每日打卡"));
        // Kept as shown text to compare with the detail screen, so the test does not fix the total
        // itself.
        String points = ((TextView) level.findViewById(R.id.cur_integral_tv)).getText().toString();

        Growth.click(level.findViewById(R.id.cur_integral_layout));
        Activity detail = app.follow();
        assertTrue(detail instanceof MyIntegralDetailActivity);
        // The detail must show the same total the level screen showed, whatever that total is.
        assertTrue(Growth.shows(detail, points));
        assertTrue(Growth.shows(detail, "注册奖励"));
        Growth.click(detail.findViewById(R.id.integral_exchange_btn));
        assertTrue(app.follow() instanceof PointExchangeActivity);

        Growth.click(level.findViewById(R.id.rules_btn));
        // Only the started class name is checked; the rules screen is never launched.
        assertEquals(IntegralRuleActivity.class.getName(), Growth.nextStarted());
    }

    @Test
    public void finishedTasksPayTheirPointsOnce() throws Exception {
        int first = app.post("my/tasks").getAsJsonObject("data").getAsJsonObject("info").get("integral").getAsInt();
        // The second call must return the same total; if finished tasks paid on every call, it
        // would grow with each post.
        int again = app.post("my/tasks").getAsJsonObject("data").getAsJsonObject("info").get("integral").getAsInt();
        assertEquals(first, again);
        // the seed data pays 100 + 20 before; the clock-in and practice-record newer tasks were done
        assertEquals(140, first);
    }
}
