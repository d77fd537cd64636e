/*
 * Holds one string, notify_count, stored by its setter and returned by its getter. It is null
 * until set and must be parsed for numeric use.
 */
package com.zaltetra.kmusicstudies.http.response.message;

import java.io.Serializable;

public class MessageRedDotBean implements Serializable {

    private String notify_count;

    public String getNotify_count() {
        return notify_count;
    }

    public void setNotify_count(String notify_count) {
        this.notify_count = notify_count;
    }
}
