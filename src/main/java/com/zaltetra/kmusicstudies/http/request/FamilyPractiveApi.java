/*
 * Request for lifeRole/termFamilyTasks, identified by one id.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class FamilyPractiveApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeRole/termFamilyTasks";
    }
    String id;

    /**
     * Chainable; returns this.
     */
    public FamilyPractiveApi setId(String id) {
        this.id = id;
        return this;
    }
}
