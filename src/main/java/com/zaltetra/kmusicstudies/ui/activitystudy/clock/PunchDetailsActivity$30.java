/*
 * Once the server returns state 0, flips the is_thumb flag of the comment captured at creation and
 * adjusts its thumbs_count by one. It then redraws tv_fabulous and then iv_thumbs in the given
 * dialog with the count and the icon for the new flag. For any other state it only shows the
 * server message, and the comment and views keep their old values.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.widget.TextView;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;

class PunchDetailsActivity$30 extends HttpCallback<HttpData<Void>> {
         final PunchDetailsActivity activity;
        final  ClockdynamicCommentsBean.DataBean pageComentData;
        final  BaseDialog dialog;

        PunchDetailsActivity$30(PunchDetailsActivity activity,OnHttpListener listener, ClockdynamicCommentsBean.DataBean pageComentData, BaseDialog dialog) {
            super(listener);
            this.activity = activity;
            this.pageComentData = pageComentData;
            this.dialog = dialog;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            if (data.getState() == 0) {
                // Toggle rule: "1" turns into "2", and every other value turns into "1".
                pageComentData.setIs_thumb((pageComentData.getIs_thumb()).equals("1") ? "2" : "1");
                // Depends on the flag just written. A flip to "2" subtracts one and a flip to "1"
                // adds one: count "10" with is_thumb "2" becomes "11" with "1".
                pageComentData.setThumbs_count(pageComentData.getIs_thumb().equals("2") ?
                        (Integer.parseInt(pageComentData.getThumbs_count()) - 1) + "" : (Integer.parseInt(pageComentData.getThumbs_count()) + 1) + "");
                // The icon follows the flag: "1" shows clock_content_icon_goods and anything else
                // shows clock_content_icon_good_default. The view must exist in the dialog and be
                // a TextView.
                if (pageComentData.getIs_thumb().equals("1")) {
                    activity.setDrawable(((TextView) dialog.findViewById(R.id.tv_fabulous)), R.drawable.clock_content_icon_goods, 0);
                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                } else {
                    ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                    activity.setDrawable(((TextView) dialog.findViewById(R.id.tv_fabulous)), R.drawable.clock_content_icon_good_default, 0);
                }

                // iv_thumbs is updated with exactly the same rule, so both labels show the same
                // count and icon.
                if (pageComentData.getIs_thumb().equals("1")) {
                    activity.setDrawable(((TextView) dialog.findViewById(R.id.iv_thumbs)), R.drawable.clock_content_icon_goods, 0);
                    ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                } else {
                    ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                    activity.setDrawable(((TextView) dialog.findViewById(R.id.iv_thumbs)), R.drawable.clock_content_icon_good_default, 0);
                }
            } else {
                // The message is toasted only on a non-zero state; a successful toggle stays
                // silent.
                activity.toast(data.getMessage());
            }
        }
    }
