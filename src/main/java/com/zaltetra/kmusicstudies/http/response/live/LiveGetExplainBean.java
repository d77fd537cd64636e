/*
 * Wraps a list of DataBean entries that each hold only an id string. getData returns the stored
 * list itself, which is null until setData is called.
 */
package com.zaltetra.kmusicstudies.http.response.live;

import java.io.Serializable;
import java.util.List;

public class LiveGetExplainBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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
