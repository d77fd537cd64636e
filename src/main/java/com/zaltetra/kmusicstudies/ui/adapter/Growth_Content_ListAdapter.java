/*
 * Shows growth course rows with a name, learn count, image and a nested row of labels. Tapping a
 * row opens GrowthDetailsActivity with the course id under "class_id". The labels are drawn by a
 * Growth_TableChildAdapter built fresh on each bind.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.v2GrowthCoursesApi;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthDetailsActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

public class Growth_Content_ListAdapter extends BaseQuickAdapter<v2GrowthCoursesApi.Bean.DataData,
        BaseViewHolder> {
    public Growth_Content_ListAdapter() {
        super(R.layout.adapter_growth_content_child);
    }

    @Override
    protected void convert(BaseViewHolder holder, v2GrowthCoursesApi.Bean.DataData item) {
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.content_num, item.getLearn_count());
        // The image view is cast to RCImageView to match ImageLoaderUtil.loadImg; the full image
        // URL is used.
        ImageLoaderUtil.loadImg((RCImageView) holder.getView(R.id.conte_img), item.getImage().getUrl());
        RecyclerView rcy_label = holder.getView(R.id.rcy_label);

        // A new label adapter is created on every bind, so a recycled row never keeps labels from
        // its previous course.
        Growth_TableChildAdapter tbAdapter = new Growth_TableChildAdapter();
        rcy_label.setAdapter(tbAdapter);
        // There are four labels in a fixed order (subject, grade, type, stage), and each one
        // becomes one entry in the label list.
        List<String> list = new ArrayList<>();
        list.clear();
        list.add(item.getSubject_name());
        list.add(item.getGrade_name());
        list.add(item.getType_name());
        list.add(item.getStage_name());
        tbAdapter.setNewInstance(list);

        // The click captures this bind's item, so the id passed on is always the one for the row
        // currently shown.
        holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("class_id", item.getId());
                ActivityUtils.startActivity(bundle, GrowthDetailsActivity.class);
            }
        });
    }
}
