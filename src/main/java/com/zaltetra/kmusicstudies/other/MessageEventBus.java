package com.zaltetra.kmusicstudies.other;

/**
 * EventBus event with a type string and a payload, e.g. upload progress
 * ("REFRESH_FILELIST", ProgressBean).
 */
public class MessageEventBus<T> {

    private final String eventType;
    private final T t;

    public MessageEventBus(String eventType, T t) {
        this.eventType = eventType;
        this.t = t;
    }

    public String getEventType() {
        return eventType;
    }

    public T getT() {
        return t;
    }
}
