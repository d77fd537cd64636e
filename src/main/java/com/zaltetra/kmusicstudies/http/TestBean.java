/*
 * Holds a single msg string with a plain getter and setter.
 */
package com.zaltetra.kmusicstudies.http;

public class TestBean {
    String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
