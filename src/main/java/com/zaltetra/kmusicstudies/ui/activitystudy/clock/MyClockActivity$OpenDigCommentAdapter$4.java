/*
 * Click handler on a reply row that opens the activity's input dialog to answer that reply. A null
 * or empty api_token sends the user to login through AppManager, and no dialog is shown. The
 * prompt is built from the prefix, a display name and a colon. The name is taken from the
 * activity's pageComentData, not from the reply row. Sending posts ClockCommentReplyApi with this
 * row's reply id and the typed text, and the next callback continues from the response.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.kmusicstudies.http.request.clock.ClockCommentReplyApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockrepliesBean;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.SpUtils;

class MyClockActivity$OpenDigCommentAdapter$4
        implements View.OnClickListener {
    final MyClockActivity.OpenDigCommentAdapter adapter;
    final ClockrepliesBean.DataBean reply;

    MyClockActivity$OpenDigCommentAdapter$4(MyClockActivity.OpenDigCommentAdapter adapter, ClockrepliesBean.DataBean dataBean) {
        this.adapter = adapter;
        this.reply = dataBean;
    }

    public void onClick(View view) {
        // Both a missing token and an empty token end at setInstanceLogin: the first through the
        // outer else, the second through this inner check.
        if (SpUtils.getString(adapter.activity.getActivity(), "api_token") != null) {
            if (SpUtils.getString(adapter.activity.getActivity(), "api_token").equals("")) {
                AppManager.getAppManager().setInstanceLogin();
                return;
            }
            adapter.activity.showInputMsgDialog();
            TCInputTextMsgDialog inputDialog = adapter.activity.mInputTextMsgDialog;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("回复");
            // The student name is preferred, and an empty one falls back to user_name. For
            // example, a student name of "" and a user name of "abc" give the prefix, then "abc",
            // then ":".
            String userName = adapter.activity.pageComentData.getStudent_name();
            String empty = "";
            if (userName.equals(empty)) {
                userName = adapter.activity.pageComentData.getUser_name();
            } else {
                userName = adapter.activity.pageComentData.getStudent_name();
            }
            stringBuilder.append(userName);
            stringBuilder.append(":");
            // The second argument is the label text passed with the prompt.
            inputDialog.setMessageTextView(stringBuilder.toString(), "发表");
            // The lambda captures this click's reply, so the post goes to the reply that was
            // tapped. The tanmuOpen flag is not used.
            adapter.activity.mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> EasyHttp.post(adapter.activity.getActivity())
                    .api(new ClockCommentReplyApi().setId(reply.getId()).setContent(msg))
                    .request(new MyClockActivity$OpenDigCommentAdapter$4$1(this, adapter.activity)));
            return;
        }
        AppManager.getAppManager().setInstanceLogin();
    }

}
