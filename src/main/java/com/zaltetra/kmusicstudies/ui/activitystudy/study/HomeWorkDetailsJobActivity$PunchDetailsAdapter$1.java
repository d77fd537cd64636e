/*
 * Handles a click on a comment row's reply action. The click opens the activity's input dialog and
 * sets its send listener. A sent message is then posted with StudentReplyApi, targeting the
 * clicked comment's id with the typed text as content, and the reply callback gets the same
 * comment data and view holder.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.zaltetra.kmusicstudies.http.request.practice.StudentReplyApi;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsJobActivity$PunchDetailsAdapter$1 implements View.OnClickListener {
    final HomeWorkDetailsJobActivity.PunchDetailsAdapter this$1;
    final StudentCommentsBean.DataBean val$s;
    final BaseViewHolder val$baseViewHolder;

    HomeWorkDetailsJobActivity$PunchDetailsAdapter$1(HomeWorkDetailsJobActivity.PunchDetailsAdapter adapter, StudentCommentsBean.DataBean dataBean, BaseViewHolder baseViewHolder) {
        this.this$1 = adapter;
        this.val$s = dataBean;
        this.val$baseViewHolder = baseViewHolder;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before its listener is set. The listener is set again on every
        // click, so it always posts to the comment of the row clicked last. The listener's second
        // argument is not used.
        this.this$1.this$0.showInputMsgDialog();
        // Post the typed reply to the clicked comment
        this.this$1.this$0.mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> EasyHttp.post(this.this$1.this$0.getActivity()).api(new StudentReplyApi().setId(this.val$s.getComment().getId()).setContent(msg)).request(new HomeWorkDetailsJobActivity$PunchDetailsAdapter$1$1(this, this.this$1.this$0, this.val$s, this.val$baseViewHolder)));
    }
}
