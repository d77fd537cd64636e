package com.zaltetra.kmusicstudies.http.response;

/**
 * The order created for unlocking a lesson (OrderLifeLessonsApi).
 */
public class OrderLifeLessonsBean {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
