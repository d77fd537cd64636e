/*
 * Applies a like toggle to one comment in the dialog once the server confirms it, with "1" meaning
 * liked and "2" not liked. On state 0 it flips the flag, moves thumb_count by one to match, and
 * redraws tv_fabulous and iv_thumbs with the filled or default icon. Other states only toast the
 * message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.widget.TextView;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsJobActivity$28 extends HttpCallback<HttpData<Void>> {
    final /* synthetic */ BaseDialog dialog;
    final /* synthetic */ StudentCommentsBean.DataBean pageComentData;
    final /* synthetic */ HomeWorkDetailsJobActivity activity;

    HomeWorkDetailsJobActivity$28(HomeWorkDetailsJobActivity activity, OnHttpListener listener, StudentCommentsBean.DataBean dataBean, BaseDialog baseDialog) {
        super(listener);
        this.activity = activity;
        pageComentData = dataBean;
        dialog = baseDialog;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        if (data.getState() == 0) {
            // Only "1" turns into "2"; any other value, including "0", turns into "1", so a
            // comment stored with "0" is treated as not liked.
            pageComentData.getComment().setIs_thumb(pageComentData.getComment().getIs_thumb().equals("1") ? "2" : "1");
            // The count tracks the new flag. Going from "1" to "2" takes "7" to "6", and any
            // change to "1" takes "7" to "8". Text that is not a whole number makes parseInt
            // throw.
            pageComentData.getComment().setThumb_count(pageComentData.getComment().getIs_thumb().equals("2") ? (Integer.parseInt(pageComentData.getComment().getThumb_count()) - 1) + "" : (Integer.parseInt(pageComentData.getComment().getThumb_count()) + 1) + "");
            // The icon is filled only for "1"; the count text is the same in both branches.
            if (pageComentData.getComment().getIs_thumb().equals("1")) {
                this.activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
            } else {
                ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
                this.activity.setDrawable((TextView) dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
            }
            if (pageComentData.getComment().getIs_thumb().equals("1")) {
                this.activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_goods, 0);
                ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getComment().getThumb_count());
            } else {
                ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getComment().getThumb_count());
                this.activity.setDrawable((TextView) dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_good_default, 0);
            }
            // There is no toast on success; the message shows only when state is not 0.
            return;
        }
        this.activity.toast(data.getMessage());
    }
}
