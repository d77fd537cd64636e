/*
 * Describes a request to taskHelp/questionComplaint with a type and an id, each set through a
 * setter that returns the object.
 */
package com.zaltetra.kmusicstudies.http.request.taskHelp;

import com.hjq.http.config.IRequestApi;

public class TaskHelpQuestionComplaintApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskHelp/questionComplaint";
    }
    String type;
    String id;

    /**
     * The type_id argument is stored in the field named type, since no type_id field exists.
     */
    public TaskHelpQuestionComplaintApi setTypeId(String type_id) {
        this.type = type_id;
        return this;
    }

    public TaskHelpQuestionComplaintApi setId(String id) {
        this.id = id;
        return this;
    }
}
