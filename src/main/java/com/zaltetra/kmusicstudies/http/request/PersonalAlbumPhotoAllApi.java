/*
 * Requests the photos under v2/personalAlbum/photoAll, optionally for one student whose id
 * setStudent_id stores as a string; the setter returns this so calls chain.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	Y	配置文件配置
 * student_id	int	N	学员Id
 */
public class PersonalAlbumPhotoAllApi implements IRequestApi {


    @Override
    public String getApi() {
        return "v2/personalAlbum/photoAll";
    }

    String student_id;

    public PersonalAlbumPhotoAllApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }
}
