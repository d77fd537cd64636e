/*
 * Sends a new name to the my/edit path; MyHeaderEditApi uses the same path but sends avatar_id
 * instead.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class MyEditApi implements IRequestApi {
    private String name;

    @Override
    public String getApi() {
        return "my/edit";
    }

    public MyEditApi setName(String name) {
        this.name = name;
        return this;
    }
}
