/*
 * Describes a request to taskNote/index with id, point_id and page fields. Each setter fills one
 * field and returns this, and any field that is never set stays null.
 */
package com.zaltetra.kmusicstudies.http.request.taskNote;

import com.hjq.http.config.IRequestApi;

public class TaskNoteIndexApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskNote/index";
    }
    String id;
    String point_id;
    String page;

    public TaskNoteIndexApi setPage(String page) {
        this.page = page;
        return this;
    }

    public TaskNoteIndexApi setId(String id) {
        this.id = id;
        return this;
    }

    public TaskNoteIndexApi setPoint_id(String point_id) {
        this.point_id = point_id;
        return this;
    }
}
