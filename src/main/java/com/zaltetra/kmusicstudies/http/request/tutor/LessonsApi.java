/*
 * Describes a request to tutor/lessons whose page number is held as a String and set through a
 * chaining setter.
 */
package com.zaltetra.kmusicstudies.http.request.tutor;

import com.hjq.http.config.IRequestApi;

public class LessonsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "tutor/lessons";
    }
    String page;

    public LessonsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
