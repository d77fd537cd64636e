/*
 * Shows the practice attached to a study task: the practice text in a web view that collapses to
 * 300 px behind an expand toggle, the user's own submissions, and a sortable list of classmates'
 * submissions. The host calls setData with the task bean, which loads the HTML and calls getDatas;
 * getDatas posts the sort key and practice id and, on success, builds fresh adapters for both
 * RecyclerViews. Sort clicks, and a result code of 101 from the submit screen or a detail screen,
 * all call getDatas again. The visibility of tvRegisterTitles also decides whether classmates'
 * work may be opened.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.task.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.practice.StudentDonePracticesApi;
import com.zaltetra.kmusicstudies.http.request.student.CommentThumbApi;
import com.zaltetra.kmusicstudies.http.response.practice.StudentPracticeDetailBean;
import com.zaltetra.kmusicstudies.http.response.task.StudentTaskDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeWorkDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomoWorksActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.plays.utils.TCTimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class TaskPracticeFragment extends MyFragment<CopyActivity> {
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.tv_register_titles)
    TextView tvRegisterTitles;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_excellent)
    TextView tvExcellent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.ll_my_task)
    LinearLayout llMyTask;
    @BindView(R.id.tv_task_num)
    TextView tvTaskNum;
    @BindView(R.id.rcy_my_task)
    RecyclerView rcyMyTask;
    @BindView(R.id.rcy_task)
    RecyclerView rcyTask;
    @BindView(R.id.errInfo)
    TextView errInfo;
    @BindView(R.id.tv_task_hit)
    TextView tvTaskHit;
    @BindView(R.id.tv_study_detaile)
    TextView tvStudyDetaile;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    BrowserView webview;
    @BindView(R.id.bottom_textviews)
    TextView bottomTextviews;
    private SmartRefreshLayout srlPage;
    /**
     * Set only by setData; getDatas and the submit button read its practice id and content, so
     * both depend on setData having run first.
     */
    StudentTaskDetailBean studentTaskDetailBean;
    /**
     * Sort key sent with every list request: "1" from tv_time, "2" from tv_hot, "3" from
     * tv_excellent. It starts at "1", so the first load uses the same key as tapping tv_time.
     */
    String sort = "1";
    /**
     * Largest rendered height of the web view seen so far, in pixels; 0 until a page has finished.
     * The expand toggle restores the web view to this height.
     */
    int webViewHeights;

    public static TaskPracticeFragment newInstance() {
        return new TaskPracticeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_practice;
    }

    /**
     * Entry point from the host. It touches the bound views directly, so the layout must already
     * be inflated and bound. The SmartRefreshLayout is only stored here.
     */
    public void setData(String id, SmartRefreshLayout srlPage, StudentTaskDetailBean studentTaskDetailBean) {
        this.studentTaskDetailBean = studentTaskDetailBean;
        this.srlPage = srlPage;

        // When the practice id is "0", nothing below runs and the empty-state item that initView
        // made visible stays on screen.
        if (!studentTaskDetailBean.getPractice_id().equals("0")) {
            llBottom.setVisibility(View.VISIBLE);
            rlItem.setVisibility(View.GONE);
            tvTitle.setText(studentTaskDetailBean.getPractice_name());
            // The content is passed through getNewData and loaded with a null base URL, so
            // relative links in it have no base to resolve against.
            webview.loadDataWithBaseURL(null, getNewData(studentTaskDetailBean.getPractice_content()), "text/html", "utf-8", null);
            getDatas();
        }
    }

    @Override
    protected void initView() {
        // Default state before setData: the empty-state row is visible, and the practice body and
        // the expand label are hidden until the page height is known.
        errInfo.setText("暂无任务练习");
        rlItem.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
        // The custom client measures the page after it loads and decides whether the expand label
        // is needed.
        webview.setBrowserViewClient(new MyWebViewClient());
        bottomTextviews.setVisibility(View.GONE);
        bottomTextviews.setText("--  展开更多  --");
        bottomTextviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text itself is the toggle state. The expand string here must match the
                // one set in initView and in MyWebViewClient exactly, or every tap falls to the
                // collapse branch.
                if (bottomTextviews.getText().toString().equals("--  展开更多  --")) {
                    bottomTextviews.setText("--  收起  --");
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) webview.getLayoutParams();
                    linearParams2.height = webViewHeights;
                    webview.setLayoutParams(linearParams2);
                } else {
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) webview.getLayoutParams();
                    // Collapsed height in pixels. It is the same 300 that MyWebViewClient uses as
                    // both the collapse target and the threshold for showing the label.
                    linearParams2.height = 300;
                    webview.setLayoutParams(linearParams2);
                    bottomTextviews.setText("--  展开更多  --");
                }
            }
        });
        // Both lists scroll vertically. llMyTask stays hidden until getDatas finds at least one
        // submission of the user's own.
        rcyMyTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        llMyTask.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    /**
     * Posts the current sort key and practice id. The callback is tied to this fragment, and only
     * a response whose state is 0 changes the UI; any other state leaves the lists as they were.
     */
    private void getDatas() {

        EasyHttp.post(getActivity()).api(new StudentDonePracticesApi().setSort(sort).setId(studentTaskDetailBean.getPractice_id()))
                .request(new HttpCallback<HttpData<StudentPracticeDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudentPracticeDetailBean> data) {
                        if (data.getState() == 0) {
                            // A new adapter is created on every reload instead of refilling the
                            // old one, so each sort change or reload rebuilds all rows.
                            OperationFragmentAdapter myOperationFragmentAdapter = new OperationFragmentAdapter();
                            rcyTask.setAdapter(myOperationFragmentAdapter);
                            myOperationFragmentAdapter.setList(data.getData().getList());
                            data.getData().getList().size();

                            // An empty own-submission list shows tvRegisterTitles. While that view
                            // is visible, OperationFragmentAdapter refuses to open classmates'
                            // submissions.
                            if (data.getData().getMy_practice().size() == 0) {
                                tvRegisterTitles.setVisibility(View.VISIBLE);
                                llMyTask.setVisibility(View.GONE);
                            } else {
                                MyOperationFragmentAdapter myOperationFragmentAdapters = new MyOperationFragmentAdapter();
                                rcyMyTask.setAdapter(myOperationFragmentAdapters);
                                myOperationFragmentAdapters.setList(data.getData().getMy_practice());
                                llMyTask.setVisibility(View.VISIBLE);
                            }
                            // The count is wrapped in full-width parentheses; for example, 7
                            // entries in the list give "（7）".
                            tvTaskNum.setText(String.format("（%s）", data.getData().getList().size()));
                        }
                    }
                });
    }

    /**
     * Opens the submit screen with the practice content and id and an empty student id. Only
     * result code 101 reloads the lists and hides tvRegisterTitles, which unlocks classmates'
     * work.
     */
    @OnClick(R.id.tv_task_hit)
    public void onViewClicked() {
        startActivityForResult(new Intent(getActivity(), HomoWorksActivity.class)
                        .putExtra("desc", studentTaskDetailBean.getPractice_content())
                        .putExtra("id", studentTaskDetailBean.getPractice_id())
                        .putExtra("student_id", ""),
                new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == 101) {
                            getDatas();
                            tvRegisterTitles.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @OnClick({R.id.tv_time, R.id.tv_hot, R.id.tv_excellent})
    public void onViewClicked(View view) {
        // Each branch resets all three labels to the default colour, highlights the chosen one,
        // stores its sort key and reloads. Tapping the label that is already active still sends a
        // new request.
        switch (view.getId()) {
            case R.id.tv_hot:
                //最热
                setTextInit();
                sort = "2";
                tvHot.setTextColor(getResources().getColor(R.color.text_6CD893));
                getDatas();
                break;
            case R.id.tv_time:
                //最新
                setTextInit();
                sort = "1";
                tvTime.setTextColor(getResources().getColor(R.color.text_6CD893));
                getDatas();
                break;
            case R.id.tv_excellent:
                setTextInit();
                sort = "3";
                tvExcellent.setTextColor(getResources().getColor(R.color.text_6CD893));
                getDatas();
                //优秀
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three sort labels to the unselected colour, so the caller only has to highlight
     * one.
     */
    private void setTextInit() {
        tvTime.setTextColor(getResources().getColor(R.color.text_404046));
        tvHot.setTextColor(getResources().getColor(R.color.text_404046));
        tvExcellent.setTextColor(getResources().getColor(R.color.text_404046));
    }

    /**
     * Configures a read-only 3-column grid for a user's own submission. The video slot is the last
     * image whose video_url is non-empty; for example, video_urls ["", "v", ""] give videoPos 1.
     * With no video it stays -1.
     */
    public void setNineGrid(NineGridView mNineGridView, StudentPracticeDetailBean.MyPracticeBean item) {
        final ArrayList<String> listImg = new ArrayList<>();
        int videoPos = -1;
        // Each entry needs a non-null video_url, because equals is called on it.
        for (int i = 0; i < item.getImages().size(); i++) {
            listImg.add(item.getImages().get(i).getUrl());
            if (!item.getImages().get(i).getVideo_url().equals(""))
                videoPos = i;
        }
        final int finalVideoPos = videoPos;
        // The same videoPos goes to the grid and to the click handler, so the tile the grid marks
        // as video is the one that opens the player.
        mNineGridView.setVideoId(finalVideoPos);
        mNineGridView.setImageLoader(new GlideImageLoader());
        mNineGridView.setColumnCount(3);
        mNineGridView.setIsEditMode(false);//关闭编辑模式
        mNineGridView.setSingleImageSize(150);// 单张图的尺寸
        mNineGridView.setSingleImageRatio(0.8f);// 单张图的宽高比
        mNineGridView.setMaxNum(9);
        mNineGridView.setSpcaeSize(4);// 图片之间的间距
        mNineGridView.setRatioOfDeleteIcon(0.3f);//删除按钮占item的比例
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);

        // Grid beans carry only the thumbnail URL; the video URL is looked up again by index when
        // a tile is clicked.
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
                // A tap on the video tile opens the player with that entry's video and cover URLs.
                if (position == finalVideoPos) {
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("url", item.getImages().get(finalVideoPos).getVideo_url()).putExtra("imgurl", item.getImages().get(finalVideoPos).getUrl()));
                } else {
                    // Any other tile opens the image viewer at the tapped position. It passes
                    // videoPos together with the video URL at that index, or at index 0 when there
                    // is no video.
                    ImageActivity.start(getActivity(), listImg, position, finalVideoPos, item.getImages().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());
                }
            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

            }
        });

        mNineGridView.setDataList(resultList);
    }

    /**
     * Same grid setup and click routing as the MyPracticeBean overload, applied to a classmate's
     * submission.
     */
    public void setNineGrid(NineGridView mNineGridView, StudentPracticeDetailBean.ListBean item) {
        final ArrayList<String> listImg = new ArrayList<>();
        int videoPos = -1;
        for (int i = 0; i < item.getImages().size(); i++) {
            listImg.add(item.getImages().get(i).getUrl());
            if (!item.getImages().get(i).getVideo_url().equals(""))
                videoPos = i;
        }
        final int finalVideoPos = videoPos;
        mNineGridView.setVideoId(finalVideoPos);
        mNineGridView.setImageLoader(new GlideImageLoader());
        mNineGridView.setColumnCount(3);
        mNineGridView.setIsEditMode(false);//关闭编辑模式
        mNineGridView.setSingleImageSize(150);// 单张图的尺寸
        mNineGridView.setSingleImageRatio(0.8f);// 单张图的宽高比
        mNineGridView.setMaxNum(9);
        mNineGridView.setSpcaeSize(4);// 图片之间的间距
        mNineGridView.setRatioOfDeleteIcon(0.3f);//删除按钮占item的比例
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
                if (position == finalVideoPos) {
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("url", item.getImages().get(finalVideoPos).getVideo_url()).putExtra("imgurl", item.getImages().get(finalVideoPos).getUrl()));
                } else {
                    ImageActivity.start(getActivity(), listImg, position, finalVideoPos, item.getImages().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());
                }
            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

            }
        });

        mNineGridView.setDataList(resultList);
    }

    /**
     * Measures the practice page once it has rendered and collapses it to 300 px when it is
     * taller, showing the expand label; links stay inside the same web view.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        //页面加载完成时
        @Override
        public void onPageFinished(WebView view, String url) {
            // The background thread only schedules the measurement. postDelayed waits 1000 ms so
            // the page has time to lay out before its height is read.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    postDelayed(() -> {
                        // The stored height only ever grows. After a collapse the view reports
                        // 300, which cannot overwrite a larger full height; for example, 820 stays
                        // 820.
                        if (webview.getHeight() > webViewHeights)
                            webViewHeights = webview.getHeight();
                        // Pages of 300 px or less keep their natural height and have no label.
                        // Taller ones are clamped to 300 with the label reset to its expand text.
                        if (webViewHeights > 300) {
                            bottomTextviews.setVisibility(View.VISIBLE);
                            bottomTextviews.setText("--  展开更多  --");
                            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) webview.getLayoutParams();
                            linearParams2.height = 300;
                            webview.setLayoutParams(linearParams2);
                        } else {
                            bottomTextviews.setVisibility(View.GONE);
                        }
                        EasyLog.print(webview.getHeight() + ".getHeight()" + (webViewHeights > 300));
                    }, 1000);

                }
            });
            thread.start();
        }

        //覆盖url的跳转
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps link navigation inside this web view
            // instead of passing it to another app.
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * 练习列表
     */
    class OperationFragmentAdapter extends BaseQuickAdapter<StudentPracticeDetailBean.ListBean, BaseViewHolder> {

        /**
         * Binds classmates' submissions. It shares the adapter_operation row layout with
         * MyOperationFragmentAdapter.
         */
        OperationFragmentAdapter() {
            super(R.layout.adapter_operation);

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudentPracticeDetailBean.ListBean item) {
            ImageLoaderUtil.loadHeaderImg(item.getStudent_sex(), baseViewHolder.getView(R.id.iv_avatar), item.getStudent_avatar().getUrl());
            // setGone hides a view when the flag is true: tv_man is hidden for sex "2" and
            // tv_woman for "1", so any other value shows both. The excellent badge is hidden when
            // is_excellent is "2".
            baseViewHolder.setText(R.id.tv_name, item.getStudent_name())
                    .setGone(R.id.tv_man, item.getStudent_sex().equals("2"))
                    .setGone(R.id.tv_woman, item.getStudent_sex().equals("1"))
                    .setText(R.id.tv_site, item.getStudent_classes())
                    .setText(R.id.tv_comment, item.getContent())
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_like_num, item.getThumb_count())
                    .setGone(R.id.iv_excellect, item.getIs_excellent().equals("2"))
                    .setText(R.id.tv_comment_num, item.getComment_count());

            // The divider is hidden only on the last row; for example, with 4 items the row at
            // position 3 has no line.
            baseViewHolder.setGone(R.id.ll_line, getData().size() - 1 == baseViewHolder.getPosition());
            // An is_thumb of "1" shows the filled like icon; any other value shows the outline
            // icon.
            if (item.getIs_thumb().equals("1"))
                setDrawables(baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_pre, 0);
            else
                setDrawables(baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_nor, 0);
            setNineGrid(baseViewHolder.getView(R.id.ninegridview), item);
            MoreTextView item_txt = baseViewHolder.getView(R.id.item_txt);
            item_txt.setText(item.getContent(), baseViewHolder.getLayoutPosition());
            RelativeLayout rl_audio = baseViewHolder.getView(R.id.rl_audio);
            rl_audio.setEnabled(false);
            // The audio row is hidden when the audio id is "0". Otherwise the duration must be a
            // numeric string for Long.parseLong before it is formatted. The row is disabled, so it
            // is display-only.
            if (item.getAudio().getIdX().equals("0")) {
                rl_audio.setVisibility(View.GONE);
            } else {
                rl_audio.setVisibility(View.VISIBLE);
                TextView tv_duration = (TextView) baseViewHolder.getView(R.id.tv_duration);
                tv_duration.setText(TCTimeUtil.formattedTime(Long.parseLong(item.getAudio().getDuration())));
            }


            // Opening a classmate's submission is allowed only while tvRegisterTitles is GONE,
            // meaning the user has their own submission; otherwise a toast explains the
            // requirement.
            baseViewHolder.getView(R.id.ll_study_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tvRegisterTitles.getVisibility() == View.GONE) {
                        startActivityForResult(new Intent(getActivity(), HomeWorkDetailsActivity.class).putExtra("id", item.getId()),
                                new BaseActivity.OnActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        // Result 101 reloads the lists and posts a sticky
                                        // MessageEvent, so EventBus subscribers receive it even if
                                        // they register after it was sent.
                                        if (resultCode == 101) {
                                            getDatas();
                                            EventBus.getDefault().postSticky(new MessageEvent("OperationFragment"));
                                        }
                                    }
                                });

                    } else {
                        toast("您完成该练习才能查看其他同学的作业哦");
                    }
                }

            });


            //点赞
            baseViewHolder.getView(R.id.tv_like_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the opposite of the current like state. The callback casts the
                    // attached activity to OnHttpListener, so the host activity must implement it.
                    EasyHttp.post(getActivity()).api(new CommentThumbApi().setId(item.getId()).setIs_thumb(item.getIs_thumb().equals("1") ? "0" : "1"))
                            .request(new HttpCallback<HttpData<Void>>((OnHttpListener) getAttachActivity()) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    // Local state changes only when the server returns state 0;
                                    // otherwise the server message is shown and the row is left as
                                    // it was.
                                    if (data.getState() == 0) {
                                        item.setIs_thumb(item.getIs_thumb().equals("1") ? "0" : "1");
                                        // Flips is_thumb first, then adjusts the count by its new
                                        // value; for example, "0" with count "5" becomes "1" with
                                        // "6". The count must parse as an int.
                                        item.setThumb_count(item.getIs_thumb().equals("0") ? "" + (Integer.parseInt(item.getThumb_count()) - 1) : "" + (Integer.parseInt(item.getThumb_count()) + 1));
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
     * 我的练习
     */
    class MyOperationFragmentAdapter extends BaseQuickAdapter<StudentPracticeDetailBean.MyPracticeBean, BaseViewHolder> {

        /**
         * Binds the user's own submissions with the same row layout, plus a tutor-comment block
         * and no gate on opening details.
         */
        MyOperationFragmentAdapter() {
            super(R.layout.adapter_operation);

        }

        /**
         * Unlike the classmates' adapter, tv_comment is never set here; the content appears only
         * through the expandable item_txt.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudentPracticeDetailBean.MyPracticeBean item) {
            ImageLoaderUtil.loadHeaderImg(item.getStudent_sex(), baseViewHolder.getView(R.id.iv_avatar), item.getStudent_avatar().getUrl());
            baseViewHolder.setText(R.id.tv_name, item.getStudent_name())
                    .setGone(R.id.tv_man, item.getStudent_sex().equals("2"))
                    .setGone(R.id.tv_woman, item.getStudent_sex().equals("1"))
                    .setText(R.id.tv_site, item.getStudent_classes())
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_like_num, item.getThumb_count())
                    .setGone(R.id.iv_excellect, item.getIs_excellent().equals("2"))
                    .setText(R.id.tv_comment_num, item.getComment_count());
            // Media grid setup is the same as for classmates' rows, but it uses the MyPracticeBean
            // overload.
            setNineGrid(baseViewHolder.getView(R.id.ninegridview), item);
            RelativeLayout rl_audio = baseViewHolder.getView(R.id.rl_audio);
            rl_audio.setEnabled(false);
            if (item.getAudio().getIdX().equals("0")) {
                rl_audio.setVisibility(View.GONE);
            } else {
                rl_audio.setVisibility(View.VISIBLE);
                TextView tv_duration = (TextView) baseViewHolder.getView(R.id.tv_duration);
                tv_duration.setText(TCTimeUtil.formattedTime(Long.parseLong(item.getAudio().getDuration())));
            }

            MoreTextView item_txt = baseViewHolder.getView(R.id.item_txt);
            item_txt.setText(item.getContent(), baseViewHolder.getLayoutPosition());

            // Divider hidden on the last row only, the same rule as in OperationFragmentAdapter.
            baseViewHolder.setGone(R.id.ll_line, getData().size() - 1 == baseViewHolder.getPosition());
            //老师批语
            TextView tvCommentAll = (TextView) baseViewHolder.getView(R.id.tv_comment_turm);
            tvCommentAll.setText(item.getTutor_comment());
            // The tutor comment block is hidden when the comment is an empty string; the text is
            // set before this either way.
            baseViewHolder.setGone(R.id.ll_tutor_comment, item.getTutor_comment().equals(""));
            if (item.getIs_thumb().equals("1"))
                setDrawables(baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_pre, 0);
            else
                setDrawables(baseViewHolder.getView(R.id.tv_like_num), R.drawable.study_post_like_icon_nor, 0);

            // Own submissions always open their details, with no tvRegisterTitles check.
            baseViewHolder.getView(R.id.ll_study_operation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(getActivity(), HomeWorkDetailsActivity.class).putExtra("id", item.getId()),
                            new BaseActivity.OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    // Result 101 reloads both lists and posts the same sticky
                                    // "OperationFragment" event as the classmates' adapter.
                                    if (resultCode == 101) {
                                        getDatas();
                                        EventBus.getDefault().postSticky(new MessageEvent("OperationFragment"));
                                    }
                                }
                            });
                }

            });
            //点赞
            baseViewHolder.getView(R.id.tv_like_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same like toggle as in OperationFragmentAdapter: the new state is sent first
                    // and the row changes only after a state-0 reply.
                    EasyHttp.post(getActivity()).api(new CommentThumbApi().setId(item.getId()).setIs_thumb(item.getIs_thumb().equals("1") ? "0" : "1"))
                            .request(new HttpCallback<HttpData<Void>>((OnHttpListener) getAttachActivity()) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        item.setIs_thumb(item.getIs_thumb().equals("1") ? "0" : "1");
                                        // Count moves by one in the direction of the new state;
                                        // for example, "1" with count "3" unliked becomes "0" with
                                        // "2".
                                        item.setThumb_count(item.getIs_thumb().equals("0") ? "" + (Integer.parseInt(item.getThumb_count()) - 1) : "" + (Integer.parseInt(item.getThumb_count()) + 1));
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
}
