/*
 * Holds search suggestions: past queries as HistoriesBean objects that each wrap a name, and hot
 * terms as plain strings.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class SearchInfoBean implements Serializable {

    private List<HistoriesBean> histories;
    private List<String> hots;

    public List<HistoriesBean> getHistories() {
        return histories;
    }

    public void setHistories(List<HistoriesBean> histories) {
        this.histories = histories;
    }

    public List<String> getHots() {
        return hots;
    }

    public void setHots(List<String> hots) {
        this.hots = hots;
    }

    /**
     * Histories are wrapped in objects while hots are bare strings, so the two lists can't be
     * merged without mapping each HistoriesBean to its name.
     */
    public static class HistoriesBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
