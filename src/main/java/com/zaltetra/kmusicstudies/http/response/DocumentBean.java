package com.zaltetra.kmusicstudies.http.response;

/**
 * One text document (common/document): name is the title, value the HTML body.
 */
public class DocumentBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
