/*
 * Handles a tap on a comment in the punch details list by opening the hosting activity's text
 * input dialog as a reply to that comment's author. On send, it posts the typed text with the
 * comment's id through EasyHttp, and the response goes to a callback that gets the same comment
 * bean and row holder.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.zaltetra.kmusicstudies.http.request.clock.ClockCommentReplyApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;

class PunchDetailsActivity$PunchDetailsAdapter$1
        implements android.view.View.OnClickListener {
    final BaseViewHolder holder;
    final ClockdynamicCommentsBean.DataBean bean;
    final com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchDetailsActivity.PunchDetailsAdapter adapter;

    PunchDetailsActivity$PunchDetailsAdapter$1(com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchDetailsActivity.PunchDetailsAdapter adapter, com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean.DataBean bean, BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    // Opens the input dialog and posts the typed text as a reply to this comment
    @Override
    public void onClick(View view) {
        // The dialog is shown first; then mInputTextMsgDialog gets its prompt, built as "回复" plus
        // the author's user_name plus ":", and "发表" as its send button label.
        this.adapter.activity.showInputMsgDialog();
        this.adapter.activity.mInputTextMsgDialog
                .setMessageTextView((new StringBuilder("回复")).append(bean.getUser_name()).append(":").toString(), "发表");
        // The send listener is set again on each tap, so sent text always replies to the comment
        // tapped last; the second lambda argument is ignored.
        this.adapter.activity.mInputTextMsgDialog
                .setmOnTextSendListener((msg, tanmuOpen) -> EasyHttp.post(this.adapter.activity.getActivity())
                        .api((new ClockCommentReplyApi())
                                .setId(bean.getId())
                                .setContent(msg))
                        .request(new PunchDetailsActivity$PunchDetailsAdapter$1$1(this, this.adapter.activity, bean, holder)));
    }
}
