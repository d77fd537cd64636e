/*
 * Looks up the grades of one school by its id. The reply is a list of id/name pairs: the name is
 * shown, and the id of the chosen grade is what the class lookup is keyed on.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The grades of a school (searchClassesApi then lists a grade's classes).
 */
public class searchGradesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/searchGrades";
    }

    private String school_id;

    public searchGradesApi setSchool_id(String school_id) {
        this.school_id = school_id;
        return this;
    }

    public static class Bean {

        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {

            /**
             * Kept as a string even when numeric, so it passes straight into the next request.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
