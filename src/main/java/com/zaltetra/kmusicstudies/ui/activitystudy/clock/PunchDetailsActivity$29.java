/*
 * Applies a toggle on a comment shown in a dialog once the server confirms it with state 0. It
 * flips is_thumb on the captured comment, moves thumbs_count up or down by one, and then redraws
 * the iv_thumbs and tv_fabulous labels with the new count and matching icon. Any other state only
 * toasts the message and leaves the data and views untouched.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.widget.TextView;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;

class PunchDetailsActivity$29 extends HttpCallback<HttpData<Void>> {
        final  ClockdynamicCommentsBean.DataBean pageComentData;
        final  PunchDetailsActivity activity;
        final  BaseDialog dialog;

        PunchDetailsActivity$29(PunchDetailsActivity activity,OnHttpListener listener, ClockdynamicCommentsBean.DataBean pageComentData, BaseDialog dialog) {
            super(listener);
            this.activity = activity;
            this.pageComentData = pageComentData;
            this.dialog = dialog;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            if (data.getState() == 0) {
                // Flips the flag: "1" becomes "2", and any other value, including "2", becomes
                // "1".
                pageComentData.setIs_thumb((pageComentData.getIs_thumb()).equals("1") ? "2" : "1");
                // Reads the flag after the flip, so this line must stay after the previous one.
                // For example, is_thumb "1" with count "5" becomes "2" with "4", and "2" with "4"
                // becomes "1" with "5".
                pageComentData.setThumbs_count(pageComentData.getIs_thumb().equals("2") ?
                        (Integer.parseInt(pageComentData.getThumbs_count()) - 1) + "" : (Integer.parseInt(pageComentData.getThumbs_count()) + 1) + "");
                // Both looked-up views must be TextViews in the dialog's layout, or the cast
                // fails. The flag "1" gets the goods icon and anything else gets the default icon.
                // In both branches the text is the same new count.
                if (pageComentData.getIs_thumb().equals("1")) {
                    activity.setDrawable(((TextView) dialog.findViewById(R.id.iv_thumbs)), R.drawable.clock_content_icon_goods, 0);
                    ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                } else {
                    ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                    activity.setDrawable(((TextView) dialog.findViewById(R.id.iv_thumbs)), R.drawable.clock_content_icon_good_default, 0);
                }

                // tv_fabulous is given the same icon and count as iv_thumbs, so the two labels
                // stay in step.
                if (pageComentData.getIs_thumb().equals("1")) {
                    activity.setDrawable(((TextView) dialog.findViewById(R.id.tv_fabulous)), R.drawable.clock_content_icon_goods, 0);
                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                } else {
                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                    activity.setDrawable(((TextView) dialog.findViewById(R.id.tv_fabulous)), R.drawable.clock_content_icon_good_default, 0);
                }
            } else {
                // A success shows no toast; only a failing state reports the server message.
                activity.toast(data.getMessage());
            }
        }
    }
