/*
 * Groups four nested summaries, comment, lesson, system and thumb, each a separate class with the
 * same four string fields: content, count, from_member_name and last_time_str. The outer accessors
 * only store and return these objects, and each inner accessor does the same for its strings, so
 * nothing is computed or filled here. The four inner classes are distinct types with no shared
 * supertype other than Serializable. Code that treats them alike must therefore handle each type
 * separately or copy fields across.
 */
package com.zaltetra.kmusicstudies.http.response.message;

import java.io.Serializable;

public class MessageIndexBean implements Serializable {

    /**
     * Each of these four fields is null until its setter runs. A caller reading, say,
     * getThumb().getCount() must check getThumb() for null first.
     */
    private CommentBean comment;
    private LessonBean lesson;
    private SystemBean system;
    private ThumbBean thumb;

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public LessonBean getLesson() {
        return lesson;
    }

    public void setLesson(LessonBean lesson) {
        this.lesson = lesson;
    }

    public SystemBean getSystem() {
        return system;
    }

    public void setSystem(SystemBean system) {
        this.system = system;
    }

    public ThumbBean getThumb() {
        return thumb;
    }

    public void setThumb(ThumbBean thumb) {
        this.thumb = thumb;
    }

    /**
     * Shares its shape with LessonBean, CommentBean and ThumbBean. A field added to one of them is
     * not added to the others, so any such change must be repeated in each class.
     */
    public static class SystemBean implements Serializable {

        private String content;
        /**
         * Kept as a String, so using it as a number means parsing it and deciding what to do with
         * null or non-numeric text.
         */
        private String count;
        private String from_member_name;
        /**
         * Stored exactly as received; nothing here parses it into a date or time type.
         */
        private String last_time_str;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getFrom_member_name() {
            return from_member_name;
        }

        public void setFrom_member_name(String from_member_name) {
            this.from_member_name = from_member_name;
        }

        public String getLast_time_str() {
            return last_time_str;
        }

        public void setLast_time_str(String last_time_str) {
            this.last_time_str = last_time_str;
        }
    }

    /**
     * Same four fields as SystemBean but an unrelated type, so a SystemBean instance cannot be
     * assigned to the lesson field.
     */
    public static class LessonBean implements Serializable {

        private String content;
        private String count;
        private String from_member_name;
        private String last_time_str;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getFrom_member_name() {
            return from_member_name;
        }

        public void setFrom_member_name(String from_member_name) {
            this.from_member_name = from_member_name;
        }

        public String getLast_time_str() {
            return last_time_str;
        }

        public void setLast_time_str(String last_time_str) {
            this.last_time_str = last_time_str;
        }
    }

    /**
     * Same four fields again; only the comment field's type accepts it.
     */
    public static class CommentBean implements Serializable {

        private String content;
        private String count;
        private String from_member_name;
        private String last_time_str;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getFrom_member_name() {
            return from_member_name;
        }

        public void setFrom_member_name(String from_member_name) {
            this.from_member_name = from_member_name;
        }

        public String getLast_time_str() {
            return last_time_str;
        }

        public void setLast_time_str(String last_time_str) {
            this.last_time_str = last_time_str;
        }
    }

    /**
     * The last of the four identically shaped summaries, stored in the thumb field.
     */
    public static class ThumbBean implements Serializable {

        private String content;
        private String count;
        private String from_member_name;
        private String last_time_str;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getFrom_member_name() {
            return from_member_name;
        }

        public void setFrom_member_name(String from_member_name) {
            this.from_member_name = from_member_name;
        }

        public String getLast_time_str() {
            return last_time_str;
        }

        public void setLast_time_str(String last_time_str) {
            this.last_time_str = last_time_str;
        }
    }
}
