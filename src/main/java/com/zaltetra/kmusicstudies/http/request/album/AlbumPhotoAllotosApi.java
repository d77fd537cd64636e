/*
 * Requests a page of files across all albums from v2/album/photoAll, optionally narrowed by album
 * id and by file type. Each setter stores its string and returns this object, so the calls chain
 * in any order, and a field left unset stays null.
 */
package com.zaltetra.kmusicstudies.http.request.album;

import com.hjq.http.config.IRequestApi;

/**
 * 所有宝贝相册照片列表
 */
public class AlbumPhotoAllotosApi implements IRequestApi {
    /**
     * 页码
     */
    private String page ;
    /**
     * 相册ID
     * 不传则返回全部文件
     */
    private String id;

    public AlbumPhotoAllotosApi setId(String id) {
        this.id = id;
        return this;
    }

    public AlbumPhotoAllotosApi setPractice_type(String practice_type) {
        this.practice_type = practice_type;
        return this;
    }

    public AlbumPhotoAllotosApi setPage(String page) {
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
        return "v2/album/photoAll";
    }


}
