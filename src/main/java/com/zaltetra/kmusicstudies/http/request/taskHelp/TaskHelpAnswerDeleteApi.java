/*
 * Describes a request to taskHelp/answerDelete. Its only field, id, is set through a setter that
 * returns the object.
 */
package com.zaltetra.kmusicstudies.http.request.taskHelp;

import com.hjq.http.config.IRequestApi;

public class TaskHelpAnswerDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskHelp/answerDelete";
    }
    String id;

    public TaskHelpAnswerDeleteApi setId(String id) {
        this.id = id;
        return this;
    }
}
