/*
 * Names the my/appVersion path; the request carries no parameters of its own.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class AppVersionApi implements IRequestApi {
    @Override
    public String getApi() {
        return "my/appVersion";
    }
}
