/*
 * Wraps a list of rows, each holding a name and two counts as Strings, with no logic beyond
 * getters and setters.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;
import java.util.List;

public class StudyCleasssBean implements Serializable {

    /**
     * Stored under the name list rather than data, unlike the sibling response classes. With
     * default field naming, a mapper fills it only from a key named list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private String lesson_count;
        private String name;
        private String student_count;

        public String getLesson_count() {
            return lesson_count;
        }

        public void setLesson_count(String lesson_count) {
            this.lesson_count = lesson_count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStudent_count() {
            return student_count;
        }

        public void setStudent_count(String student_count) {
            this.student_count = student_count;
        }
    }
}
