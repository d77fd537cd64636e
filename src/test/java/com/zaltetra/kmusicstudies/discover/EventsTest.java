/*
 * Covers the events flow against the stub server: the empty my-events list, the list order, the
 * detail's sign-up button in each state, signing up and viewing the sign-up, and paying an event's
 * star cost. State is set by editing the store's activities and star_records rows before a screen
 * is launched. Each edited screen is launched fresh so it reads the change. Results between
 * screens are handed back with receiveResult, and the detail changes its button only once that
 * result arrives.
 */
package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.ActivitysActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.ActivitysDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.ActivitysSignUpActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.MyActivitysActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.SignUpDetailActivity;

import org.junit.Test;

import java.util.List;

import server.Store;

/** Events: the list, a detail, signing up, my events and my sign-up; the rules of the button. */
public class EventsTest extends DiscoverSupport {

    @Test
    public void browseSignUpAndSeeMyEvents() {
        // No events yet: my events say so.
        MyActivitysActivity none = launch(MyActivitysActivity.class);
        // One row is awaited even with no events, because the adapter counts its empty view as an
        // item.
        RecyclerView empty = awaitRows(none, R.id.recy_list, 1);
        await("empty view", () -> texts(empty).contains("一条记录也没有呢"));

        ActivitysActivity list = launch(ActivitysActivity.class);
        RecyclerView rows = awaitRows(list, R.id.recyList, 4);
        // Newest start first: the open-day of 2031, then the two winter events, then the ended walk.
        assertTrue(texts(rows.getChildAt(2)).contains("寒假亲子观鸟节"));
        click(rowView(rows, 2, R.id.ll_item));
        ActivitysDetailActivity detail = follow(ActivitysDetailActivity.class);
        awaitText(detail, R.id.tv_title, "寒假亲子观鸟节");
        assertEquals("活动报名中", text(detail, R.id.tv_submit));
        // For a limited event tv_quota shows the places as digits; the unlimited event below shows
        // text instead.
        assertEquals("18", text(detail, R.id.tv_quota));

        click(detail, R.id.tv_submit);
        Intent signUpIntent = started(ActivitysSignUpActivity.class);
        ActivitysSignUpActivity signUp = launch(ActivitysSignUpActivity.class, signUpIntent);
        awaitText(signUp, R.id.tv_study_name, "王小明");
        assertEquals("满足报名条件，可以报名", text(signUp, R.id.tv_hint));
        click(signUp, R.id.tv_submit);
        // Submitting finishes the sign-up screen with result 101 and leaves exactly one stored
        // sign-up, which the next lines check.
        await("sign-up to finish", signUp::isFinishing);
        assertEquals(101, shadowOf(signUp).getResultCode());
        assertEquals(1, server.store().all("activity_signs").size());

        // The detail reloads on the result: the button now opens my sign-up.
        shadowOf(detail).receiveResult(signUpIntent, 101, null);
        awaitText(detail, R.id.tv_submit, "已报名(查看报名信息)");
        click(detail, R.id.tv_submit);
        SignUpDetailActivity mine = follow(SignUpDetailActivity.class);
        // startsWith is used because the server makes the number after the HD prefix; the test
        // does not fix it.
        await("sign number", () -> text(mine, R.id.tv_registration_number).startsWith("报名编号：HD"));
        assertEquals("王小明", text(mine, R.id.tv_study_name));

        MyActivitysActivity my = launch(MyActivitysActivity.class);
        RecyclerView myRows = awaitRows(my, R.id.recy_list, 1);
        assertTrue(texts(myRows.getChildAt(0)).contains("寒假亲子观鸟节"));
    }

    @Test
    public void signUpFollowsStatusPlacesAndStars() {
        ActivitysDetailActivity future = launch(ActivitysDetailActivity.class, "id", "3");
        awaitText(future, R.id.tv_submit, "报名未开始");
        assertFalse(future.findViewById(R.id.tv_submit).isEnabled());
        assertEquals("不限制名额", text(future, R.id.tv_quota));

        ActivitysDetailActivity ended = launch(ActivitysDetailActivity.class, "id", "4");
        awaitText(ended, R.id.tv_submit, "活动已结束");
        assertFalse(ended.findViewById(R.id.tv_submit).isEnabled());

        // _signed_before is a store field the test sets on activity 1. At 30 the event shows as
        // full; set back to 0, with limit_count 0, it shows as open.
        server.store().find("activities", 1).addProperty("_signed_before", 30);
        ActivitysDetailActivity full = launch(ActivitysDetailActivity.class, "id", "1");
        awaitText(full, R.id.tv_submit, "名额已满");
        assertFalse(full.findViewById(R.id.tv_submit).isEnabled());

        // An event without a limit ("0") and no sign-ups yet is open, not full.
        server.store().find("activities", 1).addProperty("limit_count", "0");
        server.store().find("activities", 1).addProperty("_signed_before", 0);
        ActivitysDetailActivity open = launch(ActivitysDetailActivity.class, "id", "1");
        awaitText(open, R.id.tv_submit, "活动报名中");
        assertTrue(open.findViewById(R.id.tv_submit).isEnabled());

        // Student 1's star-shop balance is 108 (8 from growth lessons, 100 from star records); the
        // calligraphy event costs 5.
        JsonObject spent = new JsonObject();
        spent.addProperty("_student_id", "1");
        spent.addProperty("stars", "104");
        spent.addProperty("stars_is_plus", "2");
        server.store().insert("star_records", spent);
        ActivitysSignUpActivity poor = launch(ActivitysSignUpActivity.class, "id", "2");
        awaitText(poor, R.id.tv_hint, "条件不满足，不可报名");
        assertEquals("当前星值：4", text(poor, R.id.tv_start));
        assertFalse(poor.findViewById(R.id.tv_submit).isEnabled());

        // Removing the spending record restores 108 stars. Signing up then leaves 108 − 5 = 103,
        // which a freshly launched sign-up screen reads back.
        server.store().list("star_records").remove(spent);
        ActivitysSignUpActivity signUp = launch(ActivitysSignUpActivity.class, "id", "2");
        awaitText(signUp, R.id.tv_start, "当前星值：108");
        click(signUp, R.id.tv_submit);
        await("sign-up to finish", signUp::isFinishing);
        ActivitysSignUpActivity after = launch(ActivitysSignUpActivity.class, "id", "2");
        awaitText(after, R.id.tv_start, "当前星值：103");
        List<JsonObject> records = server.store().where("star_records", "_student_id", "1");
        // The newest star record for student 1 must be the spending entry for the event, checked
        // by its title.
        assertEquals("the spending in the star records", "活动报名", Store.s(records.get(records.size() - 1), "title"));
    }
}
