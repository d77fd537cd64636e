/*
 * Drives the growth tab and the quality-course screens against the in-process server that
 * Growth.start sets up, with the seed parent already signed in. Each test gets its own server and
 * sign-in from setUp, and tearDown stops them, so a card use or an order stored by one test never
 * reaches the next. Screens are either reached by taps, with g.follow checking which activity the
 * app started and launching it with that intent, or opened directly with the extras their callers
 * pass. Where the screen alone can't prove a change, the test posts to the server or reads its
 * store to check what was saved.
 */
package com.zaltetra.kmusicstudies.growth;

import static com.zaltetra.kmusicstudies.growth.Growth.click;
import static com.zaltetra.kmusicstudies.growth.Growth.dialog;
import static com.zaltetra.kmusicstudies.growth.Growth.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.SchoolPracticeDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.MyCoursesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.RecentStudyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ClassifiedSubjectListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.PayUnlockNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.SuccessPayActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.TypeClassListNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.RankingCurriculumActivity;
import com.zaltetra.kmusicstudies.ui.fragment.recordOfGrowthFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * The growth tab and quality courses: a category's study points and course categories, a
 * course's units, a study point's tasks, unlocking by study card (stored) or WeChat Pay (unpaid),
 * the ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthCoursesTest {

    /**
     * One Growth per test; it holds the running server and the signed-in token, and every helper
     * call below goes through it.
     */
    private Growth g;

    @Before
    public void setUp() throws Exception {
        // Starting here rather than once per class gives each test fresh server state, so the
        // study card use and the order made in one test are gone in the next.
        g = Growth.start();
    }

    @After
    public void tearDown() {
        // Pairs with the start in setUp, so each test ends with its server stopped.
        g.stop();
    }

    @Test
    public void theGrowthTabOpensACategoryWithItsPointsAndCourseCategories() throws Exception {
        HomeActivity home = g.launch(HomeActivity.class);
        // The growth tab is reached by tapping the bottom navigation's item view, as a user would,
        // not by switching fragments directly.
        click(((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).findViewById(R.id.home_growth));
        // g.stars adds records marked plus and subtracts the others, so the header must show that
        // sum; with records of +10 and -3 it would have to read 7.
        assertEquals("the star shop's balance", String.valueOf(g.stars()),
                ((TextView) home.findViewById(R.id.tv_top_num)).getText().toString());
        // The category tile opens its subject list; follow fails unless that exact activity was
        // the next one started, then launches it.
        click(home.findViewById(R.id.raf_bg2));
        ClassifiedSubjectListActivity list = g.follow(ClassifiedSubjectListActivity.class);
        assertTrue(shows(list, "家务劳动"));
        assertTrue("the first chip's points", shows(list, "整理我的小书桌"));
        // The count text must match the number of study points the server returns for this
        // category, so changing the seed points changes this text.
        assertTrue(shows(list, "共2个内容"));

        // clickRow climbs from the matching text to the nearest ancestor with a click listener, so
        // the tap lands on the row and not on the bare text view.
        Growth.clickRow(list.getWindow().getDecorView(), "整理我的小书桌");
        DetailsOfResearchSitesActivity point = g.follow(DetailsOfResearchSitesActivity.class);
        assertTrue(shows(point, "整理我的小书桌"));

        // The courses tab lives in the same list activity, so the checks after it still read list
        // rather than a new screen.
        click(list.findViewById(R.id.tv_courses));
        assertTrue(shows(list, "洗碗"));
        Growth.clickRow(list.getWindow().getDecorView(), "洗碗");
        TypeClassListNewActivity courses = g.follow(TypeClassListNewActivity.class);
        assertTrue(shows(courses, "厨房小帮手"));
        Growth.clickRow(courses.getWindow().getDecorView(), "厨房小帮手");
        // Each step follows the activity started by the tap before it, so if the app opens a
        // different class the failure names the class it got.
        assertTrue(shows(g.follow(CurriculumDetailComNewActivity.class), "厨房小帮手"));
    }

    @Test
    public void aCourseListsItsUnitsAndAStudyPointItsTasks() {
        // Launched with the id extra as its callers pass it; id 102 selects the seeded course
        // whose units are checked.
        CurriculumDetailComNewActivity course = g.launch(CurriculumDetailComNewActivity.class, "id", "102");
        assertTrue(shows(course, "收纳小能手"));
        assertTrue("the unit path", shows(course, "整理我的小衣柜"));
        assertTrue("the info popup under the title", course.getTitleBar() != null);

        // Point 3 is the one unlockingRules finds already unlocked, which is why the unlocked
        // label must appear here.
        DetailsOfResearchSitesActivity point = g.launch(DetailsOfResearchSitesActivity.class, "id", "3");
        assertTrue(shows(point, "帮家人洗碗"));
        assertTrue(shows(point, "洗碗过程小视频"));
        assertTrue(shows(point, "扫一扫厨房任务卡"));
        assertTrue(shows(point, "已解锁"));
        // A second point is launched only to read its base count; tv_site_num must equal the
        // number of bases the server lists for point 4.
        DetailsOfResearchSitesActivity taughtAtTwo = g.launch(DetailsOfResearchSitesActivity.class, "id", "4");
        assertEquals("the bases it lists", "2", ((TextView) taughtAtTwo.findViewById(R.id.tv_site_num)).getText().toString());
        // The ranking link is tapped on the first point screen, not on the second launch, so the
        // ranking opened is point 3's.
        click(point.findViewById(R.id.tv_ran_hint));
        RankingCurriculumActivity ranking = g.follow(RankingCurriculumActivity.class);
        assertTrue(shows(ranking, "王小明"));

        // the growth tab's "my courses" and "recently studied"
        assertTrue(shows(g.launch(MyCoursesActivity.class), "整理我的小书桌"));
        // Must stay after the point launches above, since this list is expected to include the
        // point opened there.
        RecentStudyActivity recent = g.launch(RecentStudyActivity.class);
        assertTrue("the point opened above", shows(recent, "帮家人洗碗"));
        assertTrue(shows(recent, "今天"));
    }

    @Test
    public void aStudyPointListsTheClassSchoolPracticeAndOpensIt() throws Exception {
        // 王小明's class 三年级二班 holds a school practice for unit 1
        DetailsOfResearchSitesActivity point = g.launch(DetailsOfResearchSitesActivity.class, "id", "1");
        // Point 1 belongs to the unit the class's school practice covers, so its practice row is
        // listed on the point screen.
        assertTrue(shows(point, "校园里的海洋角"));
        Growth.clickRow(point.getWindow().getDecorView(), "校园里的海洋角");
        SchoolPracticeDetailsActivity practice = g.follow(SchoolPracticeDetailsActivity.class);
        assertTrue(shows(practice, "分组收集贝壳并分类"));
        assertTrue(shows(practice, "三年级二班"));
        // Point 2 has no practice for the class, so its screen shows the not-started message
        // instead of a row.
        assertTrue(shows(g.launch(DetailsOfResearchSitesActivity.class, "id", "2"), "暂未开启本课程学校实践"));
        // Making student 2 the default changes whom the server answers for on every later post
        // with the same token.
        g.post("student/setDefault", "id", "2");
        // Asked directly, the server refuses the practice detail for this student; the refusal is
        // read from the msg field rather than from a screen.
        assertEquals("a student of no class there", "您不是该班级的老师",
                g.post("lifeLesson/pointSchoolPracticeDetail", "id", "1", "school_practice_id", "1").get("msg").getAsString());
    }

    @Test
    public void aStudyPointsGrowthRecordOpensAnNfcClockIn() {
        DetailsOfResearchSitesActivity point = g.launch(DetailsOfResearchSitesActivity.class, "id", "1");
        // The growth record is a fragment inside the point screen; the loop keeps the last
        // fragment of that type and leaves null if none is attached.
        recordOfGrowthFragment record = null;
        for (Fragment f : point.getSupportFragmentManager().getFragments()) {
            record = f instanceof recordOfGrowthFragment ? (recordOfGrowthFragment) f : record;
        }
        // the growth-record page calls the app's bridge with a clock-in it lists
        WebView web = record.getView().findViewById(R.id.web);
        ((recordOfGrowthFragment.JavaInterface) shadowOf(web).getJavascriptInterface("android"))
                .JumpToGrowDesc("{\"ring_clock_id\":\"1\",\"base_place_id\":\"2\"}");
        // The bridge method is called directly on the object the WebView registered under the name
        // android, so no page script runs; settle then runs the work that call queued.
        Growth.settle();
        // shows also reads the latest dialog, so the clock-in line may come from a dialog over the
        // point screen as well as from the screen itself.
        assertTrue(shows(point, "王浩然 2027-04-10 10:20:00 在珊瑚展厅打卡"));
    }

    @Test
    public void aStudyCardUnlocksAPointAndWeChatPayLeavesTheOrderUnpaid() throws Exception {
        // Point 6 of course 102 starts locked; the page must name the point and the current
        // student before any payment is chosen.
        PayUnlockNewActivity pay = g.launch(PayUnlockNewActivity.class, "id", "102", "point_id", "6");
        assertTrue(shows(pay, "整理我的小衣柜"));
        assertTrue(shows(pay, "王小明"));
        // Choosing the study-card method first is what makes the pay button open the card chooser
        // dialog instead of starting a payment.
        click(pay.findViewById(R.id.ll_xxk));
        click(pay.findViewById(R.id.tv_pay_money));
        assertNotNull("the study cards to choose from", dialog());
        click(dialog().findViewById(R.id.tv_unlock));
        // The success screen is followed only to prove it started; the stored effects are checked
        // next.
        g.follow(SuccessPayActivity.class);
        JsonObject card = g.server.store().find("study_cards", 1);
        // Each unlock takes one use from the card, so a card seeded with 3 uses has 2 here.
        assertEquals("one use of the card", 2, Store.i(card, "rest_times"));
        JsonObject detail = g.post("lifeLesson/pointDetail", "id", "6").getAsJsonObject("data").getAsJsonObject("data");
        // pointDetail reports an unlocked point with status 3; status 2, checked below, means
        // still locked.
        assertEquals("unlocked", "3", Store.s(detail, "status"));

        PayUnlockNewActivity wechat = g.launch(PayUnlockNewActivity.class, "id", "104", "point_id", "4");
        click(wechat.findViewById(R.id.ll_wechat));
        click(wechat.findViewById(R.id.tv_pay_money));
        // The pay request runs after the click returns, so settle lets it reach the server before
        // the store is read.
        Growth.settle();
        // where returns the life orders whose point_id is 4; get(0) fails if the pay tap stored no
        // order.
        JsonObject order = g.server.store().where("life_orders", "point_id", "4").get(0);
        // Status 1 is an order that no payment has confirmed, which is why the point stays locked
        // below.
        assertEquals("waiting for the payment", "1", Store.s(order, "status"));
        detail = g.post("lifeLesson/pointDetail", "id", "4").getAsJsonObject("data").getAsJsonObject("data");
        assertEquals("still locked", "2", Store.s(detail, "status"));
        assertFalse(g.server.store().where("life_orders", "point_id", "4").isEmpty());
    }

    @Test
    public void unlockingRules() throws Exception {
        // pay_type 4 with a card_id takes the study-card route; point 3 is already unlocked, so
        // the server refuses it on that ground.
        assertEquals("already unlocked", "已解锁，无需重复购买",
                g.post("order/lifeLessonPoint", "point_id", "3", "pay_type", "4", "card_id", "1").get("msg").getAsString());
        // card_id 9 names no seeded card.
        assertEquals("学习卡不存在",
                g.post("order/lifeLessonPoint", "point_id", "4", "pay_type", "4", "card_id", "9").get("msg").getAsString());
        // Emptying the seeded card in the server's store makes the same request fail on remaining
        // uses rather than on the card's existence.
        g.server.store().find("study_cards", 1).addProperty("rest_times", "0");
        assertEquals("学习卡剩余次数不足",
                g.post("order/lifeLessonPoint", "point_id", "4", "pay_type", "4", "card_id", "1").get("msg").getAsString());
        // With rest_times at 0 the valid-cards list is expected to come back empty, so a card with
        // no uses left is not offered.
        assertEquals("no usable card left", 0,
                g.post("studyCard/validCards").getAsJsonObject("data").getAsJsonArray("data").size());
    }
}
