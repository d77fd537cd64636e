/*
 * Builds the student/donePractices request from an id and a sort string, each set through a
 * chained setter and sent under its field name.
 */
package com.zaltetra.kmusicstudies.http.request.practice;

import com.hjq.http.config.IRequestApi;

public class StudentDonePracticesApi implements IRequestApi {
    String id;
    String sort;

    @Override
    public String getApi() {
        return "student/donePractices";
    }

    public StudentDonePracticesApi setSort(String sort) {
        this.sort = sort;
        return this;
    }

    public StudentDonePracticesApi setId(String id) {
        this.id = id;
        return this;
    }
}
