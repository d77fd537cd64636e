/*
 * Handles the reply to the StudentReplyApi request sent from the replies list. On state 0 it
 * resets pageComent to 1 and reloads getAllCommentData with the activity's allCommentPos and
 * pageComentData. The message is toasted in every case.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

class HomeWorkDetailsJobActivity$OpenDigCommentAdapter$4$1 extends HttpCallback<HttpData<ClockreplyOneBean>> {
    final /* synthetic */ HomeWorkDetailsJobActivity$OpenDigCommentAdapter$4 this$2;

    HomeWorkDetailsJobActivity$OpenDigCommentAdapter$4$1(HomeWorkDetailsJobActivity$OpenDigCommentAdapter$4 this$2, OnHttpListener lifecycle) {
        super(lifecycle);
        this.this$2 = this$2;
    }

    @Override
    public void onSucceed(HttpData<ClockreplyOneBean> data) {
        if (data.getState() == 0) {
            this.this$2.this$1.this$0.pageComent = 1;
            // The reload uses the position and comment held in activity fields, not values
            // captured in this callback.
            this.this$2.this$1.this$0.getAllCommentData(this.this$2.this$1.this$0.allCommentPos, this.this$2.this$1.this$0.pageComentData);
        }
        this.this$2.this$1.this$0.toast(data.getMessage());
    }
}
