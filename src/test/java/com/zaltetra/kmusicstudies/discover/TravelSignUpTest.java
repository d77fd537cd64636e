/*
 * Walks a study tour from its detail screen (FragmentCopyActivity with type travel) through the
 * term sheet, the sign-up form and its student picker, and checks the orders it leaves in the
 * server's term_orders. Each screen is opened with launch, either from extras or from an intent
 * captured with started, so the form sees the same extras the app passed it. Dialogs are found
 * with awaitDialogWith and laid out by hand so their rows exist before they are clicked. The last
 * test swaps one server handler through reflection to fail the lesson request.
 */
package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseplan.CourseplanDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseplan.FillInInformationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import server.StubServer;

/** A study tour: its detail and terms, signing a student up (stored, left unpaid), paying again
 * after a cancelled payment, and the student counting as signed up once paid. */
public class TravelSignUpTest extends DiscoverSupport {

    @Test
    public void viewATourAndSignUp() {
        // launch takes extras as alternating key and value strings.
        FragmentCopyActivity detail = launch(FragmentCopyActivity.class, "id", "1", "type", "travel");
        awaitText(detail, R.id.tv_title_name, "海滨湿地研学营");
        // All three terms show; only the first winter term is open.
        RecyclerView terms = awaitRows(detail, R.id.rcy_prepare_plan, 3);
        // The closed terms are listed as well as the open one.
        assertTrue(texts(terms).contains("2026国庆期"));

        click(detail, R.id.tv_pay);
        // tv_pay opens a sheet of terms. Its list is laid out by hand, and the main looper is
        // drained so the row views and their click handlers are in place.
        Dialog sheet = awaitDialogWith(R.id.recy_course_list);
        laidOut(sheet.findViewById(R.id.recy_course_list));
        shadowIdle();
        // Picking the open term starts the form with termid 1, the first winter term.
        click(sheet.findViewById(R.id.tv_index));
        Intent form = started(FillInInformationActivity.class);
        assertEquals("1", form.getStringExtra("termid"));

        FillInInformationActivity fill = launch(FillInInformationActivity.class, form);
        awaitText(fill, R.id.tv_comment, "2027寒假第一期");
        // Paying is disabled until a student has been picked.
        assertFalse(fill.findViewById(R.id.tv_pay_money).isEnabled());
        click(fill, R.id.ll_sel_study);
        Dialog picker = awaitDialogWith(R.id.rcy_study_list);
        RecyclerView students = laidOut(picker.findViewById(R.id.rcy_study_list));
        // The picker fills only after its request returns, with the seed's two students.
        await("students", () -> students.getAdapter() != null && students.getAdapter().getItemCount() == 2);
        laidOut(students);
        // The first row is selected and tv_twenty confirms the choice, which enables paying.
        click(students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item));
        click(picker.findViewById(R.id.tv_twenty));
        assertTrue(fill.findViewById(R.id.tv_pay_money).isEnabled());

        click(fill, R.id.tv_pay_money);
        await("the order", () -> server.store().all("term_orders").size() == 1);
        JsonObject order = server.store().all("term_orders").get(0);
        assertEquals("unpaid", order.get("status").getAsString());
        // The stored order belongs to student 1, the picker's first row.
        assertEquals("1", order.get("_student_id").getAsString());
        // The payment is cancelled; paying again replaces the unpaid order.
        click(fill, R.id.tv_pay_money);
        // The reference comparison passes once index 0 holds a different object. Together with the
        // size staying 1, this shows the unpaid order was replaced rather than a second one added.
        await("the order again", () -> server.store().all("term_orders").get(0) != order);
        assertEquals(1, server.store().all("term_orders").size());
        // Paid, student 1 is marked signed up in the picker the next time.
        server.store().all("term_orders").get(0).addProperty("status", "paid");
        FillInInformationActivity next = launch(FillInInformationActivity.class, form);
        awaitText(next, R.id.tv_comment, "2027寒假第一期");
        click(next, R.id.ll_sel_study);
        // The first form's picker is still open and is closed here, so the following lookup cannot
        // return it instead of the one that next just opened.
        picker.dismiss();
        RecyclerView marked = laidOut(awaitDialogWith(R.id.rcy_study_list).findViewById(R.id.rcy_study_list));
        await("students", () -> marked.getAdapter() != null && marked.getAdapter().getItemCount() == 2);
        laidOut(marked);
        // Only the paid student's row shows the signed-up mark, and the other student's row stays
        // GONE.
        assertEquals(View.VISIBLE, marked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type_status).getVisibility());
        assertEquals(View.GONE, marked.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.type_status).getVisibility());
    }

    @Test
    public void tourWithoutOpenTermsCannotBeSignedUpFor() {
        // A final payment date in the past closes term 4. With it closed, tour 2 has no open term
        // left.
        server.store().find("travel_terms", 4).addProperty("final_paid_at", "2020-01-01 00:00:00");
        FragmentCopyActivity detail = launch(FragmentCopyActivity.class, "id", "2", "type", "travel");
        awaitText(detail, R.id.tv_title_name, "长城文化实践营");
        // Both states are required together: a disabled pay button and a visible hint.
        await("no term to sign up for", () -> !detail.findViewById(R.id.tv_pay).isEnabled()
                && detail.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        awaitToast("暂无可报名开课计划");
    }

    /** A plan's open term leads to the sign-up form even when the lesson info failed to load; the
     * buy buttons of the plan and the tour wait for it. */
    @Test
    @SuppressWarnings("unchecked")
    public void aPlanTermSignsUpWithoutTheLessonInfo() throws Exception {
        // apis is private, so reflection opens it. Replacing the discover/lessonDetail handler
        // with one that throws makes every lesson-info request fail.
        Field apis = StubServer.class.getDeclaredField("apis");
        apis.setAccessible(true);
        ((Map<String, StubServer.Handler>) apis.get(server)).put("discover/lessonDetail", r -> {
            throw new IllegalStateException("database down");
        });
        CourseplanDetailActivity plan = launch(CourseplanDetailActivity.class, "id", "1");
        // The plan's term list still loads without the lesson info.
        RecyclerView terms = awaitRows(plan, R.id.rcy_prepare, 1);
        click(rowView(terms, 0, R.id.ll_item));
        assertEquals("1", started(FillInInformationActivity.class).getStringExtra("termid"));
        click(plan, R.id.tv_pay);
        // StartSupport.dialog() returns null while no dialog is showing.
        assertNull("no buy dialog without the lesson", StartSupport.dialog());
        FragmentCopyActivity tour = launch(FragmentCopyActivity.class, "id", "1", "type", "travel");
        click(tour, R.id.tv_pay);
        assertNull("nor on the tour", StartSupport.dialog());
    }

    /**
     * Runs every task posted to the main looper, such as the row setup that follows the sheet's
     * layout.
     */
    private void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
