/*
 * Sends avatar_id to the my/edit path, the same path MyEditApi uses to send a name, so each edit
 * carries just one field.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class MyHeaderEditApi implements IRequestApi {

    private String avatar_id;

    @Override
    public String getApi() {
        return "my/edit";
    }

    public MyHeaderEditApi setAvatar_id(String avatar_id) {
        this.avatar_id = avatar_id;
        return this;
    }
}
