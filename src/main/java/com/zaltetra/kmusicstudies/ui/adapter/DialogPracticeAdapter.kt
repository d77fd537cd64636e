/*
 * Shows one text label per school practice from a tutor points response, colouring each label with
 * a background and text colour pair taken in turn from two parallel arrays. A single index shared
 * across binds advances once per convert call, so the pair a row gets depends on bind order.
 */
package com.zaltetra.kmusicstudies.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.http.response.tutor.LifeSpreaderRelatePointsBean
import kotlin.random.Random

class DialogPracticeAdapter :
    BaseQuickAdapter<LifeSpreaderRelatePointsBean.DataBean.SchoolPracticesDTO, BaseViewHolder>(
        R.layout.item_dialog_practice
    ) {
    /**
     * Counts binds, not item positions; with three pairs it runs 0, 1, 2, 0 and so on.
     */
    var index = 0
    /**
     * bg and text_color are read at the same index, but the reset checks only text_color's size,
     * so both arrays must keep the same length.
     */
    var bg = arrayOf(R.color.bg_F0FBF4, R.color.bg_FFF1EE, R.color.bgEBF4FD)
    var text_color = arrayOf(R.color.bg_897, R.color.text_FD7659, R.color.bg_1fc)
    override fun convert(
        holder: BaseViewHolder, item: LifeSpreaderRelatePointsBean.DataBean.SchoolPracticesDTO
    ) {
        holder.setText(R.id.titleName, item.school_theme)
        // cycle through the background / text colour pairs
        if (index == text_color?.size) index = 0
        Random.nextInt(4)
        holder.setBackgroundResource(R.id.titleName, bg[index])
            .setTextColorRes(R.id.titleName, text_color[index])

        index++
    }
}
