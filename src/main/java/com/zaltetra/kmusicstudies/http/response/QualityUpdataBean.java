package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * Quality dimensions and their sub-dimensions to pick from (v2PracticeRecordDimensionsApi).
 */
public class QualityUpdataBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String name;
        private List<Children> children;

        public String getName() {
            return name;
        }

        public List<Children> getChildren() {
            return children;
        }

        /**
         * Picked entries go back to the caller as JSON and are read as SeletQualityBean.Data.
         */
        public static class Children {

            private String id;
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
