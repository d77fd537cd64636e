package com.zaltetra.kmusicstudies.http.response.tutor;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;

/**
 * One row of the tutor's trip list: item type 0 is a day header (spanSize holds the day text),
 * item type 1 is a trip entry (tripsBean).
 */
public class MultipleItemLeadBean implements MultiItemEntity {

    private int itemType;
    private String spanSize;
    private String name;
    private LessonDetailBean.TripsBean.ListBean tripsBean;

    public MultipleItemLeadBean(int itemType, String spanSize, String name) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.name = name;
    }

    public MultipleItemLeadBean(int itemType, LessonDetailBean.TripsBean.ListBean tripsBean) {
        this.itemType = itemType;
        this.tripsBean = tripsBean;
    }

    public String getSpanSize() {
        return spanSize;
    }

    public LessonDetailBean.TripsBean.ListBean getTripsBean() {
        return tripsBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
