/*
 * Requests the share/lesson path for the one id given through the chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class ShopLessonApi implements IRequestApi {
    String id;

    @Override
    public String getApi() {
        return "share/lesson";
    }

    public ShopLessonApi setId(String id) {
        this.id = id;
        return this;
    }
}
