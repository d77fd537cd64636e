/*
 * Holds state and msg strings beside a list of DataBean entries that each carry only an id. All
 * fields start as null.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.io.Serializable;
import java.util.List;

public class ImageIdBean implements Serializable {

    /**
     * A caller collects the ids by iterating this list. A field that was never set returns null
     * rather than an empty list, so iteration has to check for null first.
     */
    private List<DataBean> data;
    private String msg;
    private String state;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static class DataBean implements Serializable {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
