/*
 * Requests a student's personal space summary from v2/personalAlbum/spaceInfo; the student is
 * chosen by the string id given to the chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.album;

import com.hjq.http.config.IRequestApi;

/**
 * 个人空间
 */
public class PersonalAlbumSpaceInfoApi implements IRequestApi {
    /**
     * 学生ID
     */
    private String student_id ;


    @Override
    public String getApi() {
        return "v2/personalAlbum/spaceInfo";
    }

    public PersonalAlbumSpaceInfoApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }
}
