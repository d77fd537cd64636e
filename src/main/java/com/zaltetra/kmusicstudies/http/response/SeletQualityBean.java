package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * The quality dimensions picked in QualityUpdataActivity, parsed from its JSON result.
 */
public class SeletQualityBean {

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
