/*
 * Click handler on a reply item. When no api_token is stored, it starts login through AppManager.
 * Otherwise it opens the input dialog with a prompt that contains the item's user name and
 * registers a send action. The send action posts ClockCommentReplyApi with the item's id and the
 * typed text, and the nested callbacks then fetch the result and add it to the list.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.zaltetra.kmusicstudies.http.request.clock.ClockCommentReplyApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockrepliesBean;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.SpUtils;

class PunchDetailsActivity$OpenDigCommentAdapter$4 implements  View.OnClickListener{
     /**
      * Owner adapter; its activity provides the dialog, the toasts and the request lifecycle.
      */
     final  PunchDetailsActivity.OpenDigCommentAdapter adapter;
        /**
         * The clicked reply: its id is the one replied to and its user name goes into the prompt.
         */
        final  ClockrepliesBean.DataBean s;

        PunchDetailsActivity$OpenDigCommentAdapter$4(PunchDetailsActivity.OpenDigCommentAdapter adapter, ClockrepliesBean.DataBean s) {
            this.adapter = adapter;
            this.s = s;
        }

        @Override
        public void onClick(View v) {
            // A missing or empty token both send the user to login, and no dialog is opened.
            if (SpUtils.getString(adapter.activity.getActivity(), "api_token") == null || SpUtils.getString(adapter.activity.getActivity(), "api_token").equals("")) {
                AppManager.getAppManager().setInstanceLogin();
            } else {
                adapter.activity.showInputMsgDialog();
                adapter.activity.mInputTextMsgDialog.setMessageTextView("回复" + s.getUser_name() + ":", "发表");
                // Each click replaces the send listener, so a send always replies to the most
                // recently clicked item. The second lambda argument is not used.
                adapter.activity.mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                    // Inside the lambda, this refers to the enclosing click listener, which the
                    // next callback keeps as its parent.
                    EasyHttp.post(adapter.activity.getActivity())
                            .api(new ClockCommentReplyApi()
                                    .setId(s.getId())
                                    .setContent(msg))
                            .request(new PunchDetailsActivity$OpenDigCommentAdapter$4$1(this, adapter.activity));
                });
            }
        }
    }
