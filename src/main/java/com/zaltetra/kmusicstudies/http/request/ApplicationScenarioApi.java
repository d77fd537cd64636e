/*
 * Request for the share/applicationScenario endpoint, carrying one id.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class ApplicationScenarioApi implements IRequestApi {

    String id;

    @Override
    public String getApi() {
        return "share/applicationScenario";
    }

    /**
     * Returns this so that setters chain onto the constructor call.
     */
    public ApplicationScenarioApi setId(String id) {
        this.id = id;
        return this;
    }
}
