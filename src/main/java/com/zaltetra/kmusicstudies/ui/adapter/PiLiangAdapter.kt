/*
 * Shows a list of practice photos, each with a checkbox whose tick is stored on its own PhotosDTO
 * item. One adapter-wide flag hides or shows every checkbox, and callers read the ticks back from
 * the item list.
 */
package com.zaltetra.kmusicstudies.ui.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.http.response.pointSchoolPracticeDetailBean
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil

class PiLiangAdapter :
    BaseQuickAdapter<pointSchoolPracticeDetailBean.PhotosDTO, BaseViewHolder>(R.layout.item_piliang_img) {
    var isShow = false
    /**
     * isShow is read only in convert, so notifyDataSetChanged rebinds every row to apply the new
     * visibility.
     */
    fun setVisibilityCheck(b: Boolean) {
        isShow = b
        notifyDataSetChanged()
    }

    override fun convert(
        holder: BaseViewHolder, item: pointSchoolPracticeDetailBean.PhotosDTO
    ) {
        ImageLoaderUtil.loadImg(holder.getView<ImageView>(R.id.imags), item.url)
        holder.setVisible(R.id.ischechk, isShow)
        // Every bind shows the box as item.ischeck holds it; the listener set below then copies
        // user ticks into item.ischeck.
        holder.getView<CheckBox>(R.id.ischechk).setOnCheckedChangeListener(null)
        holder.getView<CheckBox>(R.id.ischechk).isChecked = item.ischeck
        holder.getView<CheckBox>(R.id.ischechk)
            .setOnCheckedChangeListener { _, isChecked ->
                item.ischeck = isChecked

            }
    }
}
