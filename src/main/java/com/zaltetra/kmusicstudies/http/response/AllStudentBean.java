package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * Students the parent can clock in for (ClockStudentsApi), in the order the picker shows them.
 */
public class AllStudentBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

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
