/*
 * Lists the refund records of a life order, showing each one's serial number, creation time, price
 * prefixed with a yuan sign, and a status label.
 */
package com.zaltetra.kmusicstudies.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.http.response.LifeOrderDetailBean

class liftRefoundAdapter :
    BaseQuickAdapter<LifeOrderDetailBean.DataBean.RefundBean, BaseViewHolder>(R.layout.item_refound_details) {
    /**
     * Labels are picked by state minus one: state "2" gives index 1, the second label.
     */
    val stautus = arrayOf("申请中", "已同意", "已拒绝")
    override fun convert(
        holder: BaseViewHolder, item: LifeOrderDetailBean.DataBean.RefundBean
    ) {
        // state must be empty, which shows a blank status, or "1" to "3"; any other text throws
        // when parsed or indexed.
        holder.setText(R.id.tv_numbers, item.sn)
            .setText(R.id.tv_timess, item.created_at)
            .setText(R.id.tv_payment_methods, "￥ ${item.price}")
            .setText(
                R.id.tv_status_str,
                if (item.state != "") stautus[item.state.toInt() - 1] else ""
            )

    }
}
