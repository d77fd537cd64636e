/*
 * Describes a request to taskHelp/answerComplaint that holds an id and a type. Both setters return
 * this, so they can be chained.
 */
package com.zaltetra.kmusicstudies.http.request.taskHelp;

import com.hjq.http.config.IRequestApi;

public class TaskHelPanswerComplaintApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskHelp/answerComplaint";
    }

    String id;
    String type;

    /**
     * Despite its name, this setter fills the field called type; there is no type_id field.
     */
    public TaskHelPanswerComplaintApi setTypeId(String type) {
        this.type = type;
        return this;
    }

    public TaskHelPanswerComplaintApi setId(String id) {
        this.id = id;
        return this;
    }
}
