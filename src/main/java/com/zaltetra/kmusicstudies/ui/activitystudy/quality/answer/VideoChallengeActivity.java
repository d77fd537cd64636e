/*
 * Runs one video challenge task on a scrolling page: it loads the task detail, shows its
 * description and reward rule as HTML, and shows either the submission form or the user's finished
 * entry. A submission goes tv_submit → setVideoCloud(1) for an upload signature → setVideo uploads
 * the first grid item → getVideoID repeats its query until the server id is not "0" → setAllImg
 * posts the entry to doPointTask → initData refreshes. The again flag decides which view a refresh
 * shows. video_id, longBean and the list fields carry data between these steps. Scrolling fades in
 * the top bar.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.common.ImageLoader;
import com.devil.library.media.config.DVCameraConfig;
import com.devil.library.media.config.DVListConfig;
import com.devil.library.media.enumtype.DVMediaType;
import com.devil.library.media.listener.OnSelectMediaListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.QCloudVideIdSignApi;
import com.zaltetra.kmusicstudies.http.request.clock.qCloudVideoSignApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonPointTaskDetailApi;
import com.zaltetra.kmusicstudies.http.request.growup.SharePointTaskApi;
import com.zaltetra.kmusicstudies.http.response.clock.ImageIdBean;
import com.zaltetra.kmusicstudies.http.response.clock.QCloudVideIdSignBean;
import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.SharePointTaskBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublish;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.TXUGCPublishTypeDef;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.TitleOfBrocadeBagActivity;
import com.zaltetra.kmusicstudies.ui.activity.VideoSelectActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SoftHideKeyBoardUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.kmusicstudies.widget.roundness.RCRelativeLayout;
import com.zaltetra.widget.layout.RatioFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *    desc   : 拍视频挑战
 */
