/*
 * Describes a request to taskHelp/question that carries an id, a point_id and content. Each of the
 * three setters fills one field and returns this, so a request can be built in one chained
 * expression.
 */
package com.zaltetra.kmusicstudies.http.request.taskHelp;

import com.hjq.http.config.IRequestApi;

public class TaskHelpQuestionApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskHelp/question";
    }

    String id;
    String point_id;
    String content;

    public TaskHelpQuestionApi setPoint_id(String point_id) {
        this.point_id = point_id;
        return this;
    }

    public TaskHelpQuestionApi setContent(String content) {
        this.content = content;
        return this;
    }

    public TaskHelpQuestionApi setId(String id) {
        this.id = id;
        return this;
    }
}
