/*
 * Builds a request body that gives one star count to a list of students for one task, named by id
 * and sent with api_token. It has only setters, so a caller fills every field and a serializer
 * then reads them.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * JSON body of StudentSchoolPracticeTaskEvaluateApi: the stars given to several students.
 */
public class StudentSchoolPracticeTaskEvaluateBean {

    private String api_token;
    private String id;
    private int stars;
    private List<Integer> student_ids;

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setStudent_ids(List<Integer> student_ids) {
        this.student_ids = student_ids;
    }
}
