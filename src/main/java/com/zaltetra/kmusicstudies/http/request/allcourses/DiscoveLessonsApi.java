/*
 * Builds a lesson search request for discover/lessons from seven string filters: type, grade,
 * theme, base, days, sort order and page. Each setter stores one value and returns this object, so
 * a caller can chain only the filters it needs, in any order. Any filter that is not set stays
 * null, and the page is passed as a string like the other values.
 */
package com.zaltetra.kmusicstudies.http.request.allcourses;

import com.hjq.http.config.IRequestApi;

public class DiscoveLessonsApi implements IRequestApi {

    String type;
    String grade;
    String theme;
    String base;
    String days;
    String sort;
    String page;

    @Override
    public String getApi() {
        return "discover/lessons";
    }

    // 类型
    public DiscoveLessonsApi setType(String type) {
        this.type = type;
        return this;
    }

    // 年级
    public DiscoveLessonsApi setGrade(String grade) {
        this.grade = grade;
        return this;
    }

    // 专题
    public DiscoveLessonsApi setTheme(String theme) {
        this.theme = theme;
        return this;
    }

    // 基地
    public DiscoveLessonsApi setBase(String base) {
        this.base = base;
        return this;
    }

    // 周期
    public DiscoveLessonsApi setDays(String days) {
        this.days = days;
        return this;
    }

    // 排序
    public DiscoveLessonsApi setSort(String sort) {
        this.sort = sort;
        return this;
    }

    // 页数
    public DiscoveLessonsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
