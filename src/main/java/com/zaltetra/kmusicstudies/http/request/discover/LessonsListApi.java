/*
 * Filtered, paged query to discover/lessons: each of the six String fields has its own setter
 * returning this, so callers chain only the filters they need, and any field they skip stays null.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LessonsListApi implements IRequestApi {

    private String type;
    private String grade;
    private String theme;
    private String area;
    private String days;
    private String page;

    @Override
    public String getApi() {
        return "discover/lessons";
    }

    public LessonsListApi setType(String type) {
        this.type = type;
        return this;
    }

    public LessonsListApi setGrade(String grade) {
        this.grade = grade;
        return this;
    }

    public LessonsListApi setTheme(String theme) {
        this.theme = theme;
        return this;
    }

    public LessonsListApi setBase(String area) {
        this.area = area;
        return this;
    }

    public LessonsListApi setDays(String days) {
        this.days = days;
        return this;
    }

    public LessonsListApi setPage(String page) {
        this.page = page;
        return this;
    }
}
