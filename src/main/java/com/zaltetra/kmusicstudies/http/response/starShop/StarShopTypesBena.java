/*
 * Holds a flat list of name and id pairs with no meta block, so unlike the other shop list beans
 * it carries no per_page for paging. An absent list leaves data null rather than empty.
 */
package com.zaltetra.kmusicstudies.http.response.starShop;

import java.io.Serializable;
import java.util.List;

public class StarShopTypesBena implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
