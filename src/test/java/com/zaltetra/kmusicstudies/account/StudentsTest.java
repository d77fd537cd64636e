/*
 * Robolectric tests that drive the student forms (AddStudyActivity, EditStudyActivity) and the
 * class list through their widgets, then check what the test server's store holds. Each test logs
 * in, launches an activity, fills EditTexts and SettingBars, and answers picker dialogs found
 * among Robolectric's shown dialogs. Replies arrive asynchronously, so every check on a list,
 * toast or record first waits with await or awaitToast. pickSchoolGradeAndClass is the shared path
 * through the school chooser and the grade and class pickers. It must run on an already launched
 * form, because it hands the chooser's result back to that form.
 */
package com.zaltetra.kmusicstudies.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activitystudy.ChooseSchoolsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.AddStudyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.CleassListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.EditStudyActivity;
import com.zaltetra.kmusicstudies.widget.WheelView;
import com.zaltetra.widget.layout.SettingBar;

import org.junit.Test;

import java.util.List;

import server.Store;

/** Adding and editing a student (school, grade and class pickers) and the student's classes. */
public class StudentsTest extends AccountSupport {

    /**
     * SettingBars show each picked value as their right-hand text, so this is how the tests read a
     * selection; an id that is not a SettingBar fails with a ClassCastException.
     */
    private static String right(android.app.Activity a, int id) {
        return ((SettingBar) a.findViewById(id)).getRightText().toString();
    }

