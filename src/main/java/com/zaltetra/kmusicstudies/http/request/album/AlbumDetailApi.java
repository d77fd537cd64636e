/*
 * Requests the v2/album/detail endpoint for one album, chosen by the id passed to setId, which
 * returns this object for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.album;

import com.hjq.http.config.IRequestApi;

/**
 * 班级相册分享
 */
public class AlbumDetailApi implements IRequestApi {

    /**
     * album_id
     * 接口：v2/album/detail
     */
    private String id ;


    @Override
    public String getApi() {
        return "v2/album/detail";
    }

    public AlbumDetailApi setId(String id){
        this.id = id;
        return this;
    }

}
