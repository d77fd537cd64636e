/*
 * Requests one page of a student's personal space photos from v2/personalAlbum/photos.
 */
package com.zaltetra.kmusicstudies.http.request.album;

import com.hjq.http.config.IRequestApi;

/**
 * 个人空间照片
 */
public class PersonalAlbumPhotosApi implements IRequestApi {
    /**
     * 学员ID
     */
    private String student_id ;
    /**
     * 页码
     */
    private int page ;


    @Override
    public String getApi() {
        return "v2/personalAlbum/photos";
    }

    public PersonalAlbumPhotosApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }

    /**
     * Unlike the album requests, the page here is an int, so an unset page is 0 rather than null.
     */
    public PersonalAlbumPhotosApi setPage(int page) {
        this.page = page;
        return this;
    }
}
