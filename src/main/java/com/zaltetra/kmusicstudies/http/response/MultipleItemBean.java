/*
 * Adapts one row for a multi-type list adapter. getItemType returns the stored itemType, with
 * ITEM_TITLE and ITEM_TIME as the defined values. A row carries either a name with a span size or
 * a trip entry taken from the lesson detail.
 */
package com.zaltetra.kmusicstudies.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;

public class MultipleItemBean implements MultiItemEntity {
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_TIME = 1;

    private int itemType;
    private String spanSize;
    private String name;
    private String listTime;
    LessonDetailBean.TripsBean.ListBean tripsBean;

    public LessonDetailBean.TripsBean.ListBean getTripsBean() {
        return tripsBean;
    }

    public void setTripsBean(LessonDetailBean.TripsBean.ListBean tripsBean) {
        this.tripsBean = tripsBean;
    }

    public MultipleItemBean(int itemType, int spanSize, String name) {

    }

    /**
     * Title-style row. spanSize is kept as the given String, so getSpanSize returns text that a
     * caller must parse before using it as a number.
     */
    public MultipleItemBean(int itemType, String spanSize, String name) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.name = name;
    }

    /**
     * Trip row: name and spanSize stay null here, so only getTripsBean carries data.
     */
    public MultipleItemBean(int itemType, LessonDetailBean.TripsBean.ListBean tripsBean) {
        this.itemType = itemType;
        this.tripsBean = tripsBean;
    }

    /**
     * Returns the name field despite the method's name.
     */
    public String getList() {
        return name;
    }

    public String getListTime() {
        return listTime;
    }

    public String getSpanSize() {
        return spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
