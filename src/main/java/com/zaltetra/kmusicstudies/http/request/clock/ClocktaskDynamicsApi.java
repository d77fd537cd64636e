/*
 * Builds the paged request for "clock/taskDynamics" from a page, a term id and a task id. Each
 * setter stores one value and returns this object, so the calls chain.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClocktaskDynamicsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/taskDynamics";
    }
    String page;
    /**
     * Both ids stay null unless their setters are called.
     */
    String term_id;
    String task_id;

    public ClocktaskDynamicsApi setPage(String page) {
        this.page = page;
        return this;
    }

    public ClocktaskDynamicsApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }

    public ClocktaskDynamicsApi setTask_id(String task_id) {
        this.task_id = task_id;
        return this;
    }
}
