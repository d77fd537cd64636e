/*
 * Fetches the study stories from the server once and shows them as a vertical list in which each
 * row has an image, a title and some content. initView sets up the list and the screen title.
 * initData posts StoriesApi: on state 0 it installs a new StudyStoryAdapter and gives it the
 * nested row list, and on any other state it toasts the server message. The inner adapter binds
 * each DataBean to one row layout.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.StoriesApi;
import com.zaltetra.kmusicstudies.http.response.discover.StoriesBean;

public final class StoryListActivity extends MyActivity {

    @BindView(R.id.rcy_story)
    RecyclerView rcyStory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story_list;
    }

    @Override
    protected void initView() {
        // A RecyclerView draws nothing without a layout manager, and this one stacks the rows
        // vertically.
        rcyStory.setLayoutManager(new LinearLayoutManager(this));
        setTitle("研学故事");
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new StoriesApi())
                .request(new HttpCallback<HttpData<StoriesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StoriesBean> data) {
                        // Only state 0 counts as success. The adapter is created only then, so the
                        // list stays empty on failure.
                        if (data.getState() == 0) {
                            StudyStoryAdapter adapter = new StudyStoryAdapter();
                            rcyStory.setAdapter(adapter);
                            // The rows are wrapped twice: HttpData's data is a StoriesBean, and
                            // that bean's own data holds the row list.
                            adapter.setNewData(data.getData().getData());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    /**
     * An inner class, so each instance is tied to this activity. It maps one StoriesBean.DataBean
     * onto one adapter_study_story row.
     */
    class StudyStoryAdapter extends BaseQuickAdapter<StoriesBean.DataBean, BaseViewHolder> {

        StudyStoryAdapter() {
            super(R.layout.adapter_study_story);
        }

        @Override
        protected void convert(BaseViewHolder helper,
                               StoriesBean.DataBean item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_item_fresco_content);
            // The image address sits one level down, inside the item's url object, and is parsed
            // into a Uri for the drawee view.
            simpleDraweeView.setImageURI(Uri.parse(item.getUrl().getUrl()));
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_connect, item.getContent());
        }
    }
}
