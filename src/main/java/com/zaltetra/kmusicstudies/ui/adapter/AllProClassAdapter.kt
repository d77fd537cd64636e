/*
 * Fills each item_proclass row from one promotion record: the title, type, theme and area text
 * views get the record's matching name fields, and the record's image URL goes to ImageLoaderUtil,
 * which loads it into the rounded image view.
 */
package com.zaltetra.kmusicstudies.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.http.response.PromoteRecordListBean
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView

class AllProClassAdapter: BaseQuickAdapter<PromoteRecordListBean.DataData, BaseViewHolder>(
    R.layout.item_proclass) {
    override fun convert(holder: BaseViewHolder, item: PromoteRecordListBean.DataData) {
        holder.setText(R.id.title, item.name)
            .setText(R.id.tv_type_name, item.type_name)
            .setText(R.id.tv_type_name2, item.theme_name)
            .setText(R.id.tv_location, item.area_name)
        // item.image is dereferenced without a null check, so every record must carry an image
        // object by bind time.
        ImageLoaderUtil.loadImg(holder.getView<RCImageView>(R.id.imags), item.image.url)
    }
}
