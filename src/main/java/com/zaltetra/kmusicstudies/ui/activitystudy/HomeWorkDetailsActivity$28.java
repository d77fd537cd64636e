/*
 * Same like toggle as HomeWorkDetailsActivity$27, except that the unliked flag is "2" rather than
 * "0". On state 0 it flips is_thumb, adjusts thumb_count and repaints tv_fabulous, then iv_thumbs,
 * in the dialog. On failure it only toasts the server message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.widget.TextView;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsActivity$28
extends HttpCallback<HttpData<Void>>
{
    final HomeWorkDetailsActivity activity;
    final StudentCommentsBean.DataBean pageComentData;
    final BaseDialog dialog;

    HomeWorkDetailsActivity$28(HomeWorkDetailsActivity activity, OnHttpListener listener, StudentCommentsBean.DataBean pageComentData,
            BaseDialog dialog) {
        super(listener);
        this.activity = activity;
        this.pageComentData = pageComentData;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(HttpData<Void> httpData) {
        if (httpData.getState() == 0) {
            // "1" becomes "2". Any other value, including "0" or "2", becomes "1".
            pageComentData.getComment().setIs_thumb(pageComentData.getComment().getIs_thumb().equals("1") ? "2" : "1");
            // The count drops by one only when the new flag is "2". From "1" with count "3", the
            // result is "2" with "2". From "2" with "3", the result is "1" with "4".
            pageComentData.getComment().setThumb_count(pageComentData.getComment().getIs_thumb().equals("2") ? "" + (Integer.parseInt(pageComentData.getComment().getThumb_count()) - 1) : "" + (Integer.parseInt(pageComentData.getComment().getThumb_count()) + 1));
            // The filled icon means exactly "1". Both "0" and "2" show the default icon.
            if (pageComentData.getComment().getIs_thumb().equals("1")) {
                activity.setDrawable((TextView)dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                ((TextView)dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
            } else {
                ((TextView)dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
                activity.setDrawable((TextView)dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
            }
            // iv_thumbs is repainted from the same flag and count, so both views show one state.
            if (pageComentData.getComment().getIs_thumb().equals("1")) {
                activity.setDrawable((TextView)dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_goods, 0);
                ((TextView)dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getComment().getThumb_count());
            } else {
                ((TextView)dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getComment().getThumb_count());
                activity.setDrawable((TextView)dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_good_default, 0);
            }
        } else {
            activity.toast(httpData.getMessage());
        }
    }
}
