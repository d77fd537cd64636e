/*
 * Requests one page of practice lessons from archive/practiceLessons, with the page number held as
 * a string.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

public class PersonPracticeLessonsApi implements IRequestApi {

    String page;

    @Override
    public String getApi() {
        return "archive/practiceLessons";
    }

    public PersonPracticeLessonsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
