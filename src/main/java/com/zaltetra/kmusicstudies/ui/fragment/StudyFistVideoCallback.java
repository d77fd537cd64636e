/*
 * Handles the response to a request for one video entry made on behalf of StudyFistFragment. A
 * state of 0 opens VideoDetailActivity with the entry's video URL under both "url" and "imgurl"
 * and its title under "title". Any other state shows the server message as a toast through the
 * fragment.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Intent;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.discover.ImprintListBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;

class StudyFistVideoCallback extends HttpCallback<HttpData<ImprintListBean.DataBean>> {

    final StudyFistFragment fragment;

    /**
     * The listener is handed to the base callback, which passes start, failure and end on to it.
     */
    StudyFistVideoCallback(StudyFistFragment fragment, OnHttpListener listener) {
        super(listener);
        this.fragment=fragment;
    }

    @Override
    public void onSucceed(HttpData<ImprintListBean.DataBean> result) {
        if (result.getState() == 0) {
            fragment.startActivity(new Intent(fragment.getActivity(), VideoDetailActivity.class).putExtra("url", result.getData().getVideo().getUrl()).
                    putExtra("imgurl", result.getData().getVideo().getUrl()).putExtra("title", result.getData().getTitle()));
        } else {
            fragment.toast(result.getMessage());
        }
    }
}
