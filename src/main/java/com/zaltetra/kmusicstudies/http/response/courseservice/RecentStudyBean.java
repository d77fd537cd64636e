package com.zaltetra.kmusicstudies.http.response.courseservice;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaltetra.kmusicstudies.http.response.discover.LessonPointBrowseBean;

/**
 * One row of the recent-study list: item type 0 is a date header, item type 1 is a studied unit
 * (listBean) under the date in times.
 */
public class RecentStudyBean implements MultiItemEntity {

    private int itemType;
    private LessonPointBrowseBean.DataBean.ListBean listBean;
    private String times;

    public RecentStudyBean(int itemType, String times) {
        this.itemType = itemType;
        this.times = times;
    }

    public RecentStudyBean(int itemType, LessonPointBrowseBean.DataBean.ListBean listBean, String times) {
        this.itemType = itemType;
        this.listBean = listBean;
        this.times = times;
    }

    public LessonPointBrowseBean.DataBean.ListBean getListBean() {
        return listBean;
    }

    public String getTimes() {
        return times;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
