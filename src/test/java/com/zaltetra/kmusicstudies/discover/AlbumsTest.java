/*
 * Robolectric tests of the album screens. AlbumActivity lists course albums on its first page and
 * shows CollectionFragment's favourites on its second. CourseAlbumActivity shows an album's header
 * above its photos, and ImageCollectionActivity views, favourites and deletes the photos it gets
 * as an AlbumPhotoAllotosBean extra. Tests wait for the rows to render, then check the server
 * store's album_favorites and personal_photos tables.
 */
package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean;
import com.zaltetra.kmusicstudies.ui.activity.AlbunDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageCollectionActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.AlbumActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.CourseAlbumActivity;
import com.zaltetra.kmusicstudies.ui.fragment.album.CollectionFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Albums: a course album, favouriting a photo and seeing it among the favourites, the personal
 * album and deleting from it. */
public class AlbumsTest extends DiscoverSupport {

    @Test
    public void courseAlbumPhotoToFavourites() {
        AlbumActivity albums = launch(AlbumActivity.class);
        // Two album rows are shown, and the second names its class.
        RecyclerView rows = awaitRows(albums, R.id.rcy_list, 2);
        assertTrue(texts(rows.getChildAt(1)).contains("三年级二班"));
        click(rowView(rows, 1, R.id.ll_item));
        CourseAlbumActivity album = follow(CourseAlbumActivity.class);
        // The photos tab: the album header, then its three photos.
        RecyclerView grid = awaitRows(album, R.id.recy_hist, 4);
        await("header", () -> texts(grid.getChildAt(0)).contains("长城文化实践课"));
        click(rowView(grid, 1, R.id.ll_item));
        // The viewer gets all three of the album's photos, not just the one that was tapped.
        Intent viewer = started(ImageCollectionActivity.class);
        AlbumPhotoAllotosBean bean = (AlbumPhotoAllotosBean) viewer.getSerializableExtra("picture");
        assertEquals(3, bean.getData().size());

        ImageCollectionActivity photo = launch(ImageCollectionActivity.class, viewer);
        click(photo, R.id.iv_collection);
        // The store held one favourite, so the new one makes two.
        await("favourite stored", () -> server.store().all("album_favorites").size() == 2);

        AlbumActivity again = launch(AlbumActivity.class);
        ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The fragment and its view exist only after the pager reaches that page, so the check
        // returns false until then.
        await("favourites", () -> {
            for (Fragment f : again.getSupportFragmentManager().getFragments()) {
                if (f instanceof CollectionFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.rcy_list);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
                }
            }
            return false;
        });
    }

    @Test
    public void personalAlbumShowsAndDeletes() {
        // A copy of photo 2 without its id is stored as a new photo; its later created_at makes it
        // the newest.
        com.google.gson.JsonObject third = server.store().find("personal_photos", 2).deepCopy();
        third.remove("id");
        third.addProperty("created_at", "2026-11-20 18:10:00");
        server.store().insert("personal_photos", third);
        AlbunDetailsActivity space = launch(AlbunDetailsActivity.class, "student_id", "");
        // Three photos are counted, and all of them fall under a single day row.
        awaitText(space, R.id.tv_num, "3张");
        RecyclerView days = awaitRows(space, R.id.rcy_list, 1);
        assertTrue(texts(days.getChildAt(0)).contains("2026-11-20"));

        Intent viewer = new Intent(app, ImageCollectionActivity.class);
        // The bean lists ids 3, 2 and 1, and index 0 opens the viewer on photo 3.
        AlbumPhotoAllotosBean all = new com.google.gson.Gson().fromJson(
                "{\"data\":[{\"id\":\"3\",\"type\":\"3\",\"fav\":\"2\",\"fav_type\":\"2\",\"image\":{\"url\":\"z\"}},"
                        + "{\"id\":\"2\",\"type\":\"3\",\"fav\":\"2\",\"fav_type\":\"2\",\"image\":{\"url\":\"x\"}},"
                        + "{\"id\":\"1\",\"type\":\"3\",\"fav\":\"2\",\"fav_type\":\"2\",\"image\":{\"url\":\"y\"}}]}", AlbumPhotoAllotosBean.class);
        viewer.putExtra("picture", all).putExtra("index", 0).putExtra("type", "persion");
        ImageCollectionActivity photo = launch(ImageCollectionActivity.class, viewer);
        for (int id = 3; id >= 2; id--) { // the shown photo, twice in a row
            click(photo, R.id.iv_del);
            RecyclerView items = awaitDialogWith(R.id.rv_menu_list).findViewById(R.id.rv_menu_list);
            // The first menu entry confirms the delete.
            click(items.findViewHolderForAdapterPosition(0).itemView);
            // The lambda needs a variable that never changes, and the loop counter does change.
            int gone = id;
            await("deleted " + id, () -> server.store().find("personal_photos", gone) == null);
        }
        // Only photo 1 is left after deleting photos 3 and 2.
        assertEquals(1, server.store().all("personal_photos").size());
    }
}
