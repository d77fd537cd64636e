/*
 * Bundles four parallel lookup lists from one response (data, grade, schools and years), each
 * holding id/name string pairs. The four element types have the same two fields but are separate
 * classes, so an element from one list cannot be added to another without copying. The lists are
 * kept and returned by reference and are null until set.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming any of these lists makes earlier serialized copies fail to load with
 * InvalidClassException.
 */
public class LifeSpreaderSchoolYearGradesBean implements Serializable {

    private List<DataBean> data;
    private List<GradeBean> grade;
    private List<SchoolsBean> schools;
    private List<YearsBean> years;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<GradeBean> getGrade() {
        return grade;
    }

    public void setGrade(List<GradeBean> grade) {
        this.grade = grade;
    }

    public List<SchoolsBean> getSchools() {
        return schools;
    }

    public void setSchools(List<SchoolsBean> schools) {
        this.schools = schools;
    }

    public List<YearsBean> getYears() {
        return years;
    }

    public void setYears(List<YearsBean> years) {
        this.years = years;
    }

    /**
     * Declares name before id, unlike its siblings. Field order does not affect the accessors, and
     * Java serialization matches fields by name.
     */
    public static class SchoolsBean implements Serializable {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class YearsBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class GradeBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Repeats the id/name shape once more; which list a pair came from is known only by the field
     * that holds it.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
