package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One page of growth-archive events (ArchiveDynamicsApi).
 */
public class DynamicBean {

    private List<Data> data;
    private Meta meta;

    public List<Data> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Data {

        private String type; // "1".."5": which kind of activity the event records
        private String relate_id; // id of the record the event points to
        private String name;
        private String time; // "yyyy-MM-dd HH:mm:ss"
        private List<String> dimensions; // quality tags shown under the event

        public String getType() {
            return type;
        }

        public String getRelate_id() {
            return relate_id;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public List<String> getDimensions() {
            return dimensions;
        }
    }

    public static class Meta {

        private String per_page;

        public String getPer_page() {
            return per_page;
        }
    }
}
