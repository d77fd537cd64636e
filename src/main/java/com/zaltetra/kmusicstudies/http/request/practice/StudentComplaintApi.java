/*
 * Builds the student/complaint request from an id and a type, both strings set through chained
 * setters and sent under their field names as given.
 */
package com.zaltetra.kmusicstudies.http.request.practice;

import com.hjq.http.config.IRequestApi;

public class StudentComplaintApi implements IRequestApi {
    String id;
    String type;

    @Override
    public String getApi() {
        return "student/complaint";
    }

    public StudentComplaintApi setId(String id) {
        this.id = id;
        return this;
    }

    public StudentComplaintApi setType(String type) {
        this.type = type;
        return this;
    }
}
