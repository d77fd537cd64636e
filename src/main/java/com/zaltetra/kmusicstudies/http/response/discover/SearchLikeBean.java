/*
 * Holds a single list of strings, returned as the same list object and null until set.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class SearchLikeBean implements Serializable {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
