/*
 * Toggles the like state of one comment after the server accepts the request. It flips is_thumb
 * between "1" and "0" and moves thumb_count by one in step. It then repaints two views in the
 * dialog, iv_thumbs and tv_fabulous, with the matching icon and count. The server message is
 * toasted only on failure.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.widget.TextView;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsActivity$27
extends HttpCallback<HttpData<Void>>
{
    final HomeWorkDetailsActivity activity;
    final StudentCommentsBean.DataBean pageComentData;
    final BaseDialog dialog;

    HomeWorkDetailsActivity$27(HomeWorkDetailsActivity activity, OnHttpListener listener, StudentCommentsBean.DataBean pageComentData,
            BaseDialog dialog) {
        super(listener);
        this.activity = activity;
        this.pageComentData = pageComentData;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(HttpData<Void> httpData) {
        if (httpData.getState() == 0) {
            // Only "1" flips to "0". Any other value, including "0", becomes "1".
            pageComentData.getComment().setIs_thumb(pageComentData.getComment().getIs_thumb().equals("1") ? "0" : "1");
            // The count follows the new flag. From "1" with count "5", the flag becomes "0" and
            // the count "4". From "0" with count "5", the flag becomes "1" and the count "6".
            // parseInt throws if the count is not numeric.
            pageComentData.getComment().setThumb_count(pageComentData.getComment().getIs_thumb().equals("0") ? "" + (Integer.parseInt(pageComentData.getComment().getThumb_count()) - 1) : "" + (Integer.parseInt(pageComentData.getComment().getThumb_count()) + 1));
            // A flag of "1" gets the filled icon and anything else gets the default icon. The
            // count text is set in both branches.
            if (pageComentData.getComment().getIs_thumb().equals("1")) {
                activity.setDrawable((TextView)dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_goods, 0);
                ((TextView)dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getComment().getThumb_count());
            } else {
                ((TextView)dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getComment().getThumb_count());
                activity.setDrawable((TextView)dialog.findViewById(R.id.iv_thumbs), R.drawable.clock_content_icon_good_default, 0);
            }
            // tv_fabulous gets the same icon and count as iv_thumbs, so the two views stay in
            // agreement.
            if (pageComentData.getComment().getIs_thumb().equals("1")) {
                activity.setDrawable((TextView)dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                ((TextView)dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
            } else {
                ((TextView)dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getComment().getThumb_count());
                activity.setDrawable((TextView)dialog.findViewById(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
            }
        } else {
            activity.toast(httpData.getMessage());
        }
    }
}
