/*
 * Click handler for a reply row. It opens the text input dialog and sets its send listener. Each
 * send posts a StudentReplyApi with this reply's id and the typed text, and
 * HomeWorkDetailsActivity$OpenDigCommentAdapter$4$1 handles the response.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.zaltetra.kmusicstudies.http.request.practice.StudentReplyApi;
import com.zaltetra.kmusicstudies.http.response.practice.StudentrepliesBean;

class HomeWorkDetailsActivity$OpenDigCommentAdapter$4
implements View.OnClickListener {
    final HomeWorkDetailsActivity.OpenDigCommentAdapter adapter;
    final StudentrepliesBean.DataBean s;

    HomeWorkDetailsActivity$OpenDigCommentAdapter$4(HomeWorkDetailsActivity.OpenDigCommentAdapter adapter,
            StudentrepliesBean.DataBean s) {
        this.adapter = adapter;
        this.s = s;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showInputMsgDialog();
        // Inside the lambda, this is the enclosing click listener, which is what the response
        // callback needs. The tanmuOpen flag is ignored.
        adapter.activity.mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> EasyHttp.post(adapter.activity.getActivity())
                .api(new StudentReplyApi().setId(s.getId()).setContent(msg))
                .request(new HomeWorkDetailsActivity$OpenDigCommentAdapter$4$1(this, adapter.activity)));
    }
}
