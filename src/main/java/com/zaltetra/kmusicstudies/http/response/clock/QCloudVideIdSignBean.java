/*
 * Carries one id string, null until setId is called, and is Serializable with no other state.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.io.Serializable;

public class QCloudVideIdSignBean implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
