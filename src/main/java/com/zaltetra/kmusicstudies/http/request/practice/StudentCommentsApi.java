/*
 * Requests one page of student/comments for a given id; both id and page are strings set through
 * chained setters and sent under their field names.
 */
package com.zaltetra.kmusicstudies.http.request.practice;

import com.hjq.http.config.IRequestApi;

public class StudentCommentsApi implements IRequestApi {
    String id;
    String page;

    @Override
    public String getApi() {
        return "student/comments";
    }

    public StudentCommentsApi setId(String id) {
        this.id = id;
        return this;
    }

    public StudentCommentsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
