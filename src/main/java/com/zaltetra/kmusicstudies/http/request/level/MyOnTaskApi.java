/*
 * Builds the my/doTask request, which sends both a code and an id; the two setters return this, so
 * they chain in either order.
 */
package com.zaltetra.kmusicstudies.http.request.level;

import com.hjq.http.config.IRequestApi;

public class MyOnTaskApi implements IRequestApi {

    @Override
    public String getApi() {
        return "my/doTask";
    }

    String code;

    public MyOnTaskApi setCode(String code) {
        this.code = code;
        return this;
    }

    String id;

    public MyOnTaskApi setId(String id) {
        this.id = id;
        return this;
    }
}
