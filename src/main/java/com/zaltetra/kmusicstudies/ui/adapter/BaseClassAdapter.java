/*
 * Binds a base's own lessons and holds bindLesson, the shared row filler that BaseAreaClassAdapter
 * also calls with its own item type's fields. Each bind takes the cover URL from the item, using
 * null when there is no cover, then fills the row and sets a tap that opens the lesson by its id.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.request.baseAreaLessonsApi;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;

import java.util.List;

/**
 * A base's own lessons (v2/base/baseLessons): cover, name, price, learner count and labels; a tap
 * opens the lesson (FragmentCopyActivity, type "travel").
 */
public class BaseClassAdapter extends BaseQuickAdapter<baseAreaLessonsApi.Bean.DataDTO, BaseViewHolder> {

    public BaseClassAdapter() {
        super(R.layout.adapter_base_class);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, baseAreaLessonsApi.Bean.DataDTO item) {
        bindLesson(holder, item.getCover() != null ? item.getCover().getUrl() : null,
                item.getName(), item.getPrice(), item.getStudied_count(), item.getLabel());
        holder.itemView.setOnClickListener(v -> getContext().startActivity(
                new Intent(getContext(), FragmentCopyActivity.class)
                        .putExtra("id", item.getId())
                        .putExtra("type", "travel")));
    }

    /** Fills a row of adapter_base_class; labels are joined with " | " and hidden when none. */
    static void bindLesson(BaseViewHolder holder, String cover, String name, String price,
                           String studiedCount, List<String> labels) {
        ImageLoaderUtil.loadImg(holder.getView(R.id.iv_img), cover);
        // Null fields get defaults instead of the text "null": a missing price shows only ￥, and a
        // missing count shows 0人已学. Labels ["A","B"] read "A | B", and a null or empty list hides
        // the label view.
        holder.setText(R.id.tv_name, name)
                .setText(R.id.tv_price, "￥" + (price == null ? "" : price))
                .setText(R.id.tv_num, (studiedCount == null ? "0" : studiedCount) + "人已学")
                .setText(R.id.tv_label, labels == null ? "" : TextUtils.join(" | ", labels))
                .setGone(R.id.tv_label, labels == null || labels.isEmpty());
    }
}
