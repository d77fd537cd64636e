/*
 * Click handler for one entry in the replies list. It opens the activity's input dialog and sets
 * its send listener, so submitted text is posted with StudentReplyApi using this entry's id. The
 * nested callback handles the reply.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.zaltetra.kmusicstudies.http.request.practice.StudentReplyApi;
import com.zaltetra.kmusicstudies.http.response.practice.StudentrepliesBean;

class HomeWorkDetailsJobActivity$OpenDigCommentAdapter$4 implements View.OnClickListener {
    final /* synthetic */ StudentrepliesBean.DataBean val$s;
    final /* synthetic */ HomeWorkDetailsJobActivity.OpenDigCommentAdapter this$1;

    HomeWorkDetailsJobActivity$OpenDigCommentAdapter$4(HomeWorkDetailsJobActivity.OpenDigCommentAdapter this$1, StudentrepliesBean.DataBean dataBean) {
        this.this$1 = this$1;
        val$s = dataBean;
    }

    @Override
    public void onClick(View view) {
        this.this$1.this$0.showInputMsgDialog();
        // The send listener is replaced on every click, so a send always targets the entry tapped
        // last.
        this.this$1.this$0.mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> EasyHttp.post(this.this$1.this$0.getActivity()).api(new StudentReplyApi().setId(val$s.getId()).setContent(msg)).request(new HomeWorkDetailsJobActivity$OpenDigCommentAdapter$4$1(this, this.this$1.this$0)));
    }
}
