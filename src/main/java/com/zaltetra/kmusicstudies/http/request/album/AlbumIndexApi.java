/*
 * Requests one page of the class album list from v2/album/index, with the page number passed as a
 * string.
 */
package com.zaltetra.kmusicstudies.http.request.album;

import com.hjq.http.config.IRequestApi;

/**
 * 班级相册列表
 */
public class AlbumIndexApi implements IRequestApi {
    /**
     * 页码
     */
    private String page ;

    @Override
    public String getApi() {
        return "v2/album/index";
    }

    public AlbumIndexApi setPage(String page) {
        this.page = page;
        return this;
    }
}
