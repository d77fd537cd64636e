/*
 * Holds two counts, term_class_count and term_person_count, as Strings. Adding them, say "12" and
 * "30" to 42, needs parsing, and either stays null until set.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;

public class LessonCountBean implements Serializable {

    private String term_class_count;
    private String term_person_count;

    public String getTerm_class_count() {
        return term_class_count;
    }

    public void setTerm_class_count(String term_class_count) {
        this.term_class_count = term_class_count;
    }

    public String getTerm_person_count() {
        return term_person_count;
    }

    public void setTerm_person_count(String term_person_count) {
        this.term_person_count = term_person_count;
    }
}