public final class VideoChallengeActivity extends MyActivity implements ObservableScrollView.OnObservableScrollViewScrollChanged {
    /**
     * Picks the view initData shows: while true and finished_id is not "0", the completed entry
     * appears. tv_ui_confirm sets it false to get a fresh form, and the form branch sets it back
     * to true.
     */
    boolean again = true;
    /**
     * True until the first successful detail response, which hides the loading dialog opened in
     * initView; later refreshes skip that hide.
     */
    boolean isFist = true;
    @BindView(R.id.ly_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_type_str)
    TextView tvTypeStr;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.webview)
    BrowserView webview;
    @BindView(R.id.ninegridview)
    NineGridView ninegridview;
    @BindView(R.id.tv_ui_confirm)
    TextView tvUiConfirm;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rb_normal)
    RatingBar rbNormal;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rlv_comment)
    RCRelativeLayout rlvComment;
    @BindView(R.id.riv_video_img)
    RCImageView rivVideoImg;
    @BindView(R.id.iv_paly)
    ImageView ivPaly;
    @BindView(R.id.rfl_video)
    RatioFrameLayout rflVideo;
    @BindView(R.id.rl_condition)
    RelativeLayout rlCondition;
    @BindView(R.id.ninegridview_show)
    NineGridView ninegridviewShow;
    @BindView(R.id.webview_rule)
    BrowserView webviewRule;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    /**
     * videoId is reset to "" before each upload. audio_id is read by getVideoID only when its type
     * is not 1, and every shown call passes 1.
     */
    private String videoId, audio_id;
    /**
     * Holds the upload result's videoId first, then the server id from getVideoID once it is not
     * "0". setAllImg sends that value as video_id.
     */
    private String video_id;
    private TXUGCPublish mVideoPublish;
    private LifeLessonPointTaskDetailBean lifeLessonPointTaskDetailBean;
    /**
     * Local path of the first grid item, set in setVideo when i is 1 and passed to the uploader as
     * videoPath.
     */
    private String getPath;
    @BindView(R.id.tv_nums1)
    TextView tvNums1;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    /**
     * Copied from each detail response. "0" selects the form branch in initData; share sends this
     * value to SharePointTaskApi.
     */
    private String finished_id;
    @BindView(R.id.cardview_complete)
    CardView cardviewComplete;
    /**
     * Set only by the response in getImgID. setAllImg reads image ids from it when it is non-null
     * and sends an empty image_ids array otherwise.
     */
    private ImageIdBean longBean;
    /**
     * Width strings collected by getIamgeId. Index i lines up with listImage and listHeight when
     * getImgID builds its request.
     */
    List<String> listWidth = new ArrayList<>();
    /**
     * Height strings, added in step with listWidth. getIamgeId compares this list's size with
     * listImage's size to decide when to stop.
     */
    List<String> listHeight = new ArrayList<>();
    @BindView(R.id.tv_thumb_count)
    TextView tvThumbCount;
    @BindView(R.id.tv_clock_detail)
    TextView tvClockDetail;
    private String file_id;
    /**
     * Image URLs whose count ends getIamgeId's loop and whose entries getImgID sends. It is
     * cleared at the start of every submit.
     */
    private List<String> listImage = new ArrayList<>();
    /**
     * Cleared at the start of getImgID.
     */
    List<String> listImgID = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_challenge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Sets up the views once: the guide image and tutor comment stay hidden until a detail
     * response says to show them. Both web views run JavaScript, which imgReset needs after each
     * page load.
     */
    @Override
    protected void initView() {
        ivGuide.setVisibility(View.GONE);
        llComment.setVisibility(View.GONE);

        webview.setBrowserViewClient(new MyWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultFontSize(16);

        // The media selector is a shared instance, so every later picker thumbnail goes through
        // this Glide loader.
        MediaSelectorManager.getInstance().initImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, String imagePath, ImageView imageView) {
                Glide.with(context).load(imagePath).into(imageView);
            }
        });

        webviewRule.setBrowserViewClient(new MyWebViewClient());
        webviewRule.getSettings().setJavaScriptEnabled(true);
        webviewRule.getSettings().setDefaultFontSize(16);

        SoftHideKeyBoardUtil.assistActivity(this);

        // Makes the top bar transparent and returns to the top before content arrives.
        initSro();
        ninegridviewShow.setVisibility(View.GONE);
        setLeftIcon(R.drawable.task_content_nav_icon_back);
        ninegridview.setIcDeleteResId(R.drawable.photo_content_icon_close);
        ninegridview.setIcAddMoreResId(R.drawable.photo_content_botton_add);
        ninegridview.setIsEditMode(true);
        // A submission holds one video: setMaxNum(1) keeps the grid to one item, and setVideo
        // reads only index 0.
        ninegridview.setMaxNum(1);
        ninegridview.setImageLoader(new GlideImageLoader());
        ninegridview.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int countLimit) {
                // -1 puts getPoto in video mode, so the menu offers video capture and the video
                // list.
                getPoto(-1);
            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

            }
        });
        // Opened before initData's first request. The first successful response or onFail closes
        // it.
        showDialog();
    }
    /**
     * Fetches the task named by the intent extra "id" and fills the page. A state other than 0
     * leaves the views as they are.
     */
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LifeLessonPointTaskDetailApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<LifeLessonPointTaskDetailBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<LifeLessonPointTaskDetailBean> data) {
                        // Stored before the state check so that addStudyPerfect can read
                        // challenge_statement from any response.
                        lifeLessonPointTaskDetailBean = data.getData();
                        if (isFist) hideDialog();
                        isFist = false;
                        if (data.getState() == 0) {
                            // The guide image appears only when open_guide is exactly "1".
                            // initView hid it beforehand.
                            if (data.getData().getData().getOpen_guide().equals("1")) {
                                ivGuide.setVisibility(View.VISIBLE);
                            }
                            ImageLoaderUtil.loadImg(ivBg, lifeLessonPointTaskDetailBean.getData().getImage().getUrl());
                            tvTypeStr.setText(lifeLessonPointTaskDetailBean.getData().getType_str());
                            tvTypeName.setText(lifeLessonPointTaskDetailBean.getData().getType_str());
                            // Description and reward rule are loaded as inline HTML with no base
                            // URL, so relative links in them have nothing to resolve against.
                            webview.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getDesc()), "text/html", "utf-8", null);
                            webviewRule.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getReward_rule()), "text/html", "utf-8", null);
                            // Both counters get the same text because one sits in the form layout
                            // and the other on the completed card.
                            tvNums1.setText(String.format("已有%s人完成挑战", lifeLessonPointTaskDetailBean.getData().getFinished_count()));
                            tvNums.setText(String.format("已有%s人完成挑战", lifeLessonPointTaskDetailBean.getData().getFinished_count()));
                            finished_id = data.getData().getData().getFinished_id();
                            // The completed branch: a non-zero finished_id with again still true.
                            // For example, after tv_ui_confirm sets again to false, even a
                            // finished task falls to the form branch.
                            if (again && !data.getData().getData().getFinished_id().equals("0")) {
                                llBottom.setVisibility(View.VISIBLE);
                                rlCondition.setVisibility(View.GONE);
                                // The tutor comment row appears only when the text is not empty;
                                // it keeps its earlier visibility otherwise.
                                if (!data.getData().getData().getTutor_comment().equals("")) {
                                    llComment.setVisibility(View.VISIBLE);
                                    tvConnect.setText(data.getData().getData().getTutor_comment());
                                }
                                tvComment.setText(data.getData().getData().getTask_content());
                                // gain_stars arrives as a string. Float.parseFloat turns "3" into
                                // 3.0 stars and throws NumberFormatException on non-numeric text.
                                rbNormal.setRating(Float.parseFloat(data.getData().getData().getGain_stars()));
                                tvThumbCount.setText(String.format("获赞%s个", data.getData().getData().getThumb_count()));
                                cardviewComplete.setVisibility(View.VISIBLE);
                                rflVideo.setVisibility(View.VISIBLE);
                                ninegridviewShow.setVisibility(View.GONE);
                                //视频判断：视频地址尚未生成时重新请求
                                if (data.getData().getData().getTask_video().getUrl().equals("")) {
                                    // Requests the detail again at once, with no delay, and the
                                    // loading dialog stays up until a response carries a video
                                    // URL.
                                    initData();
                                } else {
                                    // With a URL present, the page scrolls back to the top and the
                                    // dialog from submit or refresh closes.
                                    initSro();
                                    hideDialog();
                                }
                                // The cover image is loaded whether or not the URL was ready, so
                                // it shows before the video can play.
                                ImageLoaderUtil.loadImg(rivVideoImg, data.getData().getData().getTask_video().getCover().getUrl());
                                ivPaly.setVisibility(View.VISIBLE);
                                // Tapping the cover opens VideoDetailActivity with the video and
                                // cover URLs. The listener reads data from the response that
                                // installed it.
                                rivVideoImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(getActivity(), VideoDetailActivity.class)
                                                .putExtra("url", data.getData().getData().getTask_video().getUrl())
                                                .putExtra("imgurl", data.getData().getData().getTask_video().getCover().getUrl()));
                                    }
                                });
                            } else {
                                // Form branch. Resetting again to true lets the next refresh show
                                // the completed card once the task is finished.
                                again = true;
                                ninegridviewShow.setVisibility(View.GONE);
                                rflVideo.setVisibility(View.GONE);
                                llBottom.setVisibility(View.GONE);
                                rlCondition.setVisibility(View.VISIBLE);
                                cardviewComplete.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Closes the loading dialog on a network failure, then lets the base callback
                    // report the error.
                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    /**
     * type -1 means video mode and any other value means photo mode. The two-item menu picks
     * capture at position 0 and gallery otherwise. The annotation lists the storage and camera
     * permissions this needs.
     */
    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void getPoto(int type) {
        List<String> list = new ArrayList<>();
        // The first menu label differs by mode. The second label is the same in both modes.
        list.add(type == -1 ? "拍摄" : "拍照");
        list.add("从手机相册选择");
        new MenuDialog.Builder(this, true)
                .setList(list)
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {
                        // Capture path: the library's own camera records video or takes a photo
                        // with no crop. Files go to the app cache directory, and maxDuration is
                        // 300.
                        if (position == 0) {
                            DVCameraConfig cameraConfig = MediaSelectorManager.getDefaultCameraConfigBuilder()
                                    .isUseSystemCamera(false)
                                    .needCrop(false)
                                    .cropSize(1, 1, 200, 200)
                                    .mediaType(type == -1 ? DVMediaType.VIDEO : DVMediaType.PHOTO)
                                    .fileCachePath(getCacheDir().getPath())
                                    .maxDuration(300)
                                    .flashLightEnable(true)
                                    .build();
                            // Each returned path becomes a NineGridBean appended to the grid,
                            // which the setMaxNum(1) limit applies to.
                            MediaSelectorManager.openCameraWithConfig(VideoChallengeActivity.this, cameraConfig, new OnSelectMediaListener() {
                                @Override
                                public void onSelectMedia(List<String> li_path) {
                                    EasyLog.print(li_path.size() + "qqqqqqqqq");
                                    List<NineGridBean> nineGirdDataList = new ArrayList<>();
                                    for (int i = 0; i < li_path.size(); i++) {
                                        NineGridBean nineGirdData = new NineGridBean(li_path.get(i));
                                        nineGirdDataList.add(nineGirdData);
                                    }
                                    ninegridview.addDataList(nineGirdDataList);
                                }
                            });
                        } else if (type == -1) {
                            // Gallery in video mode uses the app's own VideoSelectActivity. A
                            // cancel leaves the grid unchanged.
                            VideoSelectActivity.start(getActivity(), new VideoSelectActivity.OnVideoSelectListener() {

                                @Override
                                public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                                    List<NineGridBean> nineGirdDataList = new ArrayList<>();
                                    for (int i = 0; i < data.size(); i++) {
                                        NineGridBean nineGirdData = new NineGridBean(data.get(i).getVideoPath());
                                        nineGirdDataList.add(nineGirdData);
                                        EasyLog.print(data.get(i) + "wwwwwwwwwww");
                                    }
                                    ninegridview.addDataList(nineGirdDataList);
                                    EasyLog.print(data.size() + "wwwwwwwwwww");
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else {
                            // Photo gallery branch. Here type is never -1, so maxNum is 9 minus
                            // the current grid size: with 2 items already, 7 more may be picked.
                            // At least 1 is required.
                            DVListConfig listConfig = MediaSelectorManager.getDefaultListConfigBuilder()
                                    .multiSelect(true)//支持多选
                                    .maxNum(type == -1 ? 1 : 9 - ninegridview.getDataList().size())
                                    .minNum(1)
                                    .checkIconResource(R.mipmap.icon_dv_checked)
                                    .unCheckIconResource(R.mipmap.icon_dv_unchecked)
                                    .statusBarColor(Color.WHITE)
                                    .listSpanCount(3)
                                    .statusBarLightMode(true)
                                    .mediaType(type == -1 ? DVMediaType.VIDEO : DVMediaType.PHOTO)
                                    // 指定库标题栏的返回按钮的icon
                                    .backResourceId(R.drawable.news_nav_icon_back)
                                    // 在标题栏的右边显示一个文本按钮
                                    .rigntTitleText(type == -1 ? "所有视频" : "所有图片")
                                    // 指定右侧文本按钮的字体颜色
                                    .rightTitleTextColor(getResources().getColor(R.color.text_6CD893))
                                    // 右侧文本按钮的显示模式
                                    .rightTitleVisibility(View.VISIBLE)
                                    // 标题栏的文本
                                    .title("选择")
                                    .titleTextColor(getResources().getColor(R.color.text_404046))
                                    // 标题栏的背景颜色
                                    .titleBgColor(Color.WHITE)
                                    // 最右边按钮显示的文本内容
                                    .sureBtnText("确定")
                                    .sureBtnTextColor(Color.WHITE)
                                    // 最右边按钮的背景色
                                    .sureBtnBgColor(getResources().getColor(R.color.text_6CD893))
                                    .fileCachePath(getCacheDir().getPath())
                                    .hasPreview(true)
                                    .quickLoadVideoThumb(true)
                                    .build();
                            // Selected paths are wrapped and appended to the grid the same way as
                            // in the other branches.
                            MediaSelectorManager.openSelectMediaWithConfig(VideoChallengeActivity.this, listConfig, new OnSelectMediaListener() {
                                @Override
                                public void onSelectMedia(List<String> li_path) {
                                    // li_path 就是选择的结果
                                    List<NineGridBean> nineGirdDataList = new ArrayList<>();
                                    for (int i = 0; i < li_path.size(); i++) {
                                        NineGridBean nineGirdData = new NineGridBean(li_path.get(i));
                                        nineGirdDataList.add(nineGirdData);
                                        EasyLog.print(li_path.get(i) + "wwwwwwwwwww");
                                    }
                                    ninegridview.addDataList(nineGirdDataList);
                                    EasyLog.print(li_path.size() + "wwwwwwwwwww");
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    @SingleClick
    @OnClick({R.id.iv_guide, R.id.tv_share, R.id.tv_hint, R.id.tv_submit, R.id.tv_ui_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_guide:
                // Passes the serializable "data" extra and the task id on to
                // TitleOfBrocadeBagActivity.
                LifeLessonPointDetailBean.DataBean.TasksBean s = (LifeLessonPointDetailBean.DataBean.TasksBean) getSerializable("data");
                Intent intent = new Intent(this, TitleOfBrocadeBagActivity.class).putExtra("data", s).putExtra("id", getString("id"));
                startActivity(intent);
                break;
            case R.id.tv_share:
                share();
                break;
            case R.id.tv_hint:
                addStudyPerfect();
                break;
            case R.id.tv_ui_confirm:
                // Clearing again before the refresh makes initData show the empty form even when
                // finished_id is not "0", so the user can submit again.
                again = false;
                initData();
                break;
            case R.id.tv_submit:
                // An empty grid stops the submit with a toast, before any dialog opens or upload
                // starts.
                if (ninegridview.getDataList().size() == 0) {
                    toast("请添加视频");
                    return;
                }
                // The 1 passed to setVideoCloud marks a video upload, and setVideo then reads the
                // path from grid item 0.
                listImage.clear();
                showDialog();
                setVideoCloud(1);
                break;
        }
    }

    /**
     * Asks the server for share data for the finished entry identified by finished_id. The dialog
     * opens only on state 0.
     */
    private void share() {
        EasyHttp.post(this)
                .api(new SharePointTaskApi().setId(finished_id))
                .request(new HttpCallback<HttpData<SharePointTaskBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SharePointTaskBean> datas) {
                        if (datas.getState() == 0) {
                            // The builder gets fixed title, description, logo and URL values, but
                            // the item listener shares the server's url, title, desc and cover
                            // instead.
                            new ShareDialog.Builder(getActivity())
                                    .setShareTitle("Github")
                                    .setShareDescription("AndroidProject")
                                    .setShareLogo("https://share.example/logo.png")
                                    .setShareUrl("https://share.example/project")
                                    .setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                        @Override
                                        public void onSucceed(int type) {
                                            // The chosen share type from the dialog is passed
                                            // through to WxShareUtils.shareWeb.
                                            WxShareUtils.shareWeb(getActivity(), datas.getData().getUrl(), datas.getData().getTitle(), datas.getData().getDesc(), datas.getData().getCover(), type);
                                        }
                                    })
                                    .show();

                        }
                    }
                });
    }

    /**
     * This needs the detail from initData and does nothing before it has arrived. The statement
     * is shown as HTML in br_webview, and tv_comment_name is hidden.
     */
    private void addStudyPerfect() {
        if (lifeLessonPointTaskDetailBean == null || lifeLessonPointTaskDetailBean.getData() == null) {
            return;
        }
        // Builds the statement dialog from dialog_ui_perfect. The confirm button only dismisses
        // it, and the key listener returns false so key events are not consumed.
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "挑战说明")
                .setText(R.id.tv_ui_confirm, "我知道了")
                .setVisibility(R.id.br_webview, View.VISIBLE)
                .setVisibility(R.id.tv_comment_name, View.GONE)
                .setText(R.id.tv_comment_name, lifeLessonPointTaskDetailBean.getData().getChallenge_statement())
                .setOnClickListener(R.id.tv_ui_confirm, (BaseDialog.OnClickListener<TextView>)
                        (dialog, button) ->
                                dialog.dismiss())

                .addOnShowListener(dialog -> {
                    // The web view sits inside the dialog's content, so it can only be found and
                    // set up once the dialog is showing.
                    BrowserView browserView = dialog.findViewById(R.id.br_webview);
                    browserView.setVisibility(View.VISIBLE);
                    browserView.setBrowserViewClient(new MyWebViewClient());
                    browserView.getSettings().setJavaScriptEnabled(true);
                    // The statement HTML is loaded on every show, using the detail stored by
                    // initData.
                    browserView.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getChallenge_statement()), "text/html", "utf-8", null);
                    browserView.getSettings().setDefaultFontSize(16);
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }


    /**
     * Resets the scroll state: a transparent top bar, this activity as the scroll listener, and a
     * scroll to the top.
     */
    private void initSro() {
        llTopBar.setAlpha(0);
        scrollView.setOnObservableScrollViewScrollChanged(this);
        scrollView.smoothScrollTo(0, 0);
        // A second scroll to the top is queued behind pending work, so it also takes effect after
        // new content is laid out.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0);
    }
    /**
     * Fades the top bar in over the first 180 px of scroll. At t = 90 the percent is 0.5, giving
     * alpha 0.5 and no title. At t = 160 the percent is about 0.89, past 0.85, so the title, the
     * black back icon and full alpha appear.
     */
    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        float percent = (float) Math.abs(t) / Math.abs(180);
        if (percent > 0.85) {
            setTitle("拍视频挑战");
            setLeftIcon(R.drawable.bar_icon_back_black);
            llTopBar.setAlpha(1);
        } else {
            setTitle("");
            setLeftIcon(R.drawable.task_content_nav_icon_back);
            // Math.abs keeps percent at or above 0, so the else value is not reached in practice.
            llTopBar.setAlpha(percent >= 0 ? percent : 0);
        }
    }

    /**
     * Runs a script in the page that caps every img at 100% width with auto height, so images fit
     * the WebView. It only works with JavaScript enabled, as initView and addStudyPerfect set it.
     */
    private void imgReset(WebView view) {
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    /**
     * Shared client for the description, rule and statement web views.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            // Waits 100 ms after load, then makes the description view visible and fits images in
            // whichever view finished.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    webview.setVisibility(View.VISIBLE);
                    imgReset(view);
                }
            }, 100);
        }

        /**
         * Loads every link in the same view and returns true so no external browser is started.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Fetches an upload signature. State 0 hands it to setVideo, other states show the server
     * message, and onFail closes the loading dialog.
     */
    private void setVideoCloud(int i) {

        EasyHttp.post(this)
                .api(new qCloudVideoSignApi())
                .request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QCloudImgSignBean> data) {
                        if (data.getState() == 0) {
                            setVideo(i, data.getData());
                        } else {
                            toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });

    }

    /**
     * Uploads the chosen video. Only i == 1 sets getPath from grid item 0 and, when the upload
     * finishes, continues to getVideoID.
     */
    private void setVideo(final int i, QCloudImgSignBean data) {
        videoId = "";
        if (i == 1) {
            getPath = ninegridview.getDataList().get(0).getOriginUrl();
        }
        // A new publisher is made for each submit, using the application context and a fixed key,
        // and it replaces the previous one.
        mVideoPublish = new TXUGCPublish(getApplicationContext(), "independence_android");
        // 监听视频上传结果
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Progress is only logged as a whole percent: 512 of 2048 bytes logs 25.
                EasyLog.print(uploadBytes * 100 / totalBytes + "");

            }

            // retCode 0 means success. Any other code closes the dialog, shows descMsg and ends
            // the chain.
            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                EasyLog.print(result.retCode + " Msg:" + (result.retCode == 0 ? result.videoURL : result.descMsg));
                if (i == 1) {
                    if (result.retCode != 0) {
                        hideDialog();
                        toast(result.descMsg);
                        return;
                    }
                    // The upload's videoId is stored so that getVideoID can ask the server for its
                    // own id.
                    video_id = result.videoId;
                    getVideoID(1);
                }
            }
        });

        // Sends the server signature and the local path to the uploader. publishCode is only
        // logged.
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = data.getSign();
        param.videoPath = getPath;
        int publishCode = mVideoPublish.publishVideo(param);
        EasyLog.print(publishCode + "publishCode");
    }

    /**
     * Asks the server for its id of the uploaded file. An id of "0" repeats the same query at
     * once, with no delay, until another id arrives.
     */
    private void getVideoID(int type) {
        // file_id takes video_id for type 1 and audio_id otherwise. The request always sends
        // video_id.
        file_id = (type == 1 ? video_id : audio_id);
        EasyHttp.post(this)
                .api(new QCloudVideIdSignApi().setFile_id(video_id))
                .request(new HttpCallback<HttpData<QCloudVideIdSignBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QCloudVideIdSignBean> data) {
                        if (data.getState() == 0) {
                            // id 为 "0" 时服务端尚未生成，重新查询
                            if (data.getData().getId().equals("0")) {
                                // Repeats with the same type. video_id is unchanged at this point,
                                // so each retry asks about the same upload.
                                getVideoID(type);
                            } else {
                                // Replaces the upload id with the server id, which setAllImg then
                                // sends with the entry.
                                video_id = data.getData().getId();
                                setAllImg();
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                })
        ;
    }


    /**
     * Reads the pixel size of grid items one at a time, starting at pos. Once listHeight has as
     * many entries as listImage it calls getImgID. With two images, pos 0 gives sizes 1 and 2,
     * then pos 1 gives 2 and 2, which ends the loop.
     */
    private void getIamgeId(int pos) {
        EasyLog.print("width111111111");
        // Glide decodes the item's origin URL to a Bitmap only so its width and height can be
        // read.
        Glide.with(this)
                .asBitmap()
                .load(ninegridview.getDataList().get(pos).getOriginUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(
                            Bitmap resource,
                            Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        EasyLog.print("width" + width);
                        // Sizes are stored as strings, matching how getImgID formats them.
                        listWidth.add(width + "");
                        listHeight.add(height + "");
                        EasyLog.print(listHeight.size() + "===" + listImage.size());
                        if (listHeight.size() == listImage.size()) {
                            getImgID();
                        } else {
                            getIamgeId(pos + 1);
                        }
                    }
                });

    }

    /**
     * Registers the images and their sizes with the server through api/common/images, then
     * continues to setAllImg. listImage must not be empty, and listWidth and listHeight need at
     * least as many entries.
     */
    private void getImgID() {
        listImgID.clear();
        try {
            JSONObject paramsObject = new JSONObject();
            JSONArray imgs = new JSONArray();
            JSONArray widths = new JSONArray();
            JSONArray heights = new JSONArray();
            JSONArray datas = new JSONArray();
            String data = "";
            // Each index adds one URL, width and height to the three parallel arrays and one
            // object to the data text.
            for (int i = 0; i < listImage.size(); i++) {
                imgs.put(listImage.get(i));
                widths.put(listWidth.get(i));
                heights.put(listHeight.get(i));

                // Builds the data array as raw text. For example, one image gives
                // {"url":"u","width":"100","height":"50"}, with a trailing comma.
                data += String.format("{\"url\":\"%s\",\"width\":\"%s\",\"height\":\"%s\"}", listImage.get(i), listWidth.get(i), listHeight.get(i)) + ",";
            }

            EasyLog.print("datas" + data);

            paramsObject.put("url", imgs);
            paramsObject.put("width", widths);
            paramsObject.put("height", heights);
            // The substring drops the final comma before the brackets are added. data is put as a
            // string, not a JSONArray.
            paramsObject.put("data", "[" + data.substring(0, data.length() - 1) + "]");
            // The saved api_token and the push registration id are sent in the body, not as
            // headers.
            paramsObject.put("api_token", SpUtils.getString(this,"api_token"));
            paramsObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String content = paramsObject.toString();
            String url = "";
            // The base URL comes from the test server in debug builds and from the release server
            // otherwise.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }

            // The body is sent as UTF-8 JSON.
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"), content);
            Request request = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/common/images")
                    .post(requestBody)
                    .build();
            // Requests go through a plain OkHttpClient, not EasyHttp, so the callbacks below run
            // on an OkHttp background thread.
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(request).enqueue(new Callback() {

                // A network failure closes the dialog and shows a short failure toast. The chain
                // stops here.
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String tempResponse = response.body().string();
                    EasyLog.print(tempResponse);
                    Gson gson = new Gson();
                    // The response fills the longBean field, which setAllImg reads for image_ids.
                    // A state other than "0" closes the dialog and shows msg.
                    longBean = gson.fromJson(tempResponse, ImageIdBean.class);
                    if (longBean.getState().equals("0")) {

                        setAllImg();

                    } else {
                        hideDialog();
                        toast(longBean.getMsg());
                    }


                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the entry to api/lifeLesson/doPointTask: the task id, typed text, image ids and video
     * id. Whatever the response, it then clears the text and refreshes the page.
     */
    private void setAllImg() {
        try {
            JSONObject paramsObject = new JSONObject();

            JSONArray array = new JSONArray();

            // With longBean unset, as on the video path where getImgID is not called, image_ids
            // goes out as an empty array.
            if (longBean != null){
                for (int i = 0; i<longBean.getData().size(); i++){
                    array.put(longBean.getData().get(i).getId());
                }
            }
            // The task id comes from the same intent extra that initData uses.
            paramsObject.put("id", getString("id"));
            paramsObject.put("content", etComment.getText().toString());
            paramsObject.put("image_ids", array);
            // By this point video_id holds the server id set by getVideoID.
            paramsObject.put("video_id", video_id);
            paramsObject.put("api_token", SpUtils.getString(this,"api_token"));
            paramsObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String content = paramsObject.toString();
            String url = "";
            // The same debug and release base URL choice as getImgID.
            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }

            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"), content);
            Request request = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/lifeLesson/doPointTask")
                    .post(requestBody)
                    .build();
            // A plain OkHttpClient again, so onFailure and onResponse run off the main thread.
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(request).enqueue(new Callback() {

                // On network failure the dialog closes, a toast shows, and the form keeps its
                // text.
                @Override
                public void onFailure(Call call, IOException e) {
                    EasyLog.print("失败");
                    hideDialog();
                    toast("失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole response body as a string and logs it before parsing.
                    String tempResponse = response.body().string();
                    EasyLog.print(tempResponse);
                    Gson gson = new Gson();
                    // This local TaskCheckBean shares its name with the longBean field but leaves
                    // the field unchanged.
                    TaskCheckBean longBean = gson.fromJson(tempResponse, TaskCheckBean.class);
                    // OkHttp runs enqueue callbacks on a background thread, so this UI reset and
                    // the refresh are posted to the main thread. Setting again to true makes the
                    // refresh show the completed state.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            again = true;
                            etComment.setText("");
                            // When the refreshed detail carries a video URL, initData's completed
                            // branch calls hideDialog, closing the dialog opened on submit.
                            initData();
                        }
                    });
                    // The server message is shown whether the task was accepted or not.
                    toast(longBean.getMsg());

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
