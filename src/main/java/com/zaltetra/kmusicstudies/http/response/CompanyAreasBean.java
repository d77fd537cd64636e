package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * Cities the company serves, for the city pickers; pid is the id the city is selected by.
 */
public class CompanyAreasBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String pid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPid() {
            return pid;
        }
    }
}
