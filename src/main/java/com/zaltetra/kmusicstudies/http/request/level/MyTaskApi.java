/*
 * Builds the my/tasks request, which sends no values beyond its path.
 */
package com.zaltetra.kmusicstudies.http.request.level;

import com.hjq.http.config.IRequestApi;

public class MyTaskApi implements IRequestApi {

    @Override
    public String getApi() {
        return "my/tasks";
    }
}
