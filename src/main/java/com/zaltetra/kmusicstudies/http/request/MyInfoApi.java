/*
 * Parameterless request whose only job is naming the my/info path.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class MyInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "my/info";
    }
}
