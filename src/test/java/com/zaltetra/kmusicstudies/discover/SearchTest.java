/*
 * Drives SearchStudyActivity through its search box and checks both what the screen shows and what
 * the server's store holds afterwards. Each query goes through search(), and the tests then wait
 * with await and awaitRows until the list or the store reaches the expected state. The first test
 * covers the search history from its creation to its deletion, plus the empty result. The second
 * checks that the page count is reset when the keyword changes.
 */
package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.SearchStudyActivity;

import org.junit.Test;

/** Lesson search: results, the history it keeps, clearing it, and a search that finds nothing. */
public class SearchTest extends DiscoverSupport {

    /**
     * Sets the keyword and fires IME_ACTION_SEARCH on the box, the same action a keyboard's search
     * key sends, so the activity's editor-action listener starts the query.
     */
    private void search(SearchStudyActivity a, String k) {
        EditText box = a.findViewById(R.id.et_search);
        box.setText(k);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchKeepsHistoryAndClearsIt() {
        SearchStudyActivity a = launch(SearchStudyActivity.class);
        // Waiting for the hot tags first lets the screen's initial loads land before the history
        // hint is checked.
        await("hot searches", () -> texts(a.findViewById(R.id.ftl_search_hot)).contains("长城"));
        // Nothing has been searched yet, so the hint for an empty history is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_history_hint).getVisibility());

        search(a, "湿地");
        RecyclerView results = awaitRows(a, R.id.recy_hist, 2);
        await("results", () -> texts(results).contains("海滨湿地研学营") && texts(results).contains("滨海湿地亲子周末"));
        // One search stores exactly one history record.
        assertEquals(1, server.store().all("search_histories").size());

        // A fresh launch has to read the history back from the server.
        SearchStudyActivity again = launch(SearchStudyActivity.class);
        await("history", () -> texts(again.findViewById(R.id.ftl_search_history)).contains("湿地"));
        click(again, R.id.ll_del_history);
        // Deleting asks for confirmation first, and tv_ui_sure in that latest dialog confirms it.
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_sure));
        await("history cleared", () -> server.store().all("search_histories").isEmpty()
                && again.findViewById(R.id.ll_search_history_hint).getVisibility() == View.VISIBLE);

        // A search that finds nothing says so.
        search(again, "火星");
        // No match still yields one row, the empty view, in the same list.
        RecyclerView none = awaitRows(again, R.id.recy_hist, 1);
        await("empty view", () -> texts(none).contains("很抱歉，没有找到您搜索的课程"));
    }

    /** A new search after loading more results starts again from its first page. */
    @Test
    public void aNewSearchAfterLoadingMoreStartsAtPageOne() {
        // Ten copies of the first lesson, named 湿地课0 to 湿地课9, join the two seeded wetland lessons,
        // for 12 matches. The test expects the first page to stop at 10 of them.
        for (int i = 0; i < 10; i++) {
            JsonObject l = server.store().all("travel_lessons").get(0).deepCopy();
            // The copied id is dropped so the copies do not carry the source lesson's id.
            l.remove("id");
            l.addProperty("name", "湿地课" + i);
            server.store().insert("travel_lessons", l);
        }
        SearchStudyActivity a = launch(SearchStudyActivity.class);
        search(a, "湿地");
        awaitRows(a, R.id.recy_hist, 10);
        // autoLoadMore returns true only when it starts a load, so this proves page two was
        // requested.
        assertTrue(((SmartRefreshLayout) a.findViewById(R.id.srl_page)).autoLoadMore());
        RecyclerView results = awaitRows(a, R.id.recy_hist, 12);

        search(a, "长城");
        // Exactly one item means the old keyword's pages were replaced, not kept or appended to.
        await("only the new results", () -> results.getAdapter().getItemCount() == 1
                && texts(laidOut(results)).contains("长城文化实践营"));
    }
}
