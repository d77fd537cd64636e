/*
 * Describes a request to taskHelp/questionDetail. Its single id field is filled by a setter that
 * returns this for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.taskHelp;

import com.hjq.http.config.IRequestApi;

public class TaskHelpQuestionDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskHelp/questionDetail";
    }
    String id;

    public TaskHelpQuestionDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
