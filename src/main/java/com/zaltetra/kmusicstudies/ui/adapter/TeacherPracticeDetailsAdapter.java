/*
 * Lists practice tasks as numbered lines. Each row's menu button opens SchoolPlanEvActivity for
 * that task, passing the task id in a bundle.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.pointSchoolPracticeDetailBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.SchoolPlanEvActivity;

public class TeacherPracticeDetailsAdapter extends BaseQuickAdapter<pointSchoolPracticeDetailBean.TasksDTO, BaseViewHolder> {
    public TeacherPracticeDetailsAdapter() {
        super(R.layout.item_apptext2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, pointSchoolPracticeDetailBean.TasksDTO s) {
        // The number comes from the item's sort field, not the adapter position. Sort 2 with
        // content "X" shows "2、X".
        baseViewHolder.setText(R.id.text,s.getSort()+"、"+s.getContent());
        baseViewHolder.getView(R.id.tv_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The receiving activity reads the task id under the key "id".
                bundle.putString("id",s.getId());
                ActivityUtils.startActivity(bundle, SchoolPlanEvActivity.class);
            }
        });
    }
}
