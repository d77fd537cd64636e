/*
 * Exercises the message centre against the stub server's notifications and feedbacks. The tests
 * rely on the centre's four kinds keeping their row order: 0 system, 1 course, 2 comment, 3 like.
 * openKind opens one kind and waits for an exact notice count from the seed data. row and text
 * read the views of a bound row, so they are used only after clickRow has laid out that list. Read
 * state is checked in the store, and in the centre's badge after the centre is resumed.
 */
package com.zaltetra.kmusicstudies.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeWorkDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.messagenotification.CommentNoticeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.messagenotification.CourseNoticeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.messagenotification.LikeMessageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.messagenotification.MessageNotificationActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.messagenotification.SystemNotificationActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.AdviceFeedbackActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.TimetableActivity;
import com.zaltetra.kmusicstudies.widget.FlowTagLayout.FlowTagLayout;

import org.junit.Test;

import java.util.List;

import server.Store;

/** The message centre, reading notices and following them, and feedback (answered with a notice). */
public class MessagesTest extends AccountSupport {

    /**
     * Throws NullPointerException when row POS has no bound view holder. Callers therefore run
     * clickRow on the same list first; its layout, 1080 wide and up to 4000 tall, binds the rows
     * that fit.
     */
    private static View row(RecyclerView list, int pos) {
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void readSystemNoticesAndFollowOne() {
        login();
        MessageNotificationActivity centre = launch(MessageNotificationActivity.class);
        RecyclerView kinds = centre.findViewById(R.id.recy_list);
        // The kinds come from the server, so the count is awaited before any click.
        await("the four kinds", () -> kinds.getAdapter().getItemCount() == 4);
        clickRow(kinds, 2);
        Intent comments = awaitStarted(centre, CommentNoticeActivity.class);
        // The comment kind passes type "comment" to its screen.
        assertEquals("comment", comments.getStringExtra("type"));
        // Row 0, the system kind, shows its unread badge while it has unread notices.
        assertEquals(View.VISIBLE, row(kinds, 0).findViewById(R.id.ll_nums).getVisibility());
        assertTrue(text(row(kinds, 2), R.id.tv_comment).contains("观察记录"));

        clickRow(kinds, 0);
        SystemNotificationActivity system = follow(centre, SystemNotificationActivity.class);
        RecyclerView notices = system.findViewById(R.id.rcy_list);
        await("the system notices", () -> notices.getAdapter().getItemCount() == 3);
        clickRow(notices, 0);
        // The first system notice opens course 1.
        assertEquals("1", awaitStarted(system, CurriculumDetailComNewActivity.class).getStringExtra("id"));
        // the read request goes out beside the one whose answer opens the course
        await("the notice read", () -> "1".equals(Store.s(server.store().find("notifications", 1), "is_read")));

        clickRight(system);
        // The title bar's right button marks every system notice read; the wait checks the store,
        // not the screen.
        await("all system notices read", () -> server.store().filter("notifications",
                o -> "system".equals(Store.s(o, "_type")) && !"1".equals(Store.s(o, "is_read"))).isEmpty());
        // The badge changes only after the centre is shown again and reloads.
        resume(centre);
        await("the badge to go", () -> row(kinds, 0).findViewById(R.id.ll_nums).getVisibility() == View.GONE);
    }

    /** Opens kind ROW of the message centre and waits for its COUNT notices. */
    private RecyclerView openKind(MessageNotificationActivity centre, int row, Class<? extends android.app.Activity> screen, int count) {
        RecyclerView kinds = centre.findViewById(R.id.recy_list);
        await("the four kinds", () -> kinds.getAdapter().getItemCount() == 4);
        clickRow(kinds, row);
        RecyclerView list = follow(centre, screen).findViewById(R.id.rcy_list);
        // The count is compared exactly, so seed data that adds or drops a notice of that kind
        // fails here.
        await(count + " notices", () -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void commentCourseAndLikeNotices() {
        login();
        MessageNotificationActivity centre = launch(MessageNotificationActivity.class);
        RecyclerView comments = openKind(centre, 2, CommentNoticeActivity.class, 1);
        clickRow(comments, 0);
        assertEquals("李老师", text(row(comments, 0), R.id.tv_name));
        // The homework screen is started from the application, not from the comment screen, so it
        // is awaited with null.
        assertEquals("1", awaitStarted(null, HomeWorkDetailsActivity.class).getStringExtra("id"));

        // The same centre is reused for each kind; openKind follows the next screen the centre
        // starts.
        RecyclerView lessons = openKind(centre, 1, CourseNoticeActivity.class, 2);
        clickRow(lessons, 0);
        assertTrue(text(row(lessons, 0), R.id.tv_comment).contains("李老师"));
        // The course notice opens the timetable, also started from the application.
        awaitStarted(null, TimetableActivity.class);
        RecyclerView likes = openKind(centre, 3, LikeMessageActivity.class, 1);
        clickRow(likes, 0);
        assertEquals("李老师赞了王小明的打卡。", text(row(likes, 0), R.id.tv_comment));
    }

    @Test
    public void feedbackIsStoredAndAnswered() {
        login();
        AdviceFeedbackActivity feedback = launch(AdviceFeedbackActivity.class);
        click(feedback, R.id.tv_submit);
        // Submitting with no description gives the empty-description toast, and nothing is stored.
        awaitToast("问题描述不能为空");
        FlowTagLayout tags = feedback.findViewById(R.id.ftl_scope);
        // The four feedback types arrive from the server and fill the tag layout later, hence the
        // wait.
        await("the feedback types", () -> tags.getChildCount() == 4);
        tags.getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.et_comment)).setText("课程详情页图片加载慢");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000001");
        click(feedback, R.id.tv_submit);
        awaitToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
        List<JsonObject> stored = server.store().all("feedbacks");
        assertEquals(1, stored.size());
        // The tag at index 1 is stored as feedback type id "2".
        assertEquals("2", Store.s(stored.get(0), "feedback_type_id"));

        SystemNotificationActivity system = launch(SystemNotificationActivity.class, new Intent(app, SystemNotificationActivity.class)
                .putExtra("type", "system").putExtra("title", "系统通知"));
        RecyclerView notices = system.findViewById(R.id.rcy_list);
        // The three seeded system notices plus the answer to this feedback make four.
        await("the answer among the notices", () -> notices.getAdapter().getItemCount() == 4);
        clickRow(notices, 0);
        // The answer comes first in the list and quotes the submitted description.
        assertTrue(text(row(notices, 0), R.id.tv_comment).contains("课程详情页图片加载慢"));
    }
}
