/*
 * Request for share/areaSpreaderLesson, identified by one lesson.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class AreaSpreaderLessonApi implements IRequestApi {

    String lesson_id;

    @Override
    public String getApi() {
        return "share/areaSpreaderLesson";
    }

    /**
     * setId writes lesson_id; there is no field named id.
     */
    public AreaSpreaderLessonApi setId(String lesson_id){
        this.lesson_id = lesson_id;
        return  this;
    }
}
