/*
 * Declares the parameters for "clock/clock". It has no setters, so only code in the same package
 * can assign these fields.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockclockApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/clock";
    }
    String task_id;
    String content;
    String image_ids;
    String audio_id;
    String video_id;
    String permission;
}
