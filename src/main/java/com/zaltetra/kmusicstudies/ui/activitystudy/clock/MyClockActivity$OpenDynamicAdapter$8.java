/*
 * Click handler on a dynamic row that opens the activity's input dialog to comment on that
 * dynamic. If the api_token is null or empty, the user is sent to login through AppManager
 * instead. The prompt names the dynamic's own author, unlike the reply handler. Sending posts
 * ClockdynamicCommentApi with the item id and the typed text, passing item and holder down the
 * callback chain so the refreshed dynamic can be put back into the list.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.SpUtils;

class MyClockActivity$OpenDynamicAdapter$8
        implements View.OnClickListener {
    final MyClockActivity.OpenDynamicAdapter adapter;
    final ClockDynamicsBean.DataBean item;
    final BaseViewHolder holder;

    MyClockActivity$OpenDynamicAdapter$8(MyClockActivity.OpenDynamicAdapter adapter, ClockDynamicsBean.DataBean dataBean, BaseViewHolder baseViewHolder) {
        this.adapter = adapter;
        this.item = dataBean;
        this.holder = baseViewHolder;
    }

    public void onClick(View view) {
        if (SpUtils.getString(adapter.activity.getActivity(), "api_token") != null) {
            // An empty token counts as logged out, just as a null token does below.
            if (SpUtils.getString(adapter.activity.getActivity(), "api_token").equals("")) {
                AppManager.getAppManager().setInstanceLogin();
                return;
            }
            adapter.activity.showInputMsgDialog();
            TCInputTextMsgDialog inputDialog = adapter.activity.mInputTextMsgDialog;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("回复");
            // The student name wins when it is not empty. For example, a student name of "" and a
            // user name of "abc" give the prefix, then "abc", then ":".
            String userName = item.getStudent_name();
            String empty = "";
            if (userName.equals(empty)) {
                userName = item.getUser_name();
            } else {
                userName = item.getStudent_name();
            }
            stringBuilder.append(userName);
            stringBuilder.append(":");
            inputDialog.setMessageTextView(stringBuilder.toString(), "发表");
            // Each click installs a listener bound to this row's item and holder, so the comment
            // goes to the dynamic that was tapped. The tanmuOpen flag is not read.
            adapter.activity.mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> EasyHttp.post(adapter.activity)
                    .api(new ClockdynamicCommentApi().setId(item.getId()).setContent(msg))
                    .request(new MyClockActivity$OpenDynamicAdapter$8$1(this, adapter.activity, item, holder)));
            return;
        }
        AppManager.getAppManager().setInstanceLogin();
    }

}
