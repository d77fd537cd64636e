/*
 * Handles a tap that replies to a dynamic. It opens the activity's input dialog, sets its prompt
 * text to a fixed prefix with the dynamic's user name followed by a colon, and sets its send
 * button label. Sending then posts the text as a comment on the dynamic's id.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

class PunchInTaskDetailsActivity$OpenDynamicAdapter$8 implements View.OnClickListener {
        final ClockDynamicsBean.DataBean comment;
        final BaseViewHolder holder;

        final PunchInTaskDetailsActivity.OpenDynamicAdapter adapter;

        PunchInTaskDetailsActivity$OpenDynamicAdapter$8(final PunchInTaskDetailsActivity.OpenDynamicAdapter arg1, final ClockDynamicsBean.DataBean comment, final BaseViewHolder holder) {
            this.adapter = arg1;
            this.comment = comment;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            adapter.activity.showInputMsgDialog();
            // The prompt is set after the dialog is shown, so each tap shows the name of the
            // dynamic that was tapped.
            adapter.activity.mInputTextMsgDialog.setMessageTextView("回复" + comment.getUser_name() + ":", "发表");
            // This listener replaces any earlier one, so a send always comments on the dynamic
            // tapped last. Inside the lambda, this is still the click listener.
            adapter.activity.mInputTextMsgDialog.setmOnTextSendListener(( msg, tanmuOpen) -> {
                EasyHttp.post(adapter.activity)
                        .api(new ClockdynamicCommentApi().setId(comment.getId()).setContent(msg))
                        .request(new PunchInTaskDetailsActivity$OpenDynamicAdapter$8$1(this, adapter.activity, comment, holder));
            });
        }
    }
