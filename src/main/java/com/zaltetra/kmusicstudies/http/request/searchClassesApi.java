/*
 * Request for common/searchClasses filtered by school_id and grade_id, both set with chained
 * setters. Its nested Bean holds the reply as a list in data, whose elements are typed as
 * searchGradesApi.Bean.DataDTO.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 接口
 */
public class searchClassesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/searchClasses";
    }
    private String school_id;
    private String grade_id;

    public searchClassesApi setSchool_id(String school_id) {
        this.school_id = school_id;
        return this;
    }

    public searchClassesApi setGrade_id(String grade_id) {
        this.grade_id = grade_id;
        return this;
    }

    /**
     * 服务器返回的数据
     */
    public final static class Bean {

        /**
         * Null until it is set, so callers reading getData must handle a missing list.
         */
        private List<searchGradesApi.Bean.DataDTO> data;

        public List<searchGradesApi.Bean.DataDTO> getData() {
            return data;
        }

        public void setData(List<searchGradesApi.Bean.DataDTO> data) {
            this.data = data;
        }

        /**
         * A plain id and name pair with a getter and a setter for each.
         */
        public static class DataDTO {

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
}
