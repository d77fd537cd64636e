/*
 * Describes a request to taskHelp/answers with id and page fields, both held as Strings. Each is
 * set through a setter that returns this.
 */
package com.zaltetra.kmusicstudies.http.request.taskHelp;

import com.hjq.http.config.IRequestApi;

public class TaskHelpAnswersApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskHelp/answers";
    }

    String id;
    String page;

    public TaskHelpAnswersApi setPage(String page) {
        this.page = page;
        return this;
    }

    public TaskHelpAnswersApi setId(String id) {
        this.id = id;
        return this;
    }
}
