/*
 * Wraps one research point from the life lesson detail for a multi-type list adapter. getItemType
 * returns fieldType, which picks the row layout, and EDIT and CHECK are the defined values.
 */
package com.zaltetra.kmusicstudies.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonDetailBean;

public class TestLayoutBean implements MultiItemEntity {
    public static final int EDIT = 0;
    public static final int CHECK = 1;
    private int fieldType;

    public LifeLessonDetailBean.DataBean.ResearchPointsBean getResearchPointsBean() {
        return researchPointsBean;
    }

    public void setResearchPointsBean(LifeLessonDetailBean.DataBean.ResearchPointsBean researchPointsBean) {
        this.researchPointsBean = researchPointsBean;
    }

    private LifeLessonDetailBean.DataBean.ResearchPointsBean researchPointsBean;

    /**
     * fieldType is stored without a check against EDIT or CHECK, so any other int reaches the
     * adapter as is.
     */
    public TestLayoutBean(int fieldType, LifeLessonDetailBean.DataBean.ResearchPointsBean researchPointsBean) {
        this.fieldType = fieldType;
        this.researchPointsBean = researchPointsBean;
    }

    @Override
    public int getItemType() {
        return fieldType;
    }
}
