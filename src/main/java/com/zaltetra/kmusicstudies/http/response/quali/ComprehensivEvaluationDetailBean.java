package com.zaltetra.kmusicstudies.http.response.quali;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One card of the evaluation detail list. itemType selects the layout: 0 answer, 1 video, 2 code.
 */
public class ComprehensivEvaluationDetailBean implements MultiItemEntity, Serializable {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
