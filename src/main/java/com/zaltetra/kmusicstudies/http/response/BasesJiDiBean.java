package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * The bases (基地) a spreader can pick from; the menu shows name and keeps id.
 */
public class BasesJiDiBean {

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
