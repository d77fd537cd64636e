/*
 * Generic response envelope: a numeric state code, a message, exp and integral strings, and a
 * payload of type T, all exposed only through getters.
 */
package com.zaltetra.kmusicstudies.http.model;

import java.io.Serializable;

public class HttpData<T> implements Serializable {

    private String exp;
    private String integral;
    /**
     * state is an int here, while HttpsData keeps it as a String.
     */
    private int state;
    private String msg;
    private T data;

    public String getExp() {
        return exp;
    }

    public String getIntegral() {
        return integral;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns the field msg; the getter and the field are named differently.
     */
    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

}
