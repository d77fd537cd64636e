package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.widget.TextView;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

/**
 * Toggles the like on a comment in the dialog. Here the unliked flag is "2", not "0".
 */
class HomeWorkDetailsJobActivity$28 extends HttpCallback<HttpData<Void>> {
    final /* synthetic */ BaseDialog val$dialog;
    final /* synthetic */ StudentCommentsBean.DataBean val$pageComentData;
    final /* synthetic */ HomeWorkDetailsJobActivity this$0;

    HomeWorkDetailsJobActivity$28(HomeWorkDetailsJobActivity this$0, OnHttpListener lifecycle, StudentCommentsBean.DataBean dataBean, BaseDialog baseDialog) {
        super(lifecycle);
        this.this$0 = this$0;
        val$pageComentData = dataBean;
        val$dialog = baseDialog;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        if (data.getState() == 0) {
            // "1" becomes "2", and any other value, including "0", becomes "1".
            val$pageComentData.getComment().setIs_thumb(val$pageComentData.getComment().getIs_thumb().equals("1") ? "2" : "1");
            // The count is taken from the new flag: "2" drops it by one, otherwise it rises. For
            // example "1" with count "5" gives "2" and "4".
            val$pageComentData.getComment().setThumb_count(val$pageComentData.getComment().getIs_thumb().equals("2") ? (Integer.parseInt(val$pageComentData.getComment().getThumb_count()) - 1) + "" : (Integer.parseInt(val$pageComentData.getComment().getThumb_count()) + 1) + "");
            if (val$pageComentData.getComment().getIs_thumb().equals("1")) {
                // tv_fabulous is updated before iv_thumbs. Both end with the same icon and count.
                this.this$0.setDrawable((TextView) val$dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                ((TextView) val$dialog.findViewById(R.id.tv_fabulous)).setText(val$pageComentData.getComment().getThumb_count());
            } else {
                ((TextView) val$dialog.findViewById(R.id.tv_fabulous)).setText(val$pageComentData.getComment().getThumb_count());
                this.this$0.setDrawable((TextView) val$dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
            }
            if (val$pageComentData.getComment().getIs_thumb().equals("1")) {
                this.this$0.setDrawable((TextView) val$dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_goods, 0);
                ((TextView) val$dialog.findViewById(R.id.iv_thumbs)).setText(val$pageComentData.getComment().getThumb_count());
            } else {
                ((TextView) val$dialog.findViewById(R.id.iv_thumbs)).setText(val$pageComentData.getComment().getThumb_count());
                this.this$0.setDrawable((TextView) val$dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_good_default, 0);
            }
            // Success returns without a toast. Only a failed state shows the message.
            return;
        }
        this.this$0.toast(data.getMessage());
    }
}
