/*
 * Shows each task of a practice detail as numbered text with its teacher name, comment time and a
 * read-only star rating.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.pointSchoolPracticeDetailBean;
import com.zaltetra.kmusicstudies.widget.RatingBar;

public class SchoolPracticeDetailsAdapter extends BaseQuickAdapter<pointSchoolPracticeDetailBean.TasksDTO, BaseViewHolder> {

   public SchoolPracticeDetailsAdapter() {
        super(R.layout.item_apptext);

    }

   @Override
   protected void convert(BaseViewHolder holder, pointSchoolPracticeDetailBean.TasksDTO item) {
        // Sort and content are joined with "、", so sort 2 and "scales" give "2、scales"; the
        // teacher block hides when the teacher name is empty.
        holder.setText(R.id.text, item.getSort() + "、" + item.getContent())
                .setGone(R.id.teacher_layout, item.getTeacher_name().isEmpty())
                .setText(R.id.teacher_name, item.getTeacher_name())
                .setText(R.id.teacher_time, item.getComment_at());
        RatingBar rb = (RatingBar) holder.getView(R.id.rb_normal);
        // Stars arrive as a string, so a non-numeric value throws NumberFormatException during
        // bind.
        rb.setStar(Float.parseFloat(item.getStars()));
        // Made non-clickable so the rating only displays.
        rb.setClickable(false);

    }


    }
