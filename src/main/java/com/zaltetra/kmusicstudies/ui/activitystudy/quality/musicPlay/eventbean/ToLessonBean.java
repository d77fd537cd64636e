/*
 * Holds one integer, toLesson, for passing as an event, with a getter and setter around the
 * private field.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean;

public class ToLessonBean {

    private int toLesson;

    public ToLessonBean(int toLesson) {
        this.toLesson = toLesson;
    }

    public int getToLesson() {
        return toLesson;
    }

    public void setToLesson(int toLesson) {
        this.toLesson = toLesson;
    }
}
