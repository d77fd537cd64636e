/*
 * Carries one string id from a response; the setter stores any value, null included, and the
 * getter returns it unchanged.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;

public class LifeSpreaderAddBean implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
