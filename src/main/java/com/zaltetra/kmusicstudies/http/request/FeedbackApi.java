/*
 * Request for my/feedback that carries content, contact and feedback_type_id, whose names match
 * the keys in the example comment.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class FeedbackApi implements IRequestApi {

    /**
     *  "feedback_type_id": 1,
     *   "contact": "12345678900",
     *   "content": "系统不完善!"
     */

    private String content;

    @Override
    public String getApi() {
        return "my/feedback";
    }

    public FeedbackApi setContent(String content) {
        this.content = content;
        return this;
    }

    public FeedbackApi setContact(String contact) {
        this.contact = contact;
        return this;
    }

    /**
     * Stored as a String, although the example shows a number.
     */
    public FeedbackApi setFeedback_type_id(String feedback_type_id) {
        this.feedback_type_id = feedback_type_id;
        return this;
    }

    /**
     * contact and feedback_type_id are declared after the setters that write them.
     */
    private String contact;
    private String feedback_type_id;
}
