/*
 * Requests one page of personal area lessons from archive/personAreaLessons; the page number
 * travels as a string.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

public class PersonAreaLessonsApi implements IRequestApi {

    String page;

    @Override
    public String getApi() {
        return "archive/personAreaLessons";
    }

    public PersonAreaLessonsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
