/*
 * Checks the learning-service screen: its price and end date, renewing it, its change records and
 * menu links, and the refusal when the current student has no service. Renewal is checked in the
 * server's store: the newest service order stays unpaid and archive/info still reports the old end
 * time. Screens opened from taps are either followed and launched or, where only the target
 * matters, checked by the class name the app asked to start.
 */
package com.zaltetra.kmusicstudies.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.growth.Growth;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_Record_ChangeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The learning service: its state and fee, paying for it (unpaid: billing stand-in), its records. */
@RunWith(RobolectricTestRunner.class)
public class LearnServiceTest {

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
    public void renewingMakesAnUnpaidOrderAndKeepsTheEndDate() throws Exception {
        Activity service = app.launch(Le_RecordActivity.class);
        assertEquals("￥199.00", ((TextView) service.findViewById(R.id.iv_price)).getText().toString());
        assertTrue(Growth.shows(service, "2027-08-31"));
        assertEquals("续费", ((TextView) service.findViewById(R.id.open_time)).getText().toString());

        Growth.click(service.findViewById(R.id.open_time));
        Growth.click(Growth.dialog().findViewById(R.id.bu_sel_pay));
        // The loop keeps the last stored service order, taken as the one the renewal just made; it
        // stays null if the store has none.
        JsonObject order = null;
        for (com.google.gson.JsonElement e : app.server.store().list("service_orders")) {
            order = e.getAsJsonObject();
        }
        assertEquals("unpaid", order.get("status").getAsString());
        // An unpaid order must not move the end time, so archive/info still returns the value the
        // screen showed.
        assertEquals("2027-08-31 23:59:59", app.post("archive/info").getAsJsonObject("data").get("service_end_at").getAsString());

        // The change records open from the title bar's right view, not from a menu item.
        Growth.click(((com.hjq.bar.TitleBar) service.findViewById(R.id.title_bar)).getRightView());
        Activity records = app.follow();
        assertTrue(records instanceof Le_Record_ChangeActivity);
        assertTrue(Growth.shows(records, "LS202608310001"));
        assertTrue(Growth.shows(records, "+365天"));
        // nextStarted reports only the class the app asked to start, without launching it.
        Growth.click(service.findViewById(R.id.menu_2));
        assertEquals(GrowthRecordActivity.class.getName(), Growth.nextStarted());
    }

    @Test
    public void benefitsNeedAnOpenService() throws Exception {
        // Student 2 has no open service, so the screen offers opening instead of renewal.
        app.post("student/setDefault", "id", "2");
        Activity service = app.launch(Le_RecordActivity.class);
        assertEquals("立即开通", ((TextView) service.findViewById(R.id.open_time)).getText().toString());
        Growth.click(service.findViewById(R.id.menu_3));
        assertEquals("开通乐成长后方可查看该权益", Growth.toast());
        // A refused benefit must start no activity, so nextStarted returns null.
        assertEquals(null, Growth.nextStarted());
    }
}
