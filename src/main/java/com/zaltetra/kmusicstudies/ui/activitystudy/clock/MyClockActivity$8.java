/*
 * Applies a server-confirmed thumb toggle on a dynamic to the local model and to the open dialog.
 * When the reply has state 0, is_thumb flips, thumbs_count moves by one to match, and both counter
 * views in the dialog, iv_thumbs and tv_fabulous, get the new count and the icon for the new
 * state. The DataBean is changed in place, so anything holding the same object sees the new
 * values. On any other state only the server message is toasted.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.widget.TextView;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

class MyClockActivity$8
        extends HttpCallback<HttpData<Void>> {
    final MyClockActivity activity;
    final ClockDynamicsBean.DataBean pageComentData;
    final BaseDialog dialog;

    MyClockActivity$8(MyClockActivity activity, OnHttpListener listener, ClockDynamicsBean.DataBean dataBean, BaseDialog baseDialog) {
        super(listener);
        this.activity = activity;
        this.pageComentData = dataBean;
        this.dialog = baseDialog;
    }

    public void onSucceed(HttpData<Void> result) {
        if (result.getState() == 0) {
            // Only "1" becomes "2"; every other value, including "2", becomes "1".
            pageComentData.setIs_thumb(pageComentData.getIs_thumb().equals("1") ? "2" : "1");
            ClockDynamicsBean.DataBean dataBean = pageComentData;
            boolean unthumbed = dataBean.getIs_thumb().equals("2");
            int delta = 1;
            if (unthumbed) {
                delta = -1;
            }
            // The count is kept as a string and parsed each time. Example: is_thumb goes from "1"
            // to "2" with count "5", so delta is -1 and the count becomes "4". Going from "2" to
            // "1" with count "5" gives "6".
            dataBean.setThumbs_count((Integer.parseInt(pageComentData.getThumbs_count()) + delta) + "");
            if (pageComentData.getIs_thumb().equals("1")) {
                // The view is cast to TextView so it can show both an icon and the count.
                // setDrawable receives the goods icon here and the default icon in the other
                // branch.
                activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_goods, 0);
                ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
            } else {
                ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_good_default, 0);
            }
            // tv_fabulous receives the same icon and count, so the two counters in the dialog show
            // the same values.
            if (pageComentData.getIs_thumb().equals("1")) {
                activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
            } else {
                ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
            }
        } else {
            // On failure neither the model nor the dialog views are touched.
            activity.toast(result.getMessage());
        }
    }
}
