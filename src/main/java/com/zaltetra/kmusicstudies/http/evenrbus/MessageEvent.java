package com.zaltetra.kmusicstudies.http.evenrbus;

/**
 * EventBus event: a message naming what happened (e.g. "updastudy", "onLogin"), with optional
 * data, e.g. an id. getType() gives the data as well (HomeActivity reads the "onLogin" reason
 * type "0" through it).
 */
public class MessageEvent {

    private final String message;
    private final String data;

    public MessageEvent(String message) {
        this(message, "");
    }

    public MessageEvent(String message, String data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return data;
    }
}
