/*
 * Robolectric tests of the family practice review and habit clock-in screens, run against a test
 * server whose seeded record ids the tests pass as intent extras. setUp starts the server and
 * signs in as the teacher before every test, so each screen loads with a valid token. The comment
 * test drives the task list, the detail screen and the input dialog, then reads the stored record
 * back from the server's store. The habit tests find a clock-in row by its visible audio block or
 * its two-image grid, tap it, and check either the play button's icon or the intent of the image
 * viewer that opens.
 */
package com.zaltetra.kmusicstudies.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activitystudy.FamilyPracticeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.FamilyPracticeDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HabitTeacherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 8 and 9 of the teacher tools: reviewing family practice, the habit clock-in task. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAndHabitTest {

    /**
     * Fresh per test; assertions read its server and store directly.
     */
    private TeacherSupport app;

    @Before
    public void setUp() throws Exception {
        app = TeacherSupport.start();
        app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void familyPracticeCommentIsStoredAndShown() {
        // The id and term_id extras choose the seeded practice task and term that the server
        // answers with.
        FamilyPracticeActivity tasks = app.launch(FamilyPracticeActivity.class, "id", "1", "term_id", "101");
        assertTrue(StartSupport.shows(tasks, "和家人一起观察一种海洋生物"));
        StartSupport.click(TeacherSupport.row(tasks.findViewById(R.id.list), 0));
        Activity detail = app.follow();
        assertTrue(detail instanceof FamilyPracticeDetailsActivity);
        assertTrue(TeacherSupport.has(detail, "我观察了海星"));

        StartSupport.click(detail.findViewById(R.id.dianping));
        // The dialog is found by the view it contains, the comment input.
        Dialog input = TeacherSupport.shown(R.id.ed_content);
        assertNotNull(input);
        ((EditText) input.findViewById(R.id.ed_content)).setText("观察得很仔细");
        StartSupport.click(input.findViewById(R.id.submit));
        // The comment is checked twice: first in the server's family_dones record 1 under
        // tutor_comment, then on the detail screen that is still open.
        assertEquals("观察得很仔细", app.server.store().find("family_dones", "1").get("tutor_comment").getAsString());
        assertTrue(TeacherSupport.has(detail, "观察得很仔细"));
    }

    @Test
    public void theHabitTaskShowsItsClockInDimensions() {
        HabitTeacherActivity habit = app.launch(HabitTeacherActivity.class, "id", "1", "term_id", "101");
        assertTrue("the task's clock-in dimensions", StartSupport.shows(habit, "阅读习惯"));
    }

    @Test
    public void aClockInsAudioPlaysWhenTapped() {
        // The shadow player is given a 60-second file with zero preparation delay for this URL, so
        // playback can prepare without any network read.
        String url = app.server.getUrl() + "upload/seed/lesson-1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        JsonObject audio = new JsonObject();
        audio.addProperty("id", "9");
        audio.addProperty("url", url);
        audio.addProperty("duration", "60");
        audio.addProperty("name", "朗读");
        // The audio object is added to clock post 1 in the store before the screen is launched, so
        // it is part of the first load.
        app.server.store().find("clock_posts", "1").add("audio", audio);
        HabitTeacherActivity habit = app.launch(HabitTeacherActivity.class, "id", "1", "term_id", "101");
        RecyclerView list = habit.findViewById(R.id.rcyList);
        View row = null;
        // Scans from row 1 upward until a row's audio block is shown; the loop has no upper bound,
        // so it ends only on such a row or on a failure inside row.
        for (int i = 1; row == null; i++) {
            View r = TeacherSupport.row(list, i);
            row = r.findViewById(R.id.rl_audio).isShown() ? r : null;
        }
        StartSupport.click(row.findViewById(R.id.iv_play));
        // The play button's background is compared by resource id: after the tap it must have been
        // created from the stop icon.
        assertEquals("the stop icon", R.drawable.list_content_icon_stop,
                shadowOf(row.findViewById(R.id.iv_play).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aTappedClockInImageOpensThatImage() {
        HabitTeacherActivity habit = app.launch(HabitTeacherActivity.class, "id", "1", "term_id", "101");
        RecyclerView list = habit.findViewById(R.id.rcyList);
        ViewGroup grid = null;
        // Picks the first row from 1 whose image grid holds exactly two children, so child 1 is
        // that post's second image.
        for (int row = 1; grid == null; row++) {
            ViewGroup g = TeacherSupport.row(list, row).findViewById(R.id.ninegridview);
            grid = g.getChildCount() == 2 ? g : null;
        }
        StartSupport.click(grid.getChildAt(1));
        // The viewer intent carries a serialized picture bean; its first entry's URL must end with
        // the seeded second image's file name.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AlbumPhotoAllotosBean shown = (AlbumPhotoAllotosBean) viewer.getSerializableExtra("picture");
        assertTrue(shown.getData().get(0).getImage().getUrl().endsWith("clock-post-1b.png"));
    }
}
