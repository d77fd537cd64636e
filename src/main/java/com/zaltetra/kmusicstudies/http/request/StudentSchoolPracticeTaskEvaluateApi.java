/*
 * Submits a star rating for a school practice task together with an array of student ids. Unlike
 * the form-style requests around it, it sends its fields as a JSON body.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import org.json.JSONArray;

public class StudentSchoolPracticeTaskEvaluateApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return "lifeLesson/studentSchoolPracticeTaskEvaluate";
    }

    private String id; // (string, optional): 学校课堂实践任务id ,
    private JSONArray student_ids; // (string, optional): 学员id数组 json ,
    /**
     * A primitive int, so a rating that is never set goes out as 0 rather than being left out.
     */
    private int stars; // (string, optional): 星级分数 ,

    public StudentSchoolPracticeTaskEvaluateApi setId(String id) {
        this.id = id;
        return this;
    }

    public StudentSchoolPracticeTaskEvaluateApi setStudent_ids(JSONArray student_ids) {
        this.student_ids = student_ids;
        return this;
    }

    public StudentSchoolPracticeTaskEvaluateApi setStars(int stars) {
        this.stars = stars;
        return this;
    }

    /**
     * Returning JSON makes EasyHttp send the fields as a JSON body instead of form parameters.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
