package com.zaltetra.kmusicstudies.http.response;

/**
 * One feedback category; the reply is a list of them.
 */
public class FeedbackTypesBean {

    private String name;

    public String getName() {
        return name;
    }
}
