/*
 * Wraps a list of the same DataBean rows that ClockrepliesBean uses, but has no meta part, so no
 * current_page comes with it.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.io.Serializable;
import java.util.List;

public class ClockreplyOnessBean implements Serializable {

    private List<ClockrepliesBean.DataBean> data;

    public List<ClockrepliesBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ClockrepliesBean.DataBean> data) {
        this.data = data;
    }
}
