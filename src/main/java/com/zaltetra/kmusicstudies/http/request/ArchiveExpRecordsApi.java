/*
 * Request for archive/expRecords, scoped to one student.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class ArchiveExpRecordsApi implements IRequestApi {
    /**
     * "student_id": 162
     */
    String student_id;

    @Override
    public String getApi() {
        return "archive/expRecords";
    }

    /**
     * Despite its name, setId writes student_id, the only field.
     */
    public ArchiveExpRecordsApi setId(String student_id) {
        this.student_id = student_id;
        return this;
    }
}
