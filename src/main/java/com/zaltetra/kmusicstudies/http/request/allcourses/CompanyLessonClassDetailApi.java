/*
 * Requests the detail of one lesson class from company/lessonClassDetail, selected by the id
 * stored through the chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.allcourses;

import com.hjq.http.config.IRequestApi;

public class CompanyLessonClassDetailApi implements IRequestApi {

    String id;

    @Override
    public String getApi() {
        return "company/lessonClassDetail";
    }

    public CompanyLessonClassDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
