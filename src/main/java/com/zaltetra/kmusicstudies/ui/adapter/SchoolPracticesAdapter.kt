/*
 * Binds each school practice of a lesson point to an item_school_pric row, showing its theme,
 * start time and teacher. It colours the row background and title from two parallel four-entry
 * arrays, advancing one shared index per bind.
 */
package com.zaltetra.kmusicstudies.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean
import kotlin.random.Random

class SchoolPracticesAdapter :
    BaseQuickAdapter<LifeLessonPointDetailBean.DataBean.SchoolPracticesDTO, BaseViewHolder>(
        R.layout.item_school_pric
    ) {
    /**
     * Counts binds, not item positions, and runs 0, 1, 2, 3, 0 and so on.
     */
    var index = 0
    /**
     * The background drawable at each index pairs with the text colour at the same index; the
     * reset checks only text_color's size, so the arrays must stay the same length.
     */
    var bg = arrayOf(
        R.drawable.bg_one,
        R.drawable.bg_two,
        R.drawable.bg_three,
        R.drawable.bg_four,
    )
    var text_color = arrayOf(R.color.bg_897, R.color.bg_b837, R.color.bg_1fc, R.color.text_FD7659)
    override fun convert(
        holder: BaseViewHolder, item: LifeLessonPointDetailBean.DataBean.SchoolPracticesDTO
    ) {
        holder.setText(R.id.title_name, item.theme).setText(R.id.time, item.started_at)
            .setText(R.id.teacher_name, item.teacher_name)
        // cycle through the background / text colour pairs
        if (index == text_color?.size) index = 0
        Random.nextInt(4)
        // The background goes on the whole item_layout, while only the title takes the text
        // colour.
        holder.setBackgroundResource(R.id.item_layout, bg[index])
            .setTextColorRes(R.id.title_name, text_color[index])
        index++
    }
}
