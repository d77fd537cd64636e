/*
 * Request for lifeSpreader/classCheckPoint built from two ids, class_id and point_id. Both setters
 * return this, so they can be chained in either order.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class lifeSpreaderClassCheckPointApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/classCheckPoint";
    }

    /**
     * KEY:class_id,point_id
     */
    String class_id;

    public lifeSpreaderClassCheckPointApi setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }

    /**
     * Stays null until setPoint_id is called, just as class_id stays null without its own setter.
     */
    String point_id;

    public lifeSpreaderClassCheckPointApi setPoint_id(String point_id) {
        this.point_id = point_id;
        return this;
    }
}
