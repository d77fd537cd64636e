/*
 * Holds the class terms a teacher can file photos under, as a list of Data entries with an id,
 * name and class name. Unlike the other holders here, Data has setters, so a caller can change or
 * build entries after parsing.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * The class terms a teacher can file photos under (monitoring/termNames, lifeTermNames).
 */
public class MonitoringTermNumaesBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String id;
        private String name;
        private String class_name; // "" falls back to name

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

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }
    }
}
