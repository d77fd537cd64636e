/*
 * Applies the server's reply to a like toggle in a dialog, in the same way as the handler above
 * but updating tv_fabulous before iv_thumbs. On state 0 it flips the dynamic's like flag between
 * "1" and "2" and moves its count by one in the same direction. It then redraws both views from
 * the changed bean. Any other state only toasts the server message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.widget.TextView;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

class PunchInTaskDetailsActivity$14 extends HttpCallback<HttpData<Void>> {
        final PunchInTaskDetailsActivity activity;
        final ClockDynamicsBean.DataBean pageComentData;
        final BaseDialog dialog;

        PunchInTaskDetailsActivity$14(final PunchInTaskDetailsActivity activity, OnHttpListener listener, final ClockDynamicsBean.DataBean pageComentData, final BaseDialog dialog) {
            super(listener);
            this.activity = activity;
            this.pageComentData = pageComentData;
            this.dialog = dialog;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            // Only state 0 changes the bean. The toggle and the count change below must run in
            // this order, because the count reads the flag after it has flipped.
            if (data.getState() == 0) {
                // "1" becomes "2" and every other value becomes "1".
                pageComentData.setIs_thumb(pageComentData.getIs_thumb().equals("1") ? "2" : "1");
                // For example, flag "1" with count "3" becomes "2" with "2". The count string must
                // parse as an int or NumberFormatException is thrown.
                pageComentData.setThumbs_count(pageComentData.getIs_thumb().equals("2") ? "" + (Integer.parseInt(pageComentData.getThumbs_count()) - 1) : "" + (Integer.parseInt(pageComentData.getThumbs_count()) + 1));
                if (pageComentData.getIs_thumb().equals("1")) {
                    // The icon follows the new flag ("1" shows the goods icon) and the text shows
                    // the new count, whichever branch runs.
                    activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                } else {
                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                    activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
                }
                if (pageComentData.getIs_thumb().equals("1")) {
                    // iv_thumbs gets the same icon and count as tv_fabulous.
                    activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_goods, 0);
                    ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                } else {
                    ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                    activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_good_default, 0);
                }
            } else {
                // A failed toggle leaves the flag, the count and both views unchanged.
                activity.toast(data.getMessage());
            }
        }
    }
