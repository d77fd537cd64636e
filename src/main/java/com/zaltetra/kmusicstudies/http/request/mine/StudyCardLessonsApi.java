/*
 * Requests one page of studyCard/lessons, with the page number sent as a string set by the chained
 * setter.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class StudyCardLessonsApi implements IRequestApi {
    String page;

    @Override
    public String getApi() {
        return "studyCard/lessons";
    }

    public StudyCardLessonsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
