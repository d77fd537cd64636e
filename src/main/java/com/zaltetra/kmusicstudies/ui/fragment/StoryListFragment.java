/*
 * Shows stories from StoriesApi as rows with an image, a title and content text. Tapping a row
 * opens the browser screen for "story_detail" with that story's id. initData loads the list, and a
 * "REFRESH_HOME_STORY" EventBus message loads it again. The fragment registers for events in
 * initView and unregisters in onDestroy, so messages reach it only between those two calls.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.StoriesApi;
import com.zaltetra.kmusicstudies.http.response.discover.StoriesBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StoryListFragment extends MyFragment<CopyActivity> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story_list;
    }

    public static StoryListFragment newInstance() {
        return new StoryListFragment();
    }

    private StudyStoryAdapter studyStoryAdapter;

    @BindView(R.id.rcy_story)
    RecyclerView rcyStory;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        rcyStory.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        // The title bar is hidden, yet the title is still set on it.
        getTitleBar().setVisibility(View.GONE);
        setTitle("研学故事");
        studyStoryAdapter = new StudyStoryAdapter();
        rcyStory.setAdapter(studyStoryAdapter);
        // The id is read from the adapter's current data at the clicked position.
        studyStoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            BrowserActivity.start(getActivity(), "story_detail", "",studyStoryAdapter.getData().get(position).getId());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("REFRESH_HOME_STORY")) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new StoriesApi())
                .request(new HttpCallback<HttpData<StoriesBean>>(this) {
                    // Overriding onStart with an empty body replaces the callback's start handling
                    // with nothing.
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<StoriesBean> data) {
                        // State 0 is success and replaces all rows with the nested list; any other
                        // state only shows the server message.
                        if (data.getState() == 0) {
                            studyStoryAdapter.setNewData(data.getData().getData());
                        } else {
                            toast(data.getMessage());
                        }
                    }

                });


    }

    /**
     * An inner adapter bound to the adapter_study_story row layout, used only by this fragment.
     */
    class StudyStoryAdapter extends BaseQuickAdapter<StoriesBean.DataBean, BaseViewHolder> {

        StudyStoryAdapter() {
            super(R.layout.adapter_study_story);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StoriesBean.DataBean dataBean) {
            // The image address is the url field of the story's nested url object.
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.sdv_item_fresco_content), dataBean.getUrl().getUrl());
            baseViewHolder.setText(R.id.tv_title, dataBean.getTitle()).setText(R.id.tv_connect, dataBean.getContent());
        }
    }
}
