/*
 * Wraps one point for a multi-type list adapter, in parallel with the older layout bean but built
 * on the new lesson detail type. getItemType returns fieldType, with EDIT and CHECK as the defined
 * values, and the constructor stores both arguments without checking them.
 */
package com.zaltetra.kmusicstudies.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonDetailNewBean;

public class TestLayoutNewBean implements MultiItemEntity {
    public static final int EDIT = 0;
    public static final int CHECK = 1;
    private int fieldType;

    /**
     * Despite its name, this accessor works with a PointsBean nested inside ResearchPointsBean,
     * not with ResearchPointsBean itself.
     */
    public LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean getResearchPointsBean() {
        return researchPointsBean;
    }

    public void setResearchPointsBean(LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean researchPointsBean) {
        this.researchPointsBean = researchPointsBean;
    }

    private LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean  researchPointsBean;

    public TestLayoutNewBean(int fieldType, LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean researchPointsBean) {
        this.fieldType = fieldType;
        this.researchPointsBean = researchPointsBean;
    }

    @Override
    public int getItemType() {
        return fieldType;
    }


}
