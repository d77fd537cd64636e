/*
 * Describes a request to taskHelp/questions with id, point_id and page fields, all Strings. Each
 * setter returns this, so the fields can be set in any order within one chain.
 */
package com.zaltetra.kmusicstudies.http.request.taskHelp;

import com.hjq.http.config.IRequestApi;

public class TaskHelpQuestionsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskHelp/questions";
    }

    String id;
    String point_id;
    String page;
    public TaskHelpQuestionsApi setPage(String page) {
        this.page = page;
        return this;
    }

    public TaskHelpQuestionsApi setPoint_id(String point_id) {
        this.point_id = point_id;
        return this;
    }

    public TaskHelpQuestionsApi setId(String id) {
        this.id = id;
        return this;
    }
}
