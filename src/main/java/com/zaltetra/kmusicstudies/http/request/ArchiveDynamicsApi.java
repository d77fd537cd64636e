/*
 * Request for archive/dynamics, paged and scoped to one student; the field names match the keys in
 * the example comment.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class  ArchiveDynamicsApi implements IRequestApi {
    /**
     *  "page": 1,
     *   "student_id": 2433
     */
    int page;
    /**
     * Kept as a String although the example shows a number; the setter stores it unchanged.
     */
    String student_id;

    @Override
    public String getApi() {
        return "archive/dynamics";
    }

    /**
     * page stays 0 unless set.
     */
    public ArchiveDynamicsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public ArchiveDynamicsApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }
}
