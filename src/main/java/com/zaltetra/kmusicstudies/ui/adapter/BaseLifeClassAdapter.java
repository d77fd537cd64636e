/*
 * Binds each practice point of a base to one adapter_base_life_class row: image, texts, and either
 * a price or a state label, plus a row tap that opens DetailsOfResearchSitesActivity with the
 * point's id.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.LifeLessonsBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;

/**
 * A base's life practice points (v2/base/lifeLessons): image, name, lesson, stars, tasks, learner
 * count and state; a tap opens the practice point (DetailsOfResearchSitesActivity).
 */
public class BaseLifeClassAdapter extends BaseQuickAdapter<LifeLessonsBean.DataX.Data, BaseViewHolder> {

    public BaseLifeClassAdapter() {
        super(R.layout.adapter_base_life_class);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LifeLessonsBean.DataX.Data item) {
        ImageLoaderUtil.loadImg(holder.getView(R.id.iv_img), item.getImage() != null ? item.getImage().getUrl() : null);
        String status = item.getStatus() == null ? "" : item.getStatus();
        // "1"/"2" not bought yet: the price shows instead of the state.
        boolean notBought = status.equals("1") || status.equals("2");
        // Exactly one of price and state shows: for status "2" the price is visible and the state
        // hidden; for "4" the price is hidden and the state reads 学习中. Any status outside 1–4,
        // including a missing one read as "", shows 已完成.
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_lesson_name, item.getLesson_name())
                .setText(R.id.tv_star, String.format("%s星", item.getStars()))
                .setText(R.id.tv_task_num, String.format("实践任务%s", item.getTasks_count()))
                .setText(R.id.tv_num, String.format("%s人已学", item.getLearn_count()))
                .setText(R.id.tv_price, "￥" + item.getPrice())
                .setGone(R.id.tv_price, !notBought)
                .setText(R.id.tv_status, status.equals("3") ? "待挑战" : status.equals("4") ? "学习中" : "已完成")
                .setGone(R.id.tv_status, notBought);
        // The listener is set again on every bind, so a recycled row opens the id of the item it
        // now shows.
        holder.itemView.setOnClickListener(v -> getContext().startActivity(
                new Intent(getContext(), DetailsOfResearchSitesActivity.class).putExtra("id", item.getId())));
    }
}
