/*
 * Request for archive/studentInfo, identified by one id.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class ArchiveStudentInfoApi implements IRequestApi {
    String id;
    @Override
    public String getApi() {
        return "archive/studentInfo";
    }

    /**
     * Chainable; returns this after storing the id.
     */
    public ArchiveStudentInfoApi setId(String id) {
        this.id = id;
        return this;
    }
}
