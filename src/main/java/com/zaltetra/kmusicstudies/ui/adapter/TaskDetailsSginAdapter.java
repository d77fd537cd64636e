/*
 * Draws a check-in reward track in which each rule is a step reached after some number of days.
 * Each step is coloured green or grey by comparing its days with step_k, so step_k must be set
 * before rows are bound.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.clock.ClockTasksDetailBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public class TaskDetailsSginAdapter extends BaseQuickAdapter<ClockTasksDetailBean.RulesDTO, BaseViewHolder> {

    public TaskDetailsSginAdapter() {
        super(R.layout.item_task_sgin);
    }

    /**
     * Progress in days as a numeric string. Each bind parses it, so it must be set before binding
     * and must hold digits.
     */
    private String step_k;

    public void setStep_k(String step_k ){
        this.step_k = step_k;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClockTasksDetailBean.RulesDTO rulesDTO) {
        // setGone hides the star count when type is "1". Those rules show an icon from a URL
        // instead, while other types show the count next to a fixed drawable.
        baseViewHolder.setText(R.id.tv_starts,"x"+rulesDTO.getStars())
                .setText(R.id.tv_days,rulesDTO.getDays()+"天")
                .setGone(R.id.tv_starts,rulesDTO.getType().equals("1"));
        if (rulesDTO.getType().equals("1")){
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.list_cangl_m), rulesDTO.getIcon().getThumbnail_url());
        }else {
            baseViewHolder.setImageResource(R.id.list_cangl_m,R.drawable.img_xingzhi);
        }
        // Steps with days at or below the progress count as reached. With step_k "5", a rule of
        // "3" days turns green and one of "7" stays grey.
        if (Integer.parseInt(rulesDTO.getDays())<=Integer.parseInt(step_k)){
            baseViewHolder.setBackgroundResource(R.id.start_view, R.color.text_6CD893);
            baseViewHolder.setBackgroundResource(R.id.end_view,R.color.text_6CD893);
            baseViewHolder.setBackgroundResource(R.id.tupe_status,R.drawable.label_green);
            baseViewHolder.setTextColor(R.id.tv_days, getContext().getResources().getColor(R.color.colorAccent));
        }else {
            baseViewHolder.setBackgroundResource(R.id.start_view,R.color.text_E9EDF0);
            baseViewHolder.setBackgroundResource(R.id.end_view,R.color.text_E9EDF0);
            baseViewHolder.setBackgroundResource(R.id.tupe_status,R.drawable.label_default);
            baseViewHolder.setTextColor(R.id.tv_days, getContext().getResources().getColor(R.color.text_8E8E94));
        }

    }
}
