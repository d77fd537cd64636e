/*
 * Requests a page of class album files from v2/album/photos, using the same three optional string
 * filters as the all-albums request: page, album id and file type. The setters return this object,
 * so they chain in any order, and an unset filter stays null.
 */
package com.zaltetra.kmusicstudies.http.request.album;

import com.hjq.http.config.IRequestApi;

/**
 * 班级相册照片列表
 */
public class AlbumPhotosApi implements IRequestApi {
    /**
     * 页码
     */
    private String page ;
    /**
     * 相册ID
     * 不传则返回全部文件
     */
    private String id;

    public AlbumPhotosApi setId(String id) {
        this.id = id;
        return this;
    }

    public AlbumPhotosApi setPractice_type(String practice_type) {
        this.practice_type = practice_type;
        return this;
    }

    public AlbumPhotosApi setPage(String page) {
        this.page = page;
        return this;
    }

    /**
     * 文件类型
     * 不传则返回全部文件类型
     * picture/video/audio
     */
    private String practice_type;


    @Override
    public String getApi() {
        return "v2/album/photos";
    }


}
