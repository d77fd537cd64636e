/*
 * Nests classes inside schools: the top list holds DataBean entries, each with its own list of
 * ClassesBean. Both levels carry an is_now String, and the code never links or checks the two, so
 * a school and its classes can carry differing values. Lists are returned as the same objects
 * stored and are null until set.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;
import java.util.List;

public class StudentSchoolsBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<ClassesBean> classes;
        /**
         * A flag kept as text; the class does not interpret it, so tests need equals on the exact
         * string the source uses.
         */
        private String is_now;
        private String name;

        public List<ClassesBean> getClasses() {
            return classes;
        }

        public void setClasses(List<ClassesBean> classes) {
            this.classes = classes;
        }

        public String getIs_now() {
            return is_now;
        }

        public void setIs_now(String is_now) {
            this.is_now = is_now;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class ClassesBean implements Serializable {

            private String id;
            /**
             * Separate from the school's is_now. Finding a marked class means walking every school
             * and then every class in it, null-checking each classes list on the way.
             */
            private String is_now;
            private String year_name;
            private String grade_name;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_now() {
                return is_now;
            }

            public void setIs_now(String is_now) {
                this.is_now = is_now;
            }

            public String getYear_name() {
                return year_name;
            }

            public void setYear_name(String year_name) {
                this.year_name = year_name;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public void setGrade_name(String grade_name) {
                this.grade_name = grade_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
