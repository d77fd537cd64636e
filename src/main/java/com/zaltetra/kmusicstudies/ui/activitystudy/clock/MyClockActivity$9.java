/*
 * Same thumb-toggle handling as the other dialog callback, except that tv_fabulous is updated
 * before iv_thumbs. On state 0 the shared DataBean's is_thumb flips, thumbs_count is adjusted by
 * one in the matching direction, and both dialog counters show the new count with the icon for the
 * new state. On any other state the server message is only toasted, and nothing local changes.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.widget.TextView;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

class MyClockActivity$9
        extends HttpCallback<HttpData<Void>> {
    final MyClockActivity activity;
    final ClockDynamicsBean.DataBean pageComentData;
    final BaseDialog dialog;

    MyClockActivity$9(MyClockActivity activity, OnHttpListener listener, ClockDynamicsBean.DataBean dataBean, BaseDialog baseDialog) {
        super(listener);
        this.activity = activity;
        this.pageComentData = dataBean;
        this.dialog = baseDialog;
    }

    public void onSucceed(HttpData<Void> data) {
        if (data.getState() == 0) {
            // The new flag is computed from the current one: "1" yields "2", and anything else
            // yields "1".
            pageComentData.setIs_thumb(pageComentData.getIs_thumb().equals("1") ? "2" : "1");
            ClockDynamicsBean.DataBean dataBean = pageComentData;
            boolean unthumbed = dataBean.getIs_thumb().equals("2");
            int delta = 1;
            if (unthumbed) {
                delta = -1;
            }
            // The direction follows the flag just written. Example: the flag is now "2" and the
            // count is "3", so the result is "2". If the flag is now "1", "3" becomes "4".
            dataBean.setThumbs_count((Integer.parseInt(pageComentData.getThumbs_count()) + delta) + "");
            if (pageComentData.getIs_thumb().equals("1")) {
                // The icon is chosen by the new flag: the goods icon when it is "1", otherwise the
                // default icon, with the count as the text.
                activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
            } else {
                ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
            }
            // iv_thumbs mirrors tv_fabulous, so both counters end up identical.
            if (pageComentData.getIs_thumb().equals("1")) {
                activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_goods, 0);
                ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
            } else {
                ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_good_default, 0);
            }
        } else {
            // A failed toggle leaves is_thumb and thumbs_count as they were.
            activity.toast(data.getMessage());
        }
    }
}