    /**
     * setText replaces the field's text at once, with no simulated key presses; any TextWatchers
     * on the field still fire.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the first school of the default area on ChooseSchoolsActivity, then its first grade and class. */
    private void pickSchoolGradeAndClass(android.app.Activity form) {
        // The click makes the form start the chooser, and awaitStarted captures that intent so its
        // extras reach the chooser unchanged.
        click(form, R.id.sb_selct_school);
        Intent started = awaitStarted(form, ChooseSchoolsActivity.class);
        ChooseSchoolsActivity schools = launch(ChooseSchoolsActivity.class, started);
        RecyclerView list = schools.findViewById(R.id.rcyList);
        // Schools load asynchronously; the row count and the count label must both show the three
        // schools of the default area.
        await("the area's schools", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("3", ((TextView) schools.findViewById(R.id.tv_school_num)).getText().toString());
        // Clicking the first row picks it, and the chooser finishes right away, as the next
        // assertion checks.
        clickRow(list, 0);
        assertTrue(schools.isFinishing());
        // The chooser was launched by hand, so its result is passed back to the form explicitly;
        // without this the school bar would not change.
        returnResult(form, started, schools);
        assertEquals("海港区实验小学", right(form, R.id.sb_selct_school));

        click(form, R.id.choose_year);
        // The grade picker opens with "三年级" preselected, so confirming without turning the wheel
        // picks that grade.
        awaitDialog(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        assertEquals("三年级", right(form, R.id.choose_year));
        click(form, R.id.choose_class);
        // The class list comes from the server, so this waits until the picker dialog is showing.
        await("the class picker", () -> !"请选择".equals(right(form, R.id.choose_class)) || dialogWith(R.id.tv_ok) != null);
        // Confirming without turning the wheel takes the preselected class, "三年级二班".
        dialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        assertEquals("三年级二班", right(form, R.id.choose_class));
    }

    /**
     * Returns the first showing dialog that contains the view, or null, without waiting; callers
     * poll it inside await. The isShowing check skips any listed dialog that has already been
     * dismissed, such as an earlier picker with the same tv_ok button.
     */
    private Dialog dialogWith(int id) {
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void addAStudentWithSchoolAndClass() {
        login();
        AddStudyActivity add = launch(AddStudyActivity.class);
        // Submitting the empty form must stop at the name check and show its toast.
        clickRight(add);
        awaitToast("请输入学员姓名");

        type(add, R.id.et_name, "王小刚");
        click(add, R.id.sb_study_sex);
        // Confirming the sex dialog as it opens picks "男".
        awaitDialog(R.id.tv_ui_confirm).findViewById(R.id.tv_ui_confirm).performClick();
        assertEquals("男", right(add, R.id.sb_study_sex));
        type(add, R.id.et_study_num, "13030220180101001X");
        type(add, R.id.et_study_patriarch_names, "王芳");
        type(add, R.id.et_study_patriarch_phone, "13800000001");
        click(add, R.id.sb_study_patriarch_relation);
        // Row 1 of the relation menu is "妈妈".
        clickRow(awaitDialog(R.id.rv_menu_list).findViewById(R.id.rv_menu_list), 1);
        assertEquals("妈妈", right(add, R.id.sb_study_patriarch_relation));
        pickSchoolGradeAndClass(add);

        clickRight(add);
        awaitToast("添加成功");
        await("the form to close", add::isFinishing);
        // Exactly one matching row shows the submit was sent once.
        List<JsonObject> added = server.store().where("students", "name", "王小刚");
        assertEquals(1, added.size());
        JsonObject st = added.get(0);
        assertEquals("2", Store.s(st, "type"));
        // The new student's membership row points at class 11, the class picked in
        // pickSchoolGradeAndClass.
        assertEquals("11", Store.s(server.store().where("school_members", "_student_id", Store.s(st, "id")).get(0), "class_id"));
    }

    @Test
    public void theServerChecksTheIdCard() {
        login();
        AddStudyActivity add = launch(AddStudyActivity.class);
        type(add, R.id.et_name, "王小刚");
        click(add, R.id.sb_study_sex);
        awaitDialog(R.id.tv_ui_confirm).findViewById(R.id.tv_ui_confirm).performClick();
        type(add, R.id.et_study_patriarch_names, "王芳");
        type(add, R.id.et_study_patriarch_phone, "13800000001");
        click(add, R.id.sb_study_patriarch_relation);
        clickRow(awaitDialog(R.id.rv_menu_list).findViewById(R.id.rv_menu_list), 1);
        // A four-digit number is malformed and is rejected with the format toast.
        type(add, R.id.et_study_num, "1303");
        clickRight(add);
        awaitToast("身份证号格式不正确");
        // A well-formed number that already belongs to a stored student brings the duplicate toast
        // from the server.
        type(add, R.id.et_study_num, "130302201705010012");
        clickRight(add);
        awaitToast("该身份证号的学员已存在");
        // Neither submit added a student; the store still holds only its two.
        assertEquals(2, server.store().all("students").size());
    }

    @Test
    public void editAStudentAndMoveItToAnotherClass() {
        login();
        // The "id" extra selects student 1, whose record the form loads from the server.
        EditStudyActivity edit = launch(EditStudyActivity.class, new Intent(app, EditStudyActivity.class).putExtra("id", "1"));
        await("the student's record", () -> "王小明".equals(((EditText) edit.findViewById(R.id.study_name)).getText().toString()));
        assertEquals("三年级二班", right(edit, R.id.choose_class));
        assertEquals("照片已上传", right(edit, R.id.sb_study_ficeinfo));
        // Each of the student's memberships is shown as "school grade+class", joined with "、".
        assertEquals("海港区实验小学 二年级二班、海港区实验小学 三年级二班",
                ((TextView) edit.findViewById(R.id.tv_school_names)).getText().toString());

        click(edit, R.id.choose_year);
        Dialog grades = awaitDialog(R.id.tv_ok);
        ((WheelView) grades.findViewById(R.id.list)).setSeletion(1);
        grades.findViewById(R.id.tv_ok).performClick();
        assertEquals("二年级", right(edit, R.id.choose_year));
        // The grade and class pickers both have a tv_ok button, so the grade dialog must be gone
        // before the next lookup; otherwise dialogWith could return it instead of the class
        // picker.
        await("the grade picker to close", () -> !grades.isShowing());
        click(edit, R.id.choose_class);
        await("the class picker", () -> dialogWith(R.id.tv_ok) != null);
        dialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        assertEquals("二年级二班", right(edit, R.id.choose_class));
        type(edit, R.id.et_study_patriarch_names, "王大伟");
        clickRight(edit);
        awaitToast("保存成功");
        await("the form to close", edit::isFinishing);
        // The saved record carries both edits: the new parent name and the class picked for the
        // new grade.
        JsonObject st = server.store().find("students", 1);
        assertEquals("王大伟", Store.s(st, "parent_name"));
        assertEquals("二年级二班", Store.s(st, "class_name"));
    }

    @Test
    public void anotherGradeDropsTheClassOfTheFormerOne() {
        login();
        AddStudyActivity add = launch(AddStudyActivity.class);
        type(add, R.id.et_name, "王小刚");
        click(add, R.id.sb_study_sex);
        awaitDialog(R.id.tv_ui_confirm).findViewById(R.id.tv_ui_confirm).performClick();
        type(add, R.id.et_study_num, "13030220180101001X");
        type(add, R.id.et_study_patriarch_names, "王芳");
        type(add, R.id.et_study_patriarch_phone, "13800000001");
        click(add, R.id.sb_study_patriarch_relation);
        clickRow(awaitDialog(R.id.rv_menu_list).findViewById(R.id.rv_menu_list), 1);
        pickSchoolGradeAndClass(add);

        // The grade is changed after a class was already picked.
        click(add, R.id.choose_year);
        Dialog grades = awaitDialog(R.id.tv_ok);
        ((WheelView) grades.findViewById(R.id.list)).setSeletion(1);
        grades.findViewById(R.id.tv_ok).performClick();
        assertEquals("二年级", right(add, R.id.choose_year));
        // A new grade clears the class bar back to its prompt, because the old class belongs to
        // the former grade.
        assertEquals("请选择", right(add, R.id.choose_class));
        clickRight(add);
        awaitToast("添加成功");
        JsonObject st = server.store().where("students", "name", "王小刚").get(0);
        // With no class picked, the student is saved without any membership row.
        assertTrue(server.store().where("school_members", "_student_id", Store.s(st, "id")).isEmpty());
    }

    @Test
    public void theRelationMenuHasEachRelationOnceAfterAFacePhoto() {
        login();
        EditStudyActivity edit = launch(EditStudyActivity.class, new Intent(app, EditStudyActivity.class).putExtra("id", "1"));
        await("the student's record", () -> "王小明".equals(((EditText) edit.findViewById(R.id.study_name)).getText().toString()));
        click(edit, R.id.sb_study_patriarch_relation);
        Dialog first = awaitDialog(R.id.rv_menu_list);
        // The menu size is recorded before the event, so it can be compared afterwards.
        int relations = ((RecyclerView) first.findViewById(R.id.rv_menu_list)).getAdapter().getItemCount();
        first.dismiss();

        // What EditFaceInfoActivity posts once the face photo is saved.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent("Resher_FACE_SUCCESS"));
        // settle lets the posted event reach the activity before the menu is opened again.
        settle();
        click(edit, R.id.sb_study_patriarch_relation);
        RecyclerView menu = awaitDialog(R.id.rv_menu_list).findViewById(R.id.rv_menu_list);
        // An unchanged count means handling the event did not append the relations a second time.
        assertEquals(relations, menu.getAdapter().getItemCount());
    }

    @Test
    public void theStudentsClassesAndAnEmptyList() {
        login();
        CleassListActivity classes = launch(CleassListActivity.class);
        RecyclerView list = classes.findViewById(R.id.rcy_cleass_list);
        // The adapter is set only once the reply arrives, so it is checked for null before the two
        // rows are counted.
        await("the classes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Clicking the first row must not disturb the list; row 1 is still bound and shows its
        // class.
        clickRow(list, 0);
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_cleass);
        assertEquals("海港区实验小学 三年级二班", name.getText().toString());

        // Student 2 has no classes.
        CleassListActivity none = launch(CleassListActivity.class, new Intent(app, CleassListActivity.class).putExtra("id", "2"));
        RecyclerView empty = none.findViewById(R.id.rcy_cleass_list);
        // An empty list is shown as one row of a non-zero view type instead of no rows at all.
        await("the empty list", () -> empty.getAdapter() != null && empty.getAdapter().getItemCount() == 1
                && empty.getAdapter().getItemViewType(0) != 0);
    }
}
