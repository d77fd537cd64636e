/*
 * Mutable, serializable holder for one task's detail data. It has twelve fields: nine strings and
 * three nested beans (previous, next, video). Each field has a plain getter and setter with no
 * checking or conversion. Nothing is computed here: whatever code fills the object decides what
 * the strings contain, and a reader gets back exactly the stored reference, null included.
 */
package com.zaltetra.kmusicstudies.http.response.task;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or renaming a field changes it, and older serialized copies will then fail to read
 * back.
 */
public class StudentTaskDetailBean implements Serializable {

    private String analysis;
    private String content;
    /**
     * Kept as text, not a date type. Any parsing is left to the caller, and null is passed through
     * unchanged.
     */
    private String done_at;
    private String name;
    private NextBean next;
    private String practice_content;
    /**
     * practice_id, practice_name and practice_content are three loose fields rather than one
     * nested bean. They can be set separately and may be partly null.
     */
    private String practice_id;
    private String practice_name;
    private PreviousBean previous;
    /**
     * status is a String, not an enum, so any text given to the setter is accepted as is.
     */
    private String status;
    private String task_group_name;
    private VideoBean video;

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDone_at() {
        return done_at;
    }

    public void setDone_at(String done_at) {
        this.done_at = done_at;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NextBean getNext() {
        return next;
    }

    public void setNext(NextBean next) {
        this.next = next;
    }

    public String getPractice_content() {
        return practice_content;
    }

    public void setPractice_content(String practice_content) {
        this.practice_content = practice_content;
    }

    public String getPractice_id() {
        return practice_id;
    }

    public void setPractice_id(String practice_id) {
        this.practice_id = practice_id;
    }

    public String getPractice_name() {
        return practice_name;
    }

    public void setPractice_name(String practice_name) {
        this.practice_name = practice_name;
    }

    public PreviousBean getPrevious() {
        return previous;
    }

    public void setPrevious(PreviousBean previous) {
        this.previous = previous;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTask_group_name() {
        return task_group_name;
    }

    public void setTask_group_name(String task_group_name) {
        this.task_group_name = task_group_name;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    /**
     * PreviousBean and NextBean have the same two fields but are separate types, so one cannot be
     * assigned to the other's field. A change to one shape must be mirrored in the other by hand.
     */
    public static class PreviousBean implements Serializable {

        private String type;
        private String id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class NextBean implements Serializable {

        private String type;
        private String id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Must stay Serializable like the other nested types. The outer bean holds it as a field, so
     * serializing the outer object would otherwise fail with NotSerializableException.
     */
    public static class VideoBean implements Serializable {

        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
