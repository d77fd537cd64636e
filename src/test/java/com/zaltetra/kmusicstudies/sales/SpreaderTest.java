/*
 * Robolectric tests that drive the teacher's promotion screens against the server that
 * SalesSupport.start brings up in this process. Each test gets a fresh server and a teacher login,
 * so no test sees plans created or cancelled by another. A test launches a screen, taps views
 * found by id or by their exact shown text, and follows the activity the app starts, which fails
 * when it is of another type. Screens that answer with a result, the school chooser, are handled
 * by peeking the request intent before following it and then handing the chooser's result, or a
 * cancel, back to the asking screen.
 */
package com.zaltetra.kmusicstudies.sales;

import static com.zaltetra.kmusicstudies.sales.SalesSupport.row;
import static com.zaltetra.kmusicstudies.start.StartSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activitystudy.ChooseSchoolActivirty;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.AreaSpreaderActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.OrderFormActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SpreaderActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SpreaderAreaActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SpreaderDetaliActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SpreaderDetaliAreaActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.ToPromoteActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.promoteRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.promote.GeneratePoster2AreaActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.promote.GeneratePosterActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.promote.PromotionSettingActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.SchoolPlayAndDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The promotion (spreader) tools, as the teacher who is a spreader. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SpreaderTest {

    /**
     * Recreated in setUp and stopped in tearDown, so its server and stored token live for one test
     * only.
     */
    private SalesSupport app;
    /**
     * The teacher's api_token, sent with the direct POSTs so the server treats them as the same
     * signed-in user as the screens.
     */
    private String token;

    /**
     * The server must be up before login, because login posts to it and stores the token where the
     * app reads it.
     */
    @Before
    public void setUp() throws Exception {
        app = SalesSupport.start();
        // login picks the password by phone: "abc12345" for TEACHER, "123456" only for PARENT.
        token = app.login(SalesSupport.TEACHER);
    }

    @After
    public void tearDown() {
        app.stop();
    }


    /**
     * The whole window, so text searches also reach views outside the activity's content area.
     */
    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the entry of the menu dialog showing now. */
    private static void pick(String item) {
        // SalesSupport.item climbs from the exact-text view to the RecyclerView's child, so the
        // tap lands on the list entry and not only on its label.
        click(SalesSupport.item(StartSupport.dialog().getWindow().getDecorView(), item));
    }

    @Test
    public void theMineTabOpensOrdersAndThePromotionTools() {
        HomeActivity home = app.launch(HomeActivity.class);
        // home_message is the fourth, mine tab; its page holds the entries tapped below.
        click(((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).findViewById(R.id.home_message));
        // Paired by index with screens: tapping entries[i] must start screens[i], so both arrays
        // keep the same order.
        int[] entries = {R.id.sb_setting_agreement, R.id.sb_is_life_spreader, R.id.sb_is_area_spreader,
                R.id.promote_record, R.id.student_play_data};
        Class<?>[] screens = {OrderFormActivity.class, SpreaderActivity.class, SpreaderAreaActivity.class,
                promoteRecordActivity.class, SchoolPlayAndDataActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(home.findViewById(entries[i]));
            assertEquals(screens[i].getName(), StartSupport.nextStarted());
        }
    }

    @Test
    public void managePracticePlansAndSeeAPoster() throws Exception {
        SpreaderActivity plans = app.launch(SpreaderActivity.class);
        SalesSupport.assertShows(plans, "我会自己穿衣服");
        SalesSupport.assertShows(plans, "三年级一班");
        // row climbs from the title to its ll_item ancestor, the view that opens the plan.
        click(row(decor(plans), "我会自己穿衣服"));

        SpreaderDetaliActivity plan = app.follow(SpreaderDetaliActivity.class);
        SalesSupport.assertShows(plan, "SH202604010001");
        SalesSupport.assertShows(plan, "张小雨");
        SalesSupport.assertShows(plan, "张女士(母亲)");
        click(plan.findViewById(R.id.ll_look));
        GeneratePosterActivity poster = app.follow(GeneratePosterActivity.class);
        SalesSupport.assertShows(poster, "我会自己穿衣服");
        SalesSupport.assertShows(poster, "海港区实验小学");
        // The share endpoint for id 1 must answer the same title the list and poster show.
        assertEquals("one term source with the teacher's course list", "我会自己穿衣服",
                app.post("share/lifeTerm", "api_token", token, "id", "1").getAsJsonObject("data").get("title").getAsString());
    }

    @Test
    public void backingOutOfTheSchoolChooserKeepsThePlans() {
        SpreaderActivity plans = app.launch(SpreaderActivity.class);
        click(plans.findViewById(R.id.ll_school));
        // Kept before following, because receiveResult needs the very intent the plan list asked
        // with.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        app.follow(ChooseSchoolActivirty.class);
        // Acts as backing out of the chooser: RESULT_CANCELED with no data.
        shadowOf(plans).receiveResult(asked, Activity.RESULT_CANCELED, null);
        // Lets the work started by the result run before the list is checked again.
        StartSupport.settle();
        SalesSupport.assertShows(plans, "我会自己穿衣服");
    }

    @Test
    public void cancelAnOpenPlanOnlyOnce() throws Exception {
        // Plan id 1 is still open on this server, so its bottom actions show.
        SpreaderDetaliActivity plan = app.launch(SpreaderDetaliActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpreaderDetaliActivity.class).putExtra("id", "1"));
        assertTrue(plan.findViewById(R.id.ll_bottom).isShown());
        click(plan.findViewById(R.id.tv_cance));
        // Cancelling needs the confirm in the dialog; cancel alone changes nothing.
        click(StartSupport.dialog().findViewById(R.id.tv_ui_confirm));
        SalesSupport.assertShows(plan, "已取消");
        assertFalse(plan.findViewById(R.id.ll_bottom).isShown());
        // A second cancel of the same plan, sent directly, must be answered with this message
        // rather than cancelling again.
        assertEquals("计划已取消", app.post("lifeSpreader/cancel", "api_token", token, "id", "1").get("msg").getAsString());
        // Plan 3 refuses a sign-up end date that falls after its offline class time.
        assertEquals("报名截止时间不能晚于线下课时间", app.post("lifeSpreader/areaSetSignEndedAt", "api_token", token,
                "id", "3", "date", "2030-06-20 10:00").get("msg").getAsString());
    }

    @Test
    public void manageAreaPlansAndSeeAPoster() {
        SpreaderAreaActivity plans = app.launch(SpreaderAreaActivity.class);
        SalesSupport.assertShows(plans, "QY202604050003");
        click(row(decor(plans), "QY202604050003"));
        SpreaderDetaliAreaActivity plan = app.follow(SpreaderDetaliAreaActivity.class);
        SalesSupport.assertShows(plan, "陈可可");
        click(plan.findViewById(R.id.ll_look));
        GeneratePoster2AreaActivity poster = app.follow(GeneratePoster2AreaActivity.class);
        SalesSupport.assertShows(poster, "海滨湿地研学营");
        SalesSupport.assertShows(poster, "三年级二班");
    }

    @Test
    public void createAnAreaPromotionForAClass() {
        AreaSpreaderActivity form = app.launch(AreaSpreaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AreaSpreaderActivity.class).putExtra("id", "1"));
        // Before any choice the form shows the platform price of plan 1 and keeps the poster
        // button disabled.
        assertEquals("20.00", ((TextView) form.findViewById(R.id.tv_plat_price)).getText().toString());
        assertFalse(form.findViewById(R.id.tv_generate_poster).isEnabled());

        click(form.findViewById(R.id.tv_select_school));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ChooseSchoolActivirty chooser = app.follow(ChooseSchoolActivirty.class);
        click(SalesSupport.item(decor(chooser), "海港区实验小学"));
        // Hands the chooser's own result code and intent to the form, as finishing the chooser
        // would.
        shadowOf(form).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        StartSupport.settle();
        // The chosen school fills tv_school_name with this term text.
        assertEquals("2026学年", ((TextView) form.findViewById(R.id.tv_school_name)).getText().toString());
        click(form.findViewById(R.id.tv_select_school));
        asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        app.follow(ChooseSchoolActivirty.class);
        shadowOf(form).receiveResult(asked, Activity.RESULT_CANCELED, null);
        StartSupport.settle();
        // A cancelled second choice must leave the first school in place.
        assertEquals("backing out keeps the school", "海港区实验小学",
                ((TextView) form.findViewById(R.id.tv_select_school)).getText().toString());

        click(form.findViewById(R.id.tv_grade));
        // Grade and class come from menu dialogs; the class list is only picked after the grade.
        pick("三年级");
        click(form.findViewById(R.id.tv_select_classl));
        pick("一班");
        // The year is computed from the run's current year, so the chosen end date stays ahead of
        // whenever the test runs.
        click(form.findViewById(R.id.tv_select_time_end));
        ((NumberPicker) StartSupport.dialog().findViewById(R.id.np_date_year)).setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        click(StartSupport.dialog().findViewById(R.id.tv_ui_confirm));
        // School, grade, class and end date together enable the poster button.
        assertTrue(form.findViewById(R.id.tv_generate_poster).isEnabled());

        click(form.findViewById(R.id.tv_generate_poster));
        GeneratePoster2AreaActivity poster = app.follow(GeneratePoster2AreaActivity.class);
        SalesSupport.assertShows(poster, "三年级一班");
        SpreaderAreaActivity plans = app.launch(SpreaderAreaActivity.class);
        // The plan seen in manageAreaPlansAndSeeAPoster plus the one just created: exactly two
        // rows with this title.
        assertEquals(2, StartSupport.texts(decor(plans)).stream().filter(t -> t.equals("海滨湿地研学营")).count());
    }

    @Test
    public void createAPromotionForAStudyPoint() {
        // Unlike the area form, this form also needs a study base before the poster button
        // enables.
        PromotionSettingActivity form = app.launch(PromotionSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionSettingActivity.class).putExtra("id", "3"));
        click(form.findViewById(R.id.tv_select_school));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ChooseSchoolActivirty chooser = app.follow(ChooseSchoolActivirty.class);
        click(SalesSupport.item(decor(chooser), "海港区第一小学"));
        shadowOf(form).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        StartSupport.settle();
        click(form.findViewById(R.id.tv_grade));
        pick("一年级");
        click(form.findViewById(R.id.tv_select_classl));
        pick("一班");
        click(form.findViewById(R.id.tv_select_jidi));
        pick("北戴河湿地研学基地");
        click(form.findViewById(R.id.tv_select_time_end));
        ((NumberPicker) StartSupport.dialog().findViewById(R.id.np_date_year)).setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        click(StartSupport.dialog().findViewById(R.id.tv_ui_confirm));
        assertTrue(form.findViewById(R.id.tv_generate_poster).isEnabled());

        click(form.findViewById(R.id.tv_generate_poster));
        GeneratePosterActivity poster = app.follow(GeneratePosterActivity.class);
        SalesSupport.assertShows(poster, "海港区第一小学");
        SpreaderActivity plans = app.launch(SpreaderActivity.class);
        SalesSupport.assertShows(plans, "一年级一班");
    }

    @Test
    public void choosingAnotherSchoolClearsThePickedPriceItems() {
        PromotionSettingActivity form = app.launch(PromotionSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionSettingActivity.class).putExtra("id", "3"));
        chooseSchool(form, "海港区第一小学");
        // Picks a price item that the first school offers, shown in the title field.
        click(SalesSupport.item(form.findViewById(R.id.class_arr_list), "实践材料包"));
        assertEquals("实践材料包", ((TextView) form.findViewById(R.id.titles_calss_name)).getText().toString());

        chooseSchool(form, "文化路小学");
        // Another school clears the picked item: empty title, price back to ￥0 and the item layout
        // hidden.
        assertEquals("", ((TextView) form.findViewById(R.id.titles_calss_name)).getText().toString());
        assertEquals("￥0", ((TextView) form.findViewById(R.id.class_price)).getText().toString());
        assertFalse(form.findViewById(R.id.le_layout).isShown());
    }

    /**
     * The chooser round trip of the tests above: peek, follow, tap the school, return its result,
     * settle.
     */
    private void chooseSchool(PromotionSettingActivity form, String school) {
        click(form.findViewById(R.id.tv_select_school));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ChooseSchoolActivirty chooser = app.follow(ChooseSchoolActivirty.class);
        click(SalesSupport.item(decor(chooser), school));
        shadowOf(form).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        StartSupport.settle();
    }

    @Test
    public void promotionTotalsAndRecords() {
        promoteRecordActivity stats = app.launch(promoteRecordActivity.class);
        // menu3 holds one of the promotion totals, "1" for this teacher.
        assertEquals("1", ((TextView) stats.findViewById(R.id.menu3)).getText().toString());
        SalesSupport.assertShows(stats, "长城文化实践营");
        click(stats.findViewById(R.id.img_year));
        ToPromoteActivity records = app.follow(ToPromoteActivity.class);
        SalesSupport.assertShows(records, "陈可可");
    }

    @Test
    public void perSchoolPracticeData() {
        SchoolPlayAndDataActivity data = app.launch(SchoolPlayAndDataActivity.class);
        SalesSupport.assertShows(data, "海港区实验小学");
        SalesSupport.assertShows(data, "山海关第一小学");
        // tv_num1 shows a total over the listed schools, "4" here.
        assertEquals("4", ((TextView) data.findViewById(R.id.tv_num1)).getText().toString());
    }
}
