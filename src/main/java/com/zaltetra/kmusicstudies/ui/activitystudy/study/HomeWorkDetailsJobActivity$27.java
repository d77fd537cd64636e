/*
 * Applies a like toggle to one comment once the server confirms it. On state 0 it flips is_thumb
 * between "1" and "0" and moves thumb_count by one to match. It then redraws both counters in the
 * dialog, iv_thumbs and tv_fabulous, with the filled or default icon. Any other state only toasts
 * the message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.widget.TextView;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsJobActivity$27 extends HttpCallback<HttpData<Void>> {
    final /* synthetic */ BaseDialog dialog;
    final /* synthetic */ StudentCommentsBean.DataBean pageComentData;
    final /* synthetic */ HomeWorkDetailsJobActivity activity;

    HomeWorkDetailsJobActivity$27(HomeWorkDetailsJobActivity activity, OnHttpListener listener, StudentCommentsBean.DataBean dataBean, BaseDialog baseDialog) {
        super(listener);
        this.activity = activity;
        pageComentData = dataBean;
        dialog = baseDialog;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        if (data.getState() == 0) {
            // Only "1" becomes "0"; any other value, including "0" or an unexpected one, becomes
            // "1".
            pageComentData.getComment().setIs_thumb(pageComentData.getComment().getIs_thumb().equals("1") ? "0" : "1");
            // The count follows the flag just written. Unliking ("1" to "0") takes a count of "7"
            // to "6", and liking ("0" to "1") takes it to "8". Text that is not a whole number
            // makes parseInt throw.
            pageComentData.getComment().setThumb_count(pageComentData.getComment().getIs_thumb().equals("0") ? (Integer.parseInt(pageComentData.getComment().getThumb_count()) - 1) + "" : (Integer.parseInt(pageComentData.getComment().getThumb_count()) + 1) + "");
            if (pageComentData.getComment().getIs_thumb().equals("1")) {
                // Both branches set the same count text and differ only in the icon, which is
                // filled when the flag is "1".
                this.activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_goods, 0);
                ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getComment().getThumb_count());
            } else {
                ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getComment().getThumb_count());
                this.activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_good_default, 0);
            }
            if (pageComentData.getComment().getIs_thumb().equals("1")) {
                this.activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
            } else {
                ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
                this.activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
            }
            // Success returns without a toast, so the server message shows only on failure.
            return;
        }
        this.activity.toast(data.getMessage());
    }
}
