/*
 * Handles the answer to a like or unlike request for a comment row. On a zero state it flips the
 * local like flag, moves the count by one in the matching direction, and updates the row's label
 * text and icon without reloading the list. Any other state only shows the server's message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

/**
 * The comment data object held here is changed in place, so the new flag and count are stored on
 * the item itself as well as shown in the view.
 */
class HomeWorkDetailsJobActivity$PunchDetailsAdapter$2 extends HttpCallback<HttpData<Void>> {
    final HomeWorkDetailsJobActivity.PunchDetailsAdapter this$1;
    final StudentCommentsBean.DataBean val$s;
    final BaseViewHolder val$baseViewHolder;

    HomeWorkDetailsJobActivity$PunchDetailsAdapter$2(HomeWorkDetailsJobActivity.PunchDetailsAdapter punchDetailsAdapter, OnHttpListener onHttpListener, StudentCommentsBean.DataBean dataBean, BaseViewHolder baseViewHolder) {
        super(onHttpListener);
        this.this$1 = punchDetailsAdapter;
        this.val$s = dataBean;
        this.val$baseViewHolder = baseViewHolder;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        if (data.getState() == 0) {
            // Toggle the like state and adjust the count accordingly
            this.val$s.getComment().setIs_thumb(this.val$s.getComment().getIs_thumb().equals("1") ? "0" : "1");
            // This reads the flag after it was flipped above, so the order of these two lines
            // matters. A flag going from "0" to "1" with count "4" gives "5"; a flag going from
            // "1" to "0" with count "4" gives "3". The count must parse as an integer or parseInt
            // throws.
            this.val$s.getComment().setThumb_count(this.val$s.getComment().getIs_thumb().equals("0") ? "" + (Integer.parseInt(this.val$s.getComment().getThumb_count()) - 1) : "" + (Integer.parseInt(this.val$s.getComment().getThumb_count()) + 1));
            // A liked comment gets the filled icon and an unliked one the default icon. Both
            // branches set the same count text.
            if (this.val$s.getComment().getIs_thumb().equals("1")) {
                this.this$1.this$0.setDrawable((TextView) this.val$baseViewHolder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_goods, 0);
                this.val$baseViewHolder.setText(R.id.tv_lisk, this.val$s.getComment().getThumb_count());
                return;
            }
            this.val$baseViewHolder.setText(R.id.tv_lisk, this.val$s.getComment().getThumb_count());
            this.this$1.this$0.setDrawable((TextView) this.val$baseViewHolder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_good_default, 0);
            return;
        }
        // This is reached only on a non-zero state, so the local flag and count stay unchanged.
        this.this$1.this$0.toast(data.getMessage());
    }
}
