/*
 * Click handler for the reply action on one comment row of the PunchDetailsAdapter list. A click
 * opens the activity's input dialog and installs a send listener bound to this row's bean and
 * holder. Sending posts a StudentReplyApi request with the comment id and the typed text. On state
 * 0 it increments the row's reply count and shows a toast; otherwise it toasts the server message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.practice.StudentReplyApi;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class PunchDetailsClickListener implements View.OnClickListener {
   final  HomeWorkDetailsActivity.PunchDetailsAdapter adapter;
    final StudentCommentsBean.DataBean bean;
    final BaseViewHolder holder;

    PunchDetailsClickListener(HomeWorkDetailsActivity.PunchDetailsAdapter adapter, StudentCommentsBean.DataBean bean, BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The dialog is opened first, and then its send listener is set to one that captures this
        // row, so the text sent goes to this comment.
        adapter.activity.showInputMsgDialog();
        adapter.activity.mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> EasyHttp.post(adapter.activity.getActivity())
                .api(new StudentReplyApi()
                        .setId(bean.getComment().getId())
                        .setContent(msg))
                .request(new HttpCallback<HttpData<Void>>(adapter.activity) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data.getState() == 0) {
                            // The count is kept as a string and parsed, so "4" becomes "5"; this
                            // needs reply_count to hold a decimal integer.
                            bean.getComment().setReply_count(""+(Integer.parseInt(bean.getComment().getReply_count())+1));
                            // Writes to the holder captured when the click listener was created,
                            // updating the visible count without reloading the list.
                            holder.setText(R.id.tv_comment,bean.getComment().getReply_count());
                            adapter.activity.toast("回复成功");
                        }else {
                            adapter.activity.toast(data.getMessage());
                        }
                    }
                }));
    }
}
