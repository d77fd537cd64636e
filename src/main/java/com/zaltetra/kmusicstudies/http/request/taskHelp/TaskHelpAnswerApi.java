/*
 * Describes a request to taskHelp/answer with an id and content text. Both setters store their
 * argument and return this, so they can be chained in either order.
 */
package com.zaltetra.kmusicstudies.http.request.taskHelp;

import com.hjq.http.config.IRequestApi;

public class TaskHelpAnswerApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskHelp/answer";
    }

    String id;
    String content;

    public TaskHelpAnswerApi setContent(String content) {
        this.content = content;
        return this;
    }

    public TaskHelpAnswerApi setId(String id) {
        this.id = id;
        return this;
    }
}
