/*
 * Builds the request for "clock/taskDetail" from three separate identifiers. Each setter stores
 * one of them and returns this object, so the calls chain.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockTasksDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/taskDetail";
    }
    /**
     * Each of the three ids is set on its own, and any id left unset stays null.
     */
    String id;
    String task_id;
    String term_id;

    public ClockTasksDetailApi setTask_id(String task_id) {
        this.task_id = task_id;
        return this;
    }

    public ClockTasksDetailApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }

    public ClockTasksDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
