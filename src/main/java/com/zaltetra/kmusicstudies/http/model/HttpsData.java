/*
 * Same envelope as HttpData, except that state is held as a String, so callers compare it as text
 * rather than as a number.
 */
package com.zaltetra.kmusicstudies.http.model;

import java.io.Serializable;

public class HttpsData<T> implements Serializable {


    private String exp;
    private String integral;
    /**
     * Text state means a numeric check needs parsing first.
     */
    private String state;
    private String msg;
    private T data;

    public String getExp() {
        return exp;
    }

    public String getIntegral() {
        return integral;
    }

    public String getState() {
        return state;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

}
