/*
 * Builds the my/integralList request: getApi returns the relative path, and the page field chooses
 * which page is fetched.
 */
package com.zaltetra.kmusicstudies.http.request.level;

import com.hjq.http.config.IRequestApi;

public class MyIntegralListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "my/integralList";
    }

    String page;

    public MyIntegralListApi setPage(String page) {
        this.page = page;
        return this;
    }
}
