/*
 * Fills each area lesson row through BaseClassAdapter.bindLesson, the same filler the base's own
 * lessons use, so a layout change there covers both lists. A missing cover object is passed on as
 * a null URL. The tap listener is set again on every bind, so a tap opens the lesson of the item
 * the row currently shows.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.Institutions_AListBean;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;

/**
 * A base's area study lessons (v2/base/areaLessons): cover, name, price, learner count and labels;
 * a tap opens the lesson (FragmentCopyActivity, type "travel").
 */
public class BaseAreaClassAdapter extends BaseQuickAdapter<Institutions_AListBean.DataX.Data, BaseViewHolder> {

    public BaseAreaClassAdapter() {
        super(R.layout.adapter_base_class);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Institutions_AListBean.DataX.Data item) {
        BaseClassAdapter.bindLesson(holder, item.getCover() != null ? item.getCover().getUrl() : null,
                item.getName(), item.getPrice(), item.getStudied_count(), item.getLabel());
        holder.itemView.setOnClickListener(v -> getContext().startActivity(
                new Intent(getContext(), FragmentCopyActivity.class)
                        .putExtra("id", item.getId())
                        .putExtra("type", "travel")));
    }
}
