/*
 * Holds a pair of Strings, k and v, set and read through plain accessors with no logic.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;

public class UserStudentRelationBean implements Serializable {

    private String k;
    private String v;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
