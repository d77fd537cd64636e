/*
 * Holds an integer toLesson that is set at construction; getToLesson reads it and setToLesson
 * replaces it.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean;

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
