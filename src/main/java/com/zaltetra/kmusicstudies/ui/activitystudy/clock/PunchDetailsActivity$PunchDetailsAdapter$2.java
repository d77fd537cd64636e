/*
 * Handles the server reply to a like or unlike on a comment row. On state 0 it flips the bean's
 * like flag, moves its count by one in the matching direction, and redraws the row's tv_lisk icon
 * and text; any other state shows the server message as a toast. The adapter, bean and holder are
 * kept so the same row can be updated once the request ends.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;

class PunchDetailsActivity$PunchDetailsAdapter$2
        extends HttpCallback<HttpData<Void>> {
    final BaseViewHolder holder;
    final ClockdynamicCommentsBean.DataBean bean;
    final com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchDetailsActivity.PunchDetailsAdapter adapter;

    PunchDetailsActivity$PunchDetailsAdapter$2(com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchDetailsActivity.PunchDetailsAdapter adapter, OnHttpListener listener, ClockdynamicCommentsBean.DataBean bean, BaseViewHolder holder) {
        super(listener);
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onSucceed(HttpData<Void> response) {
        if (response.getState() == 0) {
            // Toggle the like state ("1" = liked, "2" = not liked) and adjust the count
            if (bean.getIs_thumb().equals("1")) {
                bean.setIs_thumb("2");
            } else {
                bean.setIs_thumb("1");
            }
            // This test reads the flag already flipped above, so an unlike lowers the count: flag
            // "1" with count "5" becomes "2" with "4". The count must be a decimal integer string
            // for parseInt.
            if (bean.getIs_thumb().equals("2")) {
                bean.setThumbs_count((new StringBuilder()).append(Integer.parseInt(bean.getThumbs_count()) - 1).toString());
            } else {
                bean.setThumbs_count((new StringBuilder()).append(Integer.parseInt(bean.getThumbs_count()) + 1).toString());
            }
            // A liked row shows the filled icon and anything else the default one; both branches
            // set the same count text.
            if (bean.getIs_thumb().equals("1")) {
                adapter.activity.setDrawable((TextView) holder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_goods, 0);
                holder.setText(R.id.tv_lisk, bean.getThumbs_count());
            } else {
                holder.setText(R.id.tv_lisk, bean.getThumbs_count());
                adapter.activity.setDrawable((TextView) holder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_good_default, 0);
            }
        } else {
            adapter.activity.toast(response.getMessage());
        }
    }
}
