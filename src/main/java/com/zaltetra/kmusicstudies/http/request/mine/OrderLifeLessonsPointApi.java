/*
 * Builds the order/lifeLessonPoint request from four strings, lesson_id, point_id, pay_type and
 * card_id, each set through a chained setter and sent under its field name.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class OrderLifeLessonsPointApi implements IRequestApi {
    /**
     * lesson_id and point_id take the place of the single id that OrderLifeLessonsApi sends, while
     * pay_type and card_id match that class.
     */
    String lesson_id;
    String point_id;
    String pay_type;
    String card_id;

    @Override
    public String getApi() {
        return "order/lifeLessonPoint";
    }

    public OrderLifeLessonsPointApi setPay_type(String pay_type) {
        this.pay_type = pay_type;
        return this;
    }

    public OrderLifeLessonsPointApi setCard_id(String card_id) {
        this.card_id = card_id;
        return this;
    }

    public OrderLifeLessonsPointApi setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
        return this;
    }

    public OrderLifeLessonsPointApi setPoint_id(String point_id) {
        this.point_id = point_id;
        return this;
    }
}
