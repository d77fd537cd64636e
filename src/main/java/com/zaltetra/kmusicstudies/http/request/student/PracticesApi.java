/*
 * Request definition for the paged student/practices listing; setPage stores the page and returns
 * this.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class PracticesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/practices";
    }

    String page;

    public PracticesApi setPage(String page) {
        this.page = page;
        return this;
    }
}
