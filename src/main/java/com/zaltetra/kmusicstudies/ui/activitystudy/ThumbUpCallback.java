/*
 * Handles the server's answer to a like or unlike request on a comment. On state 0 it flips
 * is_thumb between "1" and "0", moves thumb_count one step in the matching direction, and updates
 * the tv_lisk text and icon on the row's holder. Any other state shows the server message as a
 * toast.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

  class ThumbUpCallback extends HttpCallback<HttpData<Void>> {

   final HomeWorkDetailsActivity.PunchDetailsAdapter adapter;
    final StudentCommentsBean.DataBean bean;
    final BaseViewHolder holder;

    /**
     * The listener is handed to HttpCallback; the adapter, bean and holder are kept so the
     * response can update that one row.
     */
    ThumbUpCallback(HomeWorkDetailsActivity.PunchDetailsAdapter adapter, OnHttpListener listener, StudentCommentsBean.DataBean bean, BaseViewHolder holder) {
        super(listener);
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSucceed(HttpData<Void> data) {
//        =1 取消;0点赞
        if (data.getState()==0){
            // Any value other than "1" becomes "1", so the flag always ends as "0" or "1".
            bean.getComment().setIs_thumb(bean.getComment().getIs_thumb().equals("1")?"0":"1");
            // Uses the flag just set: a change from "1" to "0" with count "12" gives "11", and a
            // change to "1" with "4" gives "5".
            bean.getComment().setThumb_count(bean.getComment().getIs_thumb().equals("0")?""+(Integer.parseInt(bean.getComment().getThumb_count())-1):""+(Integer.parseInt(bean.getComment().getThumb_count())+1));
            // The filled icon marks a liked comment and the default icon an unliked one; the text
            // is set in both branches.
            if (bean.getComment().getIs_thumb().equals("1")){
                adapter.activity.setDrawable(holder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_goods, 0);
                holder.setText(R.id.tv_lisk,bean.getComment().getThumb_count());
            }else {
                holder.setText(R.id.tv_lisk,bean.getComment().getThumb_count());
                adapter.activity.setDrawable(holder.getView(R.id.tv_lisk), R.drawable.clock_content_icon_good_default, 0);

            }
        }else {
            adapter.activity.toast(data.getMessage());
        }
    }
}
