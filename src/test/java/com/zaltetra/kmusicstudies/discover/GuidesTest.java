/*
 * Exercises the guides: the list, a guide's detail with its lessons, unlock link and video, and a
 * second guide whose lesson opens a growth course. Each screen is launched from the intent the
 * screen before it started. The video is checked through Robolectric's VideoView shadow, with the
 * prepared callback fired by hand.
 */
package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.TravelActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.CourseGuideDetaileActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.CourseGuideListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerView;

import org.junit.Test;

/** Course / service guides: the list, a guide with its lessons, and where it leads. */
public class GuidesTest extends DiscoverSupport {

    @Test
    public void readAGuideAndOpenItsLessons() {
        CourseGuideListActivity list = launch(CourseGuideListActivity.class);
        RecyclerView rows = awaitRows(list, R.id.rcy_list, 2);
        assertTrue(texts(rows.getChildAt(0)).contains("如何陪孩子完成第一次研学"));
        click(rowView(rows, 0, R.id.ll_item));
        CourseGuideDetaileActivity guide = follow(CourseGuideDetaileActivity.class);
        awaitText(guide, R.id.tv_name, "如何陪孩子完成第一次研学");
        // Once the detail has loaded, the guide's views_count in the store reads 357.
        assertEquals("357", server.store().find("lesson_guides", 1).get("views_count").getAsString());

        RecyclerView lessons = awaitRows(guide, R.id.rcy_list, 2);
        assertTrue(texts(lessons).contains("滨海湿地亲子周末"));
        click(rowView(lessons, 0, R.id.ll_item));
        Intent tour = started(FragmentCopyActivity.class);
        assertEquals("1", tour.getStringExtra("id"));

        // tv_unlock must be shown before it is tapped; tapping it starts TravelActivity.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_unlock).getVisibility());
        click(guide, R.id.tv_unlock);
        started(TravelActivity.class);

        click(guide, R.id.iv_start); // the guide's video plays
        SuperPlayerView player = guide.findViewById(R.id.main_super_player_view);
        VideoView video = (VideoView) player.getChildAt(0);
        // The player's first child is the VideoView, whose URI is the server's base URL plus the
        // seeded video path.
        assertEquals(server.getUrl() + "upload/seed/guide-video-1.mp4", shadowOf(video).getVideoURIString());
        // Robolectric's VideoView never prepares media on its own, so the prepared listener is
        // called here, with no player, to move the view into the playing state.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(SuperPlayerView.PLAY_STATE_PLAYING, player.getPlayState());
    }

    @Test
    public void aGuidesGrowthCourseOpensWithItsCourse() {
        CourseGuideListActivity list = launch(CourseGuideListActivity.class);
        click(rowView(awaitRows(list, R.id.rcy_list, 2), 1, R.id.ll_item));
        CourseGuideDetaileActivity guide = follow(CourseGuideDetaileActivity.class);
        // The first lesson of the second guide is a growth course, which opens
        // CurriculumDetailComNewActivity rather than the tour screen.
        click(rowView(awaitRows(guide, R.id.rcy_list, 2), 0, R.id.ll_item));
        CurriculumDetailComNewActivity course = follow(CurriculumDetailComNewActivity.class);
        // The course name is searched across the whole view tree of the window.
        await("the course", () -> texts(course.getWindow().getDecorView()).contains("生活自理入门"));
    }
}
