/*
 * Applies the server's reply to a like toggle made from a dialog. On success it flips the
 * dynamic's like flag, moves its like count by one, and redraws the iv_thumbs and tv_fabulous
 * views in the dialog from the new values. The same fields of the DataBean are changed in place.
 * Any other state only shows the server message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.widget.TextView;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

class PunchInTaskDetailsActivity$13 extends HttpCallback<HttpData<Void>> {
        final PunchInTaskDetailsActivity activity;
        final ClockDynamicsBean.DataBean pageComentData;
        final BaseDialog dialog;

        PunchInTaskDetailsActivity$13(final PunchInTaskDetailsActivity activity, OnHttpListener listener, final ClockDynamicsBean.DataBean pageComentData, final BaseDialog dialog) {
            super(listener);
            this.activity = activity;
            this.pageComentData = pageComentData;
            this.dialog = dialog;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            // State 0 means success. Any other state leaves the bean and both views as they were.
            if (data.getState() == 0) {
                // The flag toggles between "1" and "2". Any value other than "1", including "2",
                // becomes "1".
                pageComentData.setIs_thumb(pageComentData.getIs_thumb().equals("1") ? "2" : "1");
                // The count follows the flag that was just set: "2" subtracts one, otherwise one
                // is added. For example, flag "2" with count "5" becomes "1" with "6". A count
                // that is not a whole number throws NumberFormatException here.
                pageComentData.setThumbs_count(pageComentData.getIs_thumb().equals("2") ? "" + (Integer.parseInt(pageComentData.getThumbs_count()) - 1) : "" + (Integer.parseInt(pageComentData.getThumbs_count()) + 1));
                if (pageComentData.getIs_thumb().equals("1")) {
                    // Flag "1" gets the clock_content_icon_goods icon and anything else gets the
                    // default icon. The text is the updated count in both branches.
                    activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_goods, 0);
                    ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                } else {
                    ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                    activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_good_default, 0);
                }
                if (pageComentData.getIs_thumb().equals("1")) {
                    // tv_fabulous is updated by the same rule, so both views show the same icon
                    // and count.
                    activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                } else {
                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                    activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
                }
            } else {
                // On failure the dialog keeps its old icon and count.
                activity.toast(data.getMessage());
            }
        }
    }
