package com.zaltetra.kmusicstudies.http.response.activitys;

import java.io.Serializable;
import java.util.List;

/**
 * The personal album list. Callers only test whether it is empty, so the entries stay untyped.
 */
public class AlbumPersonBean implements Serializable {

    private List<Object> data;

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}
