/*
 * Robolectric tests of the study-card screens. StudyCardActivity lists the current student's cards
 * under a tab row of the user's students, and a bind dialog attaches a card by number and
 * password. StudyCardDetailsActivity pages a card's uses in StudyCarFragment, next to
 * StudyCarLessonsFragment's list of lessons. Each test logs in, waits on adapter counts because
 * the lists fill asynchronously, and then checks the server store where the UI changed it.
 */
package com.zaltetra.kmusicstudies.account;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.StudyCardActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.StudyCardDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.fragment.mine.StudyCarFragment;
import com.zaltetra.kmusicstudies.ui.fragment.mine.StudyCarLessonsFragment;

import org.junit.Test;

import server.Store;

/** Study cards: the current student's cards, binding one, switching students, a card's uses and lessons. */
public class StudyCardsTest extends AccountSupport {

    /**
     * The dialog is found by its password field, which tells it apart from the other shown
     * dialogs.
     */
    private Dialog bindDialog(StudyCardActivity cards) {
        click(cards, R.id.tv_submit);
        return awaitDialog(R.id.tv_input_messageps);
    }

    /**
     * The same dialog stays open across attempts, so each call overwrites the previous input
     * before confirming.
     */
    private static void fill(Dialog d, String sn, String password) {
        ((EditText) d.findViewById(R.id.tv_input_message)).setText(sn);
        ((EditText) d.findViewById(R.id.tv_input_messageps)).setText(password);
        // Confirming sends the attempt; the outcome shows only as a toast the caller waits for.
        d.findViewById(R.id.tv_ui_confirm).performClick();
    }

    @Test
    public void bindACardAndSwitchStudents() {
        login();
        StudyCardActivity cards = launch(StudyCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.rcy_list);
        RecyclerView students = cards.findViewById(R.id.recycler_tab_layout);
        // The list starts with student 1's two cards, and the tab row shows both of the user's
        // students.
        await("the cards", () -> list.getAdapter().getItemCount() == 2 && students.getAdapter().getItemCount() == 2);
        clickRow(students, 0);
        assertEquals("王小明", ((TextView) cards.findViewById(R.id.tvName)).getText().toString());
        assertEquals("海港区实验小学 三年级二班", ((TextView) cards.findViewById(R.id.tv_site)).getText().toString());

        Dialog d = bindDialog(cards);
        // Empty input is refused before any request, with the empty-number toast.
        fill(d, "", "");
        awaitToast("卡号不能为空");
        // A known card number with the wrong password is refused by the server.
        fill(d, "KMS0003", "000000");
        awaitToast("卡号或密码错误");
        fill(d, "KMS0003", "112233");
        awaitToast("绑定成功");
        // After a successful bind the list reloads and shows the new card as a third row.
        await("the new card", () -> list.getAdapter().getItemCount() == 3);
        // The bound card, id 3, now belongs to student 1.
        assertEquals("1", Store.s(server.store().find("study_cards", 3), "_student_id"));

        clickRow(students, 1);
        // Selecting the row alone does not switch; tapping the avatar in that row does.
        students.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rivHeader).performClick();
        await("the other student", () -> "王小红".equals(((TextView) cards.findViewById(R.id.tvName)).getText().toString()));
        // Switching is stored on the server as user 1's current student.
        assertEquals("2", Store.s(server.store().find("users", 1), "_current_student_id"));
        // Student 2 has no cards, so the list holds only its single empty row of non-zero view
        // type.
        await("no cards of hers", () -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) != 0);
    }

    @Test
    public void aCardsUsesAndTheLessonsItBuys() {
        login();
        StudyCardActivity cards = launch(StudyCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.rcy_list);
        await("the cards", () -> list.getAdapter().getItemCount() == 2);
        clickRow(list, 0);
        // Tapping the card's background opens its details; follow launches the activity the list
        // started.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_bg).performClick();
        StudyCardDetailsActivity details = follow(cards, StudyCardDetailsActivity.class);
        RecyclerView uses = details.findViewById(R.id.rcyList);
        await("the card's uses", () -> uses.getAdapter() != null && uses.getAdapter().getItemCount() == 2);
        // Clicking the first use opens that lesson's detail screen, with the lesson id as an
        // extra.
        clickRow(uses, 0);
        // The newest card first: the co-branded one, used up on two lessons of its base.
        assertEquals("候鸟观察日", ((TextView) uses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3", awaitStarted(null, CurriculumDetailComNewActivity.class).getStringExtra("id"));

        // "More lessons": what the student's usable cards buy (the general card: its three lessons).
        ((androidx.viewpager.widget.ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The lessons fragment is only known after the pager moves to it, so it is searched for
        // among the activity's fragments.
        RecyclerView lessons = null;
        for (androidx.fragment.app.Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyCarLessonsFragment) {
                lessons = f.getView().findViewById(R.id.rcyList);
            }
        }
        RecyclerView lessonList = lessons;
        // Three lessons plus one footer row make four adapter items.
        await("the lessons (and the list's footer)", () -> lessonList.getAdapter().getItemCount() == 3 + 1);
    }

    @Test
    public void anotherCardAfterLoadingMoreShowsOnlyItsOwnUses() {
        // The first card (id 2) gets ten uses, so its list pages once more.
        for (int i = 0; i < 8; i++) {
            JsonObject rec = new JsonObject();
            rec.addProperty("_card_id", "2");
            rec.addProperty("lesson_id", "1");
            rec.addProperty("created_at", "2026-01-0" + (i + 1) + " 08:00:00");
            server.store().insert("card_records", rec);
        }
        login();
        StudyCardActivity cards = launch(StudyCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.rcy_list);
        await("the cards", () -> list.getAdapter().getItemCount() == 2);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_bg).performClick();
        StudyCardDetailsActivity details = follow(cards, StudyCardDetailsActivity.class);
        StudyCarFragment usesFragment = null;
        for (androidx.fragment.app.Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyCarFragment) {
                usesFragment = (StudyCarFragment) f;
            }
        }
        RecyclerView uses = usesFragment.getView().findViewById(R.id.rcyList);
        // Ten uses fill the first page, so loading more is still allowed.
        await("the card's ten uses", () -> uses.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) usesFragment.getView().findViewById(R.id.srlPage)).autoLoadMore();
        settle();
        // An empty page must leave the ten rows as they are, with nothing appended or repeated.
        await("the empty second page", () -> uses.getAdapter().getItemCount() == 10);

        // Scrolling to the other card (id 1) lists its two uses only, from its first page.
        usesFragment.setDataId("1");
        // Two rows show the list was replaced and paging restarted from the first page, not
        // appended after card 2's ten.
        await("the other card's two uses", () -> uses.getAdapter().getItemCount() == 2);
        clickRow(uses, 0);
        // The first use of card 1 is on lesson 4.
        assertEquals("4", awaitStarted(null, CurriculumDetailComNewActivity.class).getStringExtra("id"));
    }
}
