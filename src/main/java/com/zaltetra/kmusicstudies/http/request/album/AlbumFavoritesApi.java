/*
 * Requests one page of album like records from album/favorites; the page number is held as a
 * string and set by a chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.album;

import com.hjq.http.config.IRequestApi;

/**
 * 班级相册点赞记录
 */
public class AlbumFavoritesApi implements IRequestApi {
    /**
     * 页码
     */
    private String page ;

    @Override
    public String getApi() {
        return "album/favorites";
    }

    public AlbumFavoritesApi setPage(String page) {
        this.page = page;
        return this;
    }
}
