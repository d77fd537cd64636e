/*
 * Describes a delete request for the v2/album/delete endpoint. It carries a photo ID string and an
 * album id, each set through a setter that returns this request so the calls can be chained.
 */
package com.zaltetra.kmusicstudies.http.request.album;

import com.hjq.http.config.IRequestApi;

/**
 * 班级相册照片删除
 */
public class AlbumDeleteApi implements IRequestApi {

    /**
     * 照片ID，多个用“,”格式分隔
     */
    private String photo_id;

    public AlbumDeleteApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * album_id
     * 接口：v2/album/delete
     */
    private String id ;


    @Override
    public String getApi() {
        return "v2/album/delete";
    }

    public AlbumDeleteApi setPhotoId(String photo_id){
        this.photo_id = photo_id;
        return this;
    }

}
