/*
 * Shows a paged list of lesson practice submissions fetched by a POST request, with
 * pull-to-refresh and load-more both driven by the shared page field that initData reads. Each row
 * shows the student, the text, the like and comment counts, an image grid and optional audio.
 * Tapping the body opens a detail screen, and a result code of 101 posts a sticky event. Tapping
 * the like count toggles the like on the server and then updates the row in place. A WebView
 * client adds a helper that shrinks page images to fit once a page has loaded.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.student.CommentThumbApi;
import com.zaltetra.kmusicstudies.http.request.student.LessonPracticesApi;
import com.zaltetra.kmusicstudies.http.response.study.LessonPracticesBean;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.plays.utils.TCTimeUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 精选作业
 */
public final class JobListActivity extends MyActivity {
    @BindView(R.id.rcy_job)
    RecyclerView rcyJob;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    private JobListAdapter jobListAdapter;
    /**
     * One-based page number shared by the listeners and the callbacks; it is changed before
     * initData runs, so initData always requests whatever value it holds at call time.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_list;
    }

    @Override
    protected void initView() {
        setTitle("精选作业");
        rcyJob.setLayoutManager(new LinearLayoutManager(this));
        jobListAdapter = new JobListAdapter();
        rcyJob.setAdapter(jobListAdapter);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Must be reset before initData, because initData reads the field rather than
                // taking a parameter.
                page = 1;
                initData();
                // Clears any earlier no-more-data state so load-more works again after a refresh.
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request is sent; both failure paths below step it back so
                // the same page is retried.
                page++;
                initData();
            }
        });

    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        // Sends the page as a string, together with the "id" extra from the launching intent.
        EasyHttp.post(this)
                .api(new LessonPracticesApi()
                        .setPage(page + "")
                        .setId(getIntent().getStringExtra("id"))
                )
                .request(new HttpCallback<HttpData<LessonPracticesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonPracticesBean> data) {
                        // State 0 is success. Any other state shows the server message, leaves
                        // the list unchanged, steps a load-more page back and ends the spinners.
                        if (data.getState() == 0) {
                            // The first page replaces the whole list and ends the refresh spinner;
                            // later pages are appended to the rows already shown.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                jobListAdapter.setList(data.getData().getData());
                            } else {
                                jobListAdapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the empty-state view and stops further
                            // loading.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                EmptyViewHelper.setErrEmpty(rcyJob, "一条记录也没有呢~");
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            toast(data.getMessage());
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // If load-more fails on page 3, page drops back to 2, so the next
                        // load-more asks for page 3 again; a failed refresh stays at 1.
                        super.onFail(e);
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });

    }

    /**
     * Binds each practice item to the adapter_operation layout, wiring its click handlers and its
     * like toggle.
     */
    class JobListAdapter extends BaseQuickAdapter<LessonPracticesBean.DataBean, BaseViewHolder> {
        public JobListAdapter() {
            super(R.layout.adapter_operation);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonPracticesBean.DataBean item) {
            // The header image is chosen from the sex value and the avatar URL.
            ImageLoaderUtil.loadHeaderImg(item.getStudent_sex(),
                    (RCImageView) baseViewHolder.getView(R.id.studentHeadImg),
                    item.getStudent_avatar().getUrl());
            // setGone hides a view when its flag is true: tv_man is hidden for sex "2", tv_woman
            // for sex "1", and iv_excellect when is_excellent is "2". iv_teacher is hidden
            // whenever getString("type") returns non-null.
            baseViewHolder.setText(R.id.student_name, item.getStudent_name())
                    .setGone(R.id.tv_man, item.getStudent_sex().equals("2"))
                    .setGone(R.id.tv_woman, item.getStudent_sex().equals("1"))
                    .setText(R.id.publish_time, item.getStudent_classes())
                    .setText(R.id.tv_comment, item.getContent())
                    .setText(R.id.course_name, item.getTitle())
                    .setText(R.id.tv_like_num, item.getThumb_count())
                    .setGone(R.id.iv_excellect, item.getIs_excellent().equals("2"))
                    .setGone(R.id.iv_teacher, getString("type") != null)
                    .setText(R.id.tv_comment_num, item.getComment_count());
            // Hides the divider on the last row only; with 5 items, the row at position 4 has no
            // line.
            baseViewHolder.setGone(R.id.ll_line, getData().size() - 1 == baseViewHolder.getPosition());
            // An is_thumb value of "1" means the item is liked and gets the pressed icon; any
            // other value gets the normal one.
            if (item.getIs_thumb().equals("1")) {
                setDrawables(baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_pre, 0);
            } else {
                setDrawables(baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_nor, 0);
            }
            baseViewHolder.getView(R.id.ll_study_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the type and the item id on to the detail screen. A result code of
                    // 101 posts a sticky MessageEvent tagged "OperationFragment", which is also
                    // delivered to subscribers that register later.
                    startActivityForResult(new Intent(getActivity(), HomeWorkDetailsJobActivity.class)
                                    .putExtra("type", getString("type"))
                                    .putExtra("id", item.getId()),
                            new BaseActivity.OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    if (resultCode == 101) {
                                        EventBus.getDefault().postSticky(new MessageEvent("OperationFragment"));
                                    }
                                }
                            });
                }
            });
            MoreTextView item_txt = (MoreTextView) baseViewHolder.getView(R.id.item_txt);
            // The content is parsed as HTML, and the layout position is passed along with it.
            item_txt.setText(Html.fromHtml(item.getContent()), baseViewHolder.getLayoutPosition());

            setNineGrid(baseViewHolder.getView(R.id.ninegridview), item);
            RelativeLayout rl_audio = baseViewHolder.getView(R.id.rl_audio);
            // The audio bar is disabled so it does not respond to taps. An audio id of "0" means
            // there is no audio.
            rl_audio.setEnabled(false);
            if (item.getAudio().getId().equals("0")) {
                rl_audio.setVisibility(View.GONE);
            } else {
                rl_audio.setVisibility(View.VISIBLE);
                TextView tv_duration = baseViewHolder.getView(R.id.tv_duration);
                // The duration must be a numeric string, because Long.parseLong throws on any
                // other value.
                tv_duration.setText(TCTimeUtil.formattedTime(Long.parseLong(item.getAudio().getDuration())));
            }
            // Sends the opposite of the current like state and changes nothing locally until the
            // server returns state 0.
            baseViewHolder.getView(R.id.tv_like_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EasyHttp.post(getActivity())
                            .api(new CommentThumbApi()
                                    .setId(item.getId())
                                    .setIs_thumb(item.getIs_thumb().equals("1") ? "0" : "1")
                            )
                            .request(new HttpCallback<HttpData<Void>>(JobListActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        // The flip happens first, so the count below follows the
                                        // new state. For example, is_thumb "0" with count "5"
                                        // becomes "1" with "6", and "1" with "5" becomes "0" with
                                        // "4".
                                        item.setIs_thumb(item.getIs_thumb().equals("1") ? "0" : "1");
                                        item.setThumb_count(item.getIs_thumb().equals("0") ? (Integer.parseInt(item.getThumb_count()) - 1) + "" : (Integer.parseInt(item.getThumb_count()) + 1) + "");
                                        if (item.getIs_thumb().equals("1")) {
                                            setDrawables(baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_pre, 0);
                                            baseViewHolder.setText(R.id.tv_like_num, item.getThumb_count());
                                        } else {
                                            baseViewHolder.setText(R.id.tv_like_num, item.getThumb_count());
                                            setDrawables(baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_nor, 0);

                                        }
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                }
            });

        }
    }

    /**
     * Fills the grid with the item's image URLs. It records the index of the last image that has a
     * non-empty video_url, or -1 if none does. For images [a, b with video, c], the index is 1.
     */
    public void setNineGrid(NineGridView mNineGridView, LessonPracticesBean.DataBean item) {
        final ArrayList<String> listImg = new ArrayList<>();
        int videoPos = -1;
        for (int i = 0; i < item.getImages().size(); i++) {
            listImg.add(item.getImages().get(i).getUrl());
            if (!item.getImages().get(i).getVideo_url().equals("")) {
                videoPos = i;
            }
        }
        // Copied into a final local so that the click listener can capture it.
        final int finalVideoPos = videoPos;
        mNineGridView.setVideoId(videoPos);
        mNineGridView.setImageLoader(new GlideImageLoader());
        // The grid is read-only, with 3 columns, at most 9 cells, 4-unit spacing, and a 150-size
        // single image at ratio 0.8.
        mNineGridView.setColumnCount(3);
        mNineGridView.setIsEditMode(false);
        mNineGridView.setSingleImageSize(150);
        mNineGridView.setSingleImageRatio(0.8f);
        mNineGridView.setMaxNum(9);
        mNineGridView.setSpcaeSize(4);
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
        List<NineGridBean> resultList = new ArrayList<>();
        for (int i = 0; i < item.getImages().size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(item.getImages().get(i).getUrl());
            resultList.add(nineGirdData);
        }
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int cha) {

            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                // Tapping the video cell opens the video player with its video URL and cover
                // image. Any other cell opens the image viewer with every URL, the tapped position
                // and the video index. When there is no video, the video_url of image 0 is passed
                // instead.
                if (position == finalVideoPos) {
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                    .putExtra("url", item.getImages().get(finalVideoPos).getVideo_url())
                                    .putExtra("imgurl", item.getImages().get(finalVideoPos).getUrl())
                    );
                } else {
                    ImageActivity.start(getActivity(), listImg, position, finalVideoPos,
                            item.getImages().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());
                }
            }


            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
            }
        });
        mNineGridView.setDataList(resultList);
    }

    private void imgReset(WebView web) {
        // Injects JavaScript that limits each img element to the page width and keeps its aspect
        // ratio through auto height.
        web.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    /**
     * 在 WebView 内加载链接，页面加载完成后调整图片宽度
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Waits 100 ms after the page finishes before resizing the images.
            JobListActivity.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgReset(view);
                }
            }, 100);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this same WebView and returns true, so the system does not handle
            // the URL itself.
            view.loadUrl(url);
            return true;
        }
    }
}
