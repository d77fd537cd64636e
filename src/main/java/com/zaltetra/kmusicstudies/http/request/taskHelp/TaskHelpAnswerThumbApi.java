/*
 * Describes a request to taskHelp/answerThumb that carries a type and an id. Each setter stores
 * one field and returns the object, and a field left unset stays null.
 */
package com.zaltetra.kmusicstudies.http.request.taskHelp;

import com.hjq.http.config.IRequestApi;

public class TaskHelpAnswerThumbApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskHelp/answerThumb";
    }
    String type;
    String id;

    public TaskHelpAnswerThumbApi setType(String type) {
        this.type = type;
        return this;
    }

    public TaskHelpAnswerThumbApi setId(String id) {
        this.id = id;
        return this;
    }
}
