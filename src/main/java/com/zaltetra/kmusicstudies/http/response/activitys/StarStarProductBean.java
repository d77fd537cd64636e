/*
 * Carries only an order id as a String, which stays null until setOrder_id is called.
 */
package com.zaltetra.kmusicstudies.http.response.activitys;

import java.io.Serializable;

public class StarStarProductBean implements Serializable {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
