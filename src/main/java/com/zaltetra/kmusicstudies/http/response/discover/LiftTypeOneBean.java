/*
 * The outer class declares no fields; its nested DataBean, reached as LiftTypeOneBean.DataBean,
 * holds a single name string.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;

public class LiftTypeOneBean implements Serializable {


    public static class DataBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
