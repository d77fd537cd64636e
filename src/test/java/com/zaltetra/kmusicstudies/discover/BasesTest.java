/*
 * Drives the base and institution screens against the in-process stub server through
 * DiscoverSupport, one test per flow. Each flow taps a list row, launches the intent that tap
 * started, then reads the launched screen's texts. nextStarted polls for the next intent the app
 * fires, so each screen is launched only after the screen before it has asked for it. The paging
 * test edits the server store before launch, adding lessons and linking them to base 1, and
 * removes the base for a moment so that one page request fails.
 */
package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.growup.LifePointsBean;
import com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.base.BaseMainActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.base.ClassStyleActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.base.baseArea_LifeClassActivity;
import com.zaltetra.kmusicstudies.ui.fragment.Institutions_BFragment;
import com.zaltetra.kmusicstudies.ui.fragment.quality.BaseCurriculumListActivity;
import com.zaltetra.kmusicstudies.ui.fragment.quality.BaseListsActivity;

import org.junit.Test;

/** Bases and institutions: the bases, a base's home page and its lessons, a base or company
 * detail with its tabs, and the bases that teach a course. */
public class BasesTest extends DiscoverSupport {

    /**
     * Unlike DiscoverSupport.started, which settles once and asserts, this keeps settling the
     * looper until an intent appears. getNextStartedActivity takes that intent off Robolectric's
     * queue, so each call yields a different one. The one-element array lets the lambda keep the
     * intent, since a lambda cannot assign a local.
     */
    private Intent nextStarted() {
        final Intent[] i = new Intent[1];
        await("a screen to start", () -> (i[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null);
        return i[0];
    }

    @Test
    public void browseBasesAndABaseHomePage() {
        InstitutionsListActivity list = launch(InstitutionsListActivity.class);
        RecyclerView rows = awaitRows(list, R.id.rcy_list, 3);
        assertTrue(texts(rows.getChildAt(0)).contains("北戴河湿地研学基地"));
        click(rows.getChildAt(0));
        Intent home = nextStarted();
        // Only the target of the started intent is checked here; that same intent is then
        // launched, so the home screen gets the extras the row tap put on it.
        assertEquals(BaseMainActivity.class.getName(), home.getComponent().getClassName());
        BaseMainActivity base = launch(BaseMainActivity.class, home);
        awaitText(base, R.id.tv_title, "北戴河湿地研学基地");
        await("schools", () -> text(base, R.id.school_num).contains("12"));

        click(base, R.id.classStyle);
        // classStyle is clicked on the base home screen, and the photo screen is launched from the
        // intent that click started.
        ClassStyleActivity photos = launch(ClassStyleActivity.class, nextStarted());
        RecyclerView images = awaitRows(photos, R.id.recy_list, 3);
        // a tapped photo opens the viewer on it
        click(images.findViewHolderForAdapterPosition(1).itemView);
        ImageCollectionActivity viewer = launch(ImageCollectionActivity.class, nextStarted());
        // Adapter position 1 is the second of the three photos, so the one-based counter reads 2
        // over 3.
        assertEquals("2/3", text(viewer, R.id.tv_num));

        click(base, R.id.areaClass);
        baseArea_LifeClassActivity tours = launch(baseArea_LifeClassActivity.class, nextStarted());
        RecyclerView lessons = awaitRows(tours, R.id.rcy_list, 2);
        assertTrue(texts(lessons).contains("海滨湿地研学营"));
    }

    @Test
    public void baseAndCompanyDetailTabs() {
        // Extras pass as name, value pairs: type 1 with base_id 1 loads the seeded base, and type
        // 2 below loads a company.
        InstitutionsActivity base = launch(InstitutionsActivity.class, "type", "1", "base_id", "1");
        awaitText(base, R.id.title, "北戴河湿地研学基地");
        // detail, area study, growth lessons, news: four pages.
        await("tabs", () -> ((androidx.viewpager.widget.ViewPager) base.findViewById(R.id.viewPager)).getAdapter() != null
                && ((androidx.viewpager.widget.ViewPager) base.findViewById(R.id.viewPager)).getAdapter().getCount() == 4);
        // The opening time is searched across the texts of every page built under the pager, so it
        // passes whichever tab holds it once that page exists.
        await("opening time", () -> texts(base.findViewById(R.id.viewPager)).contains("每天 08:30-17:00"));

        InstitutionsActivity company = launch(InstitutionsActivity.class, "type", "2", "base_id", "2");
        awaitText(company, R.id.title, "冀东科普研学中心");
        // a company without news or growth lessons: detail, area study, news.
        await("tabs", () -> ((androidx.viewpager.widget.ViewPager) company.findViewById(R.id.viewPager)).getAdapter() != null
                && ((androidx.viewpager.widget.ViewPager) company.findViewById(R.id.viewPager)).getAdapter().getCount() == 3);

        // a company whose two bases both teach one point lists that point once
        InstitutionsActivity two = launch(InstitutionsActivity.class, "type", "2", "base_id", "1");
        // Scans the attached fragments for the first Institutions_BFragment that has a view and
        // judges only its list. Until one is attached the lambda returns false and await keeps
        // settling. The count is compared with ==, so a repeated point that added a fourth row
        // would fail.
        await("its growth lessons", () -> {
            for (androidx.fragment.app.Fragment f : two.getSupportFragmentManager().getFragments()) {
                if (f instanceof Institutions_BFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.rcy_list);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
                }
            }
            return false;
        });
    }

    @Test
    public void basesTeachingACourse() {
        BaseListsActivity bases = launch(BaseListsActivity.class, "point_id", "4");
        RecyclerView rows = awaitRows(bases, R.id.rv_list, 2);
        assertTrue(texts(rows).contains("八达岭长城文化基地"));
        click(rowView(rows, 0, R.id.ll_all_class));
        BaseCurriculumListActivity courses = follow(BaseCurriculumListActivity.class);
        RecyclerView points = awaitRows(courses, R.id.rcyList, 2);
        assertTrue(texts(points).contains("超市购物小达人"));
    }

    @Test
    public void aFailedThirdPageIsAskedForAgainNotTheSecond() {
        // Base 1 teaches thirty points: three pages.
        for (int i = 1; i <= 28; i++) {
            // deepCopy leaves the stored lesson 1 untouched, and removing the id keeps the copy
            // from carrying lesson 1's id. The id read back from insert's result is what
            // base_points links to base 1.
            JsonObject l = server.store().find("life_lessons", 1).deepCopy();
            l.remove("id");
            l.addProperty("name", "更多课程 " + i);
            JsonObject point = server.store().insert("life_lessons", l);
            JsonObject bp = new JsonObject();
            bp.addProperty("base_id", "1");
            bp.addProperty("point_id", point.get("id").getAsString());
            server.store().insert("base_points", bp);
        }
        BaseCurriculumListActivity courses = launch(BaseCurriculumListActivity.class, "id", "1");
        // The first page shows ten rows and page 2 brings the count to exactly twenty, so a page
        // holds ten.
        RecyclerView rows = awaitRows(courses, R.id.rcyList, 10);
        SmartRefreshLayout page = courses.findViewById(R.id.srlPage);
        page.autoLoadMore();
        await("page 2", () -> rows.getAdapter().getItemCount() == 20);
        // Page 3 is refused once (the base is gone for a moment), then asked for again.
        JsonObject base = server.store().find("bases", 1);
        server.store().remove("bases", 1);
        // autoLoadMore reports whether a load began, so await calls it again until the layout
        // accepts one; the toast then shows the server refused that request.
        await("the third page asked for", page::autoLoadMore);
        awaitToast("基地不存在");
        server.store().insert("bases", base);
        await("the third page asked for again", page::autoLoadMore);
        await("page 3", () -> rows.getAdapter().getItemCount() == 30);
        // Counting distinct names catches a wrong retry. If page 2 were fetched again instead of
        // page 3, the list could still reach thirty rows but hold only twenty names, and this set
        // would hold twenty.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            names.add(((LifePointsBean.DataBean) o).getName());
        }
        assertEquals(30, names.size());
    }
}
