/*
 * Tests imprint videos against the stub server. Opening one checks the extras the list passes to
 * the video screen and the server's play count. The paging test adds store rows before launch so
 * that a second page exists.
 */
package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activitystudy.ImprintListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;

import org.junit.Test;

/** Imprint videos: the list, a video, and paging that fetches the next page. */
public class ImprintsTest extends DiscoverSupport {

    @Test
    public void openAnImprintVideo() {
        ImprintListActivity list = launch(ImprintListActivity.class);
        RecyclerView rows = awaitRows(list, R.id.rcy_list, 5);
        assertTrue(texts(rows.getChildAt(1)).contains("长城脚下的历史课"));
        click(rowView(rows, 1, R.id.ll_item));
        Intent video = started(VideoDetailActivity.class);
        assertEquals("长城脚下的历史课", video.getStringExtra("title"));
        assertTrue(video.getStringExtra("url").endsWith("upload/seed/imprint-2.mp4"));
        assertTrue("the cover is the item's image", video.getStringExtra("imgurl").endsWith("upload/seed/imprint-2.png"));
        // After the tap, played_count of imprint 2 reads 981 in the store.
        assertEquals(981, server.store().find("imprints", 2).get("played_count").getAsInt());
        VideoDetailActivity player = launch(VideoDetailActivity.class, video);
        // The video screen stays open on the extras taken from the list row.
        assertTrue(!player.isFinishing());
    }

    @Test
    public void loadingMoreFetchesTheNextPage() {
        // Six copies of imprint 1 are added without ids. The first page shows ten rows and loading
        // more gives exactly eleven, so page 2 brings one row.
        for (int i = 0; i < 6; i++) {
            JsonObject o = server.store().find("imprints", 1).deepCopy();
            o.remove("id");
            o.addProperty("title", "更多印记 " + i);
            server.store().insert("imprints", o);
        }
        ImprintListActivity list = launch(ImprintListActivity.class);
        RecyclerView rows = awaitRows(list, R.id.rcy_list, 10);
        ((SmartRefreshLayout) list.findViewById(R.id.srl_page)).autoLoadMore();
        // The count is compared with == rather than >=, so a page 2 that repeated the first page's
        // rows would fail.
        await("page 2", () -> rows.getAdapter().getItemCount() == 11);
    }
}
