/*
 * Handles a tap that replies to a comment. It opens the activity's input dialog and sets the
 * dialog's send listener, so that sending posts the typed text as a reply to the tapped comment's
 * id. The post's result goes to the next callback in the chain.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.zaltetra.kmusicstudies.http.request.clock.ClockCommentReplyApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockrepliesBean;

class PunchInTaskDetailsActivity$OpenDigCommentAdapter$4 implements View.OnClickListener {
        final PunchInTaskDetailsActivity.OpenDigCommentAdapter adapter;
        final ClockrepliesBean.DataBean comment;

        PunchInTaskDetailsActivity$OpenDigCommentAdapter$4(final PunchInTaskDetailsActivity.OpenDigCommentAdapter arg1, final ClockrepliesBean.DataBean comment) {
            this.adapter = arg1;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            // The send listener is attached only after the dialog has been shown.
            adapter.activity.showInputMsgDialog();

            // Each tap replaces the listener, so a send always replies to the comment tapped last.
            // Inside the lambda, this is still the click listener that the callback needs.
            adapter.activity.mInputTextMsgDialog.setmOnTextSendListener(( msg, tanmuOpen) -> {
                EasyHttp.post(adapter.activity.getActivity())
                        .api(new ClockCommentReplyApi().setId(comment.getId()).setContent(msg))
                        .request(new PunchInTaskDetailsActivity$OpenDigCommentAdapter$4$1(this, adapter.activity));
            });
        }
    }
