/*
 * Requests one page of student/replies for a given id; both id and page are strings set through
 * chained setters and sent under their field names.
 */
package com.zaltetra.kmusicstudies.http.request.practice;

import com.hjq.http.config.IRequestApi;

public class StudentrepliesApi implements IRequestApi {
    String id;
    String page;

    @Override
    public String getApi() {
        return "student/replies";
    }

    public StudentrepliesApi setId(String id) {
        this.id = id;
        return this;
    }

    public StudentrepliesApi setPage(String page) {
        this.page = page;
        return this;
    }
}
