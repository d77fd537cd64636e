/*
 * Names the endpoint discover/lessonSelect; the request declares no fields to send.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LessonSelectApi implements IRequestApi {
    @Override
    public String getApi() {
        return "discover/lessonSelect";
    }

}
