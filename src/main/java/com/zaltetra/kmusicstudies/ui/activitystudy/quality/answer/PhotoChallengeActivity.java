/*
 * Shows one photo challenge task, lets the user pick or shoot up to nine photos, uploads them and
 * submits the answer. initData fetches the task detail and, depending on the again flag and the
 * finished id, shows either the answer form or the finished record with tutor comment, stars and
 * images. A submission runs as a chain of callbacks: setImageCloud gets temporary COS credentials,
 * tencentSetting uploads the grid images one by one, getIamgeId measures each image, getImgID
 * registers url and size with the server, and setAllImg posts the returned ids with the comment
 * and reloads. getPoto goes through the Permissions aspect before getPotoImpl opens the media
 * menu.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.aop.PermissionsAspect;
import com.zaltetra.kmusicstudies.common.Contants;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.QCloudImgSignApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonPointTaskDetailApi;
import com.zaltetra.kmusicstudies.http.request.growup.SharePointTaskApi;
import com.zaltetra.kmusicstudies.http.response.clock.ImageIdBean;
import com.zaltetra.kmusicstudies.http.response.discover.QCloudImgSignBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.SharePointTaskBean;
import com.zaltetra.kmusicstudies.http.response.tutor.TaskCheckBean;
import com.zaltetra.kmusicstudies.http.server.ReleaseServer;
import com.zaltetra.kmusicstudies.http.server.TestServer;
import com.zaltetra.kmusicstudies.jig.Logger;
import com.zaltetra.kmusicstudies.other.AppConfig;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activity.VideoSelectActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.TitleOfBrocadeBagActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.utils.FileUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.RandomUntil;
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
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives scroll changes from its own scroll view, so the top bar fades in as the header
 * scrolls away.
 */
public final class PhotoChallengeActivity extends MyActivity  implements ObservableScrollView.OnObservableScrollViewScrollChanged{

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.cardview_complete)
    CardView cardviewComplete;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_type_str)
    TextView tvTypeStr;
    @BindView(R.id.rb_normal)
    RatingBar rbNormal;

    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.rlv_comment)
    RCRelativeLayout rlvComment;
    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ninegridview)
    NineGridView ninegridview;
    @BindView(R.id.ninegridview_show)
    NineGridView ninegridviewShow;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.rl_condition)
    RelativeLayout rlCondition;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.rfl_video)
    RatioFrameLayout rflVideo;
    @BindView(R.id.riv_video_img)
    RCImageView rivVideoImg;
    @BindView(R.id.iv_paly)
    ImageView ivPaly;
    /**
     * Id of the user's finished answer, set only when initData shows a finished record; share()
     * sends it to the server.
     */
    String finished_id = "";
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.tv_thumb_count)
    TextView tvThumbCount;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ui_confirm)
    TextView tvUiConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_clock_detail)
    TextView tvClockDetail;
    /**
     * While true, initData shows an existing finished answer. ui_confirm clears it so the next
     * initData shows the empty form; initData's else branch and setAllImg's reload set it back to
     * true.
     */
    boolean again=true;
    @BindView(R.id.tv_nums1)
    TextView tvNums1;
    @BindView(R.id.webview)
    BrowserView webview;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.webview_rule)
    BrowserView webviewRule;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_challenge;
    }

    @Override
    protected void initView() {
        // The comment block and guide stay hidden until initData finds a non-empty tutor comment
        // or open_guide equal to "1".
        llComment.setVisibility(View.GONE);
        ivGuide.setVisibility(View.GONE);


        webview.setBrowserViewClient(new MyWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultFontSize(16);



        // The media selector library draws its thumbnails through this loader, which loads each
        // path into the given view with Glide.
        MediaSelectorManager.getInstance().initImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });

        webviewRule.setBrowserViewClient(new MyWebViewClient());
        webviewRule.getSettings().setJavaScriptEnabled(true);
        webviewRule.getSettings().setDefaultFontSize(16);

        rflVideo.setVisibility(View.GONE);
        SoftHideKeyBoardUtil.assistActivity(this);

        // Resets the top bar alpha and scroll position; initData calls it again once the content
        // is filled in.
        initSro();

        setLeftIcon(R.drawable.task_content_nav_icon_back);

        ninegridview.setIcDeleteResId(R.drawable.photo_content_icon_close);
        ninegridview.setIcAddMoreResId(R.drawable.photo_content_botton_add);
        // Edit mode uses the delete and add-more icons set above. The add-more tap passes type 2
        // to getPoto, and any type other than -1 means photos.
        ninegridview.setIsEditMode(true);
        ninegridview.setImageLoader(new GlideImageLoader());

        ninegridview.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int inputMoreViewLeftCount) {
                getPoto(2);

            }


            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

            }
        });
        // The bottom bar (thumb count, share) appears only when initData shows a finished record.
        llBottom.setVisibility(View.GONE);
        }

    @Override
    protected void initData() {

        // Posts the task id from the launching intent and fills the page from the response. The
        // bean is stored before the state check, so addStudyPerfect can use it after any response
        // that carried data.
        EasyHttp.post(this)
                .api(new LifeLessonPointTaskDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<LifeLessonPointTaskDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LifeLessonPointTaskDetailBean> data) {
                        lifeLessonPointTaskDetailBean=data.getData();

                        if (data.getState() == 0) {


                            // Only an open_guide of "1" shows the guide image, whose tap opens the
                            // tips page in onViewClicked.
                            if(data.getData().getData().getOpen_guide().equals("1")){

                                ivGuide.setVisibility(View.VISIBLE);
                            }


                            ImageLoaderUtil.loadImg(ivBg,lifeLessonPointTaskDetailBean.getData().getImage().getUrl());
                            tvTypeName.setText(lifeLessonPointTaskDetailBean.getData().getType_str());
                            tvTypeStr.setText(lifeLessonPointTaskDetailBean.getData().getType_str());
                            // Description and reward rule are HTML, passed through getNewData and
                            // loaded with no base URL; MyWebViewClient then fits their images to
                            // the view width.
                            webview.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getDesc()), "text/html", "utf-8", null);
                            webviewRule.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getReward_rule()), "text/html", "utf-8", null);

                            // Both counters show the same finished count, e.g. 12 gives
                            // "已有12人完成挑战".
                            tvNums1.setText(String.format("已有%s人完成挑战", lifeLessonPointTaskDetailBean.getData().getFinished_count()));

                            tvNums.setText(String.format("已有%s人完成挑战", lifeLessonPointTaskDetailBean.getData().getFinished_count()));
                            initSro();
                            // The finished view needs both again true and a finished_id other than
                            // "0". Then the form is hidden and the bottom bar, completion card,
                            // answer text, stars and images appear. Example: finished_id "15" with
                            // again true shows the record; the same data after ui_confirm (again
                            // false) takes the else branch.
                            if(again&&!data.getData().getData().getFinished_id().equals("0")){
                                if(!data.getData().getData().getTutor_comment().equals("")){
                                    llComment.setVisibility(View.VISIBLE);

                                    tvConnect.setText(data.getData().getData().getTutor_comment());
                                }
                                finished_id=data.getData().getData().getFinished_id();
                                llBottom.setVisibility(View.VISIBLE);

                                rlCondition.setVisibility(View.GONE);

                                tvThumbCount.setText(String.format("获赞%s个", data.getData().getData().getThumb_count()));

                                cardviewComplete.setVisibility(View.VISIBLE);
                                tvComment.setText(data.getData().getData().getTask_content());
                                // gain_stars arrives as text and is parsed to a float rating;
                                // Float.parseFloat throws on text that is not a number.
                                rbNormal.setRating(Float.parseFloat(data.getData().getData().getGain_stars()));
                                setNineGrid(ninegridviewShow, data.getData().getData());
                            }else{
                                // Restoring again means a later reload shows the finished record
                                // again when one exists.
                                again=true;
                                rflVideo.setVisibility(View.GONE);
                                llBottom.setVisibility(View.GONE);
                                rlCondition.setVisibility(View.VISIBLE);
                                ninegridviewShow.setVisibility(View.VISIBLE);
                                cardviewComplete.setVisibility(View.GONE);
                            }

                        }


                    }

                });
    }

    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void getPoto(int type) {
        // woven permission check: the aspect runs getPotoImpl once the permissions are granted
        try {
            JoinPoint joinPoint = Factory.makeJP(getPotoJoinPoint, this, this, Conversions.intObject(type));
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(type), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new GetPotoClosure(state).linkClosureAndJoinPoint(69648);
            // The annotation is looked up by reflection on the first call and cached in the static
            // field; later calls reuse it.
            Annotation annotation = getPotoAnnotation;
            if (annotation == null) {
                annotation = PhotoChallengeActivity.class.getDeclaredMethod("getPoto", int.class).getAnnotation(Permissions.class);
                getPotoAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked ones included, leave unchanged without being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Static, so the closure can call it with the activity passed in. Builds a two-item menu:
     * position 0 shoots ("拍摄" for video, "拍照" for photos), position 1 picks from the album. The
     * chosen paths become NineGridBeans appended to the input grid.
     */
    static final void getPotoImpl(PhotoChallengeActivity photoChallengeActivity, final int type, JoinPoint jp) {
        List<String> data = new ArrayList<>();
        data.add(type == -1 ? "拍摄" : "拍照");

        data.add("从手机相册选择");

        new MenuDialog.Builder(photoChallengeActivity, true)
                .setList(data)
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {

                        if (position == 0) {

                            // Uses the library's own camera, not the system one, with no cropping,
                            // writing into the app cache directory; video recordings stop at 300
                            // seconds.
                            DVCameraConfig dvCameraConfig = MediaSelectorManager.getDefaultCameraConfigBuilder()
                                    .isUseSystemCamera(false)//是否使用系统相机拍照录制
                                    .needCrop(false)//是否剪裁
                                    .cropSize(1, 1, 200, 200)//设置裁剪宽高比例
                                    .mediaType(type == -1 ? DVMediaType.VIDEO : DVMediaType.PHOTO)//拍视频VIDEO或拍照PHOTO
                                    .fileCachePath(photoChallengeActivity.getCacheDir().getPath())//file保存的路径
                                    .maxDuration(300)//（录制视频）最大录制时长，单位秒
                                    .flashLightEnable(true)//是否启用闪光灯功能
                                    .build();
                            MediaSelectorManager.openCameraWithConfig(photoChallengeActivity, dvCameraConfig, new OnSelectMediaListener() {
                                @Override
                                public void onSelectMedia(List<String> list) {
                                    EasyLog.print(list.size()+"qqqqqqqqq");

                                    List<NineGridBean> resultList = new ArrayList<NineGridBean>();

                                    for (int i = 0; i < list.size(); i++) {

                                        NineGridBean nineGirdData = new NineGridBean(list.get(i));
                                        resultList.add(nineGirdData);


                                    }
                                    photoChallengeActivity.ninegridview.addDataList(resultList);
                                }
                            });
                            return;
                        } else if (type == -1) {
                            VideoSelectActivity.start(photoChallengeActivity.getActivity(), new VideoSelectActivity.OnVideoSelectListener() {

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onSelected(List<VideoSelectActivity.VideoBean> data) {

                                    List<NineGridBean> resultList = new ArrayList<NineGridBean>();

                                    for (int i = 0; i < data.size(); i++) {

                                        NineGridBean nineGirdData = new NineGridBean(data.get(i).getVideoPath());
                                        resultList.add(nineGirdData);
                                        EasyLog.print(data.get(i)+"wwwwwwwwwww");

                                    }

                                    photoChallengeActivity.ninegridview.addDataList(resultList);

                                    EasyLog.print(data.size()+"wwwwwwwwwww");
                                }

                            });
                        } else{

                        // Album choice for photos. maxNum is the room left out of nine: with 4
                        // images already in the grid, up to 5 more can be picked; minNum 1
                        // requires at least one.
                        DVListConfig listConfig = MediaSelectorManager.getDefaultListConfigBuilder()
                                .multiSelect(true)    //多选
                                .maxNum(type == -1 ? 1 : (9 - photoChallengeActivity.ninegridview.getDataList().size()))   //最大选中数量
                                .minNum(1)    //最小选中数量
                                .checkIconResource(R.mipmap.icon_dv_checked)  //自定义勾选图标
                                .unCheckIconResource(R.mipmap.icon_dv_unchecked)//自定义未勾选图标
                                .statusBarColor(0xffffffff)    //顶部状态栏颜色
                                .listSpanCount(3)     //相册列表列数
                                .statusBarLightMode(true)
                                .mediaType(type == -1 ? DVMediaType.VIDEO : DVMediaType.PHOTO)
                                .backResourceId(R.drawable.news_nav_icon_back)//TopBar返回按钮图标
                                .rigntTitleText(type == -1 ? "所有视频" : "所有图片")//TopBar右方文字
                                .rightTitleTextColor(photoChallengeActivity.getResources().getColor(R.color.text_6CD893))
                                .rightTitleVisibility(View.VISIBLE)
                                .title("选择")//TopBar标题文字
                                .titleTextColor(photoChallengeActivity.getResources().getColor(R.color.text_404046))
                                .titleBgColor(0xffffffff)
                                .sureBtnText("确定")//TopBar确定按钮文字
                                .sureBtnTextColor(0xffffffff)//TopBar确定按钮字体颜色
                                .sureBtnBgColor(photoChallengeActivity.getResources().getColor(R.color.text_6CD893))//TopBar确定按钮背景色
                                .fileCachePath(photoChallengeActivity.getCacheDir().getPath())//图片视频缓存文件夹的路径
                                .hasPreview(true)  //是否有预览功能
                                .quickLoadVideoThumb(true)  //是否开启快速加载视频缩略图
                                .build();

                        MediaSelectorManager.openSelectMediaWithConfig(photoChallengeActivity, listConfig, new OnSelectMediaListener() {
                            @Override
                            public void onSelectMedia(List<String> list) {


                                List<NineGridBean> resultList = new ArrayList<NineGridBean>();

                                for (int i = 0; i < list.size(); i++) {

                                    NineGridBean nineGirdData = new NineGridBean(list.get(i));
                                    resultList.add(nineGirdData);

                                    EasyLog.print(list.get(i)+"wwwwwwwwwww");

                                }

                                photoChallengeActivity.ninegridview.addDataList(resultList);

                                EasyLog.print(list.size()+"wwwwwwwwwww");
                            }
                        });

                        return;
                    }

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Static join point data for getPoto: the annotation is filled on the first getPoto call, the
     * static part once in the class initializer below.
     */
    private static Annotation getPotoAnnotation;
    private static JoinPoint.StaticPart getPotoJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point describing getPoto (name, declaring class, one int parameter
     * named type, void return) that getPoto passes to Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PhotoChallengeActivity.java", PhotoChallengeActivity.class);
        getPotoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getPoto", "com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.PhotoChallengeActivity", "int", "type", "", "void"), 299);
    }

    /**
     * The unchecked cast to T lets any Throwable be thrown without a throws clause for checked
     * types; it never returns, and the RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Task detail from the last successful initData; null before that, which addStudyPerfect
     * checks.
     */
    private LifeLessonPointTaskDetailBean lifeLessonPointTaskDetailBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the onViewClicked handler to this activity.
        ButterKnife.bind(this);

        
    }

    @OnClick({R.id.iv_guide, R.id.tv_hint, R.id.tv_share,R.id.ui_confirm,R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_guide:
                // Forwards the serializable "data" extra and the task id from this activity's own
                // intent to the tips page.
                LifeLessonPointDetailBean.DataBean.TasksBean s = (LifeLessonPointDetailBean.DataBean.TasksBean) getSerializable("data");

                startActivity(new Intent(this, TitleOfBrocadeBagActivity.class).putExtra("data",s).putExtra("id",getString("id")));
                break;
            case R.id.tv_hint:
                addStudyPerfect();
                break;
            case R.id.tv_share:

                share();



                break;


            case R.id.tv_submit:
                // A submission needs at least one grid image. listImage is cleared so URLs from an
                // earlier attempt are not counted, then the upload chain starts at index 0.
                if(ninegridview.getDataList().size()==0){
                    toast("请添加图片");

                    return;
                }

                listImage.clear();
                setImageCloud(0);
                break;
            case R.id.ui_confirm:
                 // Clearing again before the reload makes initData show the empty form, so the
                 // user can answer again.
                 again=false;
                initData();
                break;
        }
    }

    /**
     * Asks the server for share content for finished_id. On state 0 the share dialog opens, and
     * picking a target shares the server's url, title, desc and cover through WxShareUtils with
     * the chosen index; if the client app is missing, only a toast is shown.
     */
    private void share(){
        EasyHttp.post(this)
                .api(new SharePointTaskApi().setId(finished_id))
                .request(new HttpCallback<HttpData<SharePointTaskBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<SharePointTaskBean> datas) {
                        if (datas.getState() == 0) {
                            new ShareDialog.Builder(getActivity())
                                    // 分享标题
                                    .setShareTitle("Github")
                                    // 分享描述
                                    .setShareDescription("AndroidProject")
                                    // 分享 Logo
                                    .setShareLogo("https://avatars.example/u/1?s=460&v=4")
                                    // 分享链接
                                    .setShareUrl("https://code.example/demo/AndroidProject")
                                    // 设置监听器
                                    .setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                        @Override
                                        public void onSucceed(final int index) {

                                            if (!ShareDialog.Builder.isWxAppInstalledAndSupported(getActivity())) {
                                                toast("请先安装微信客户端");
                                                return;
                                        }

                                            WxShareUtils.shareWeb(getActivity(), datas.getData().getUrl(), datas.getData().getTitle(), datas.getData().getDesc(),datas.getData().getCover(), index) ;

                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /**
     * Shows challenge_statement as HTML in a dialog. It does nothing until initData has succeeded,
     * since the text comes from lifeLessonPointTaskDetailBean.
     */
    private  void addStudyPerfect() {
        if (lifeLessonPointTaskDetailBean == null || lifeLessonPointTaskDetailBean.getData() == null) {
            return;
        }

        // The plain text view gets the statement but stays hidden. The HTML version goes into
        // br_webview in the show listener, once the dialog's views exist.
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "挑战说明")
                .setText(R.id.ui_confirm, "我知道了")
                .setVisibility(R.id.br_webview, View.VISIBLE)
                .setVisibility(R.id.tv_comment_name, View.GONE)
                .setText(R.id.tv_comment_name, lifeLessonPointTaskDetailBean.getData().getChallenge_statement())
                .setOnClickListener(R.id.ui_confirm, (BaseDialog.OnClickListener<TextView>)(dialog, view) -> {
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    BrowserView browserView = (BrowserView) dialog.findViewById(R.id.br_webview);
                    browserView.setVisibility(View.VISIBLE);
                    browserView.setBrowserViewClient(new MyWebViewClient());
                    browserView.getSettings().setJavaScriptEnabled(true);
                    browserView.loadDataWithBaseURL(null, getNewData(lifeLessonPointTaskDetailBean.getData().getChallenge_statement()), "text/html", "utf-8", null);
                    browserView.getSettings().setDefaultFontSize(16);
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Hides the top bar and scrolls to the top twice, now and in a posted runnable, so the reset
     * also holds after the layout pass that newly set content triggers.
     */
    private void initSro(){
        llTopBar.setAlpha(0);
        scrollView.setOnObservableScrollViewScrollChanged(this);
        scrollView.smoothScrollTo(0, 0);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0);


    }



    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {

        // Fade ratio is the scroll y over 180 px. Example: t = 90 gives 0.5, a half-transparent
        // bar with no title; t = 160 gives about 0.89, above 0.85, so the bar turns fully opaque
        // with the title and the dark back icon.
        float alpha = (float) Math.abs(t) / Math.abs(180);
        if (alpha > 0.85) {

            setTitle("拍照挑战");

            setLeftIcon(R.drawable.bar_icon_back_black);
            llTopBar.setAlpha(1);
        } else {

            setTitle("");
            setLeftIcon(R.drawable.task_content_nav_icon_back);
            // Values up to 0.85 are used as the alpha directly; a negative one would be clamped to
            // 0.
            llTopBar.setAlpha(alpha < 0 ? 0 : alpha);

        }

    }

    /**
     * 重置webview中img标签的图片大小
     *
     * @param view
     */
    private void imgReset(WebView view) {

        // Runs a script in the page that caps every img at 100% width with automatic height, so
        // wide images fit the view and keep their aspect ratio.
        view.loadUrl("javascript:(function(){" +

                "var objs = document.getElementsByTagName('img'); " +

                "for(var i=0;i<objs.length;i++)  " +

                "{"

                + "var img = objs[i];   " +

                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +

                "}" +
                "})()");
    }

    /**
     * Shared by the description, reward rule and challenge statement web views.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        //开始加载网页时要做的工作
        super.onPageStarted(view, url, favicon);


    }
        @Override
    public void onPageFinished(WebView view, String url) {
        //加载完成的时候要做的事情
        super.onPageFinished(view, url);
            // After each page finishes, waits 100 ms, then makes the activity's description
            // webview visible and resizes images in the view that finished, whichever it is.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    webview.setVisibility(View.VISIBLE);
                    imgReset(view);
                }
            }, 100);

    }
     @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links load inside the same view; returning true keeps the system from handling the URL
        // itself.
        view.loadUrl(url);
        return true;
    }
}
    /**
     * Fetches temporary COS credentials. On state 0 it shows the progress dialog and starts
     * uploading at imgPathPos, otherwise it toasts the server message; the dialog stays up until a
     * later step calls hideDialog.
     */
    private void setImageCloud(int imgPathPos) {




        EasyHttp.post(this)
                .api(new QCloudImgSignApi())

                .request(new HttpCallback<HttpData<QCloudImgSignBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<QCloudImgSignBean> data) {

                        if (data.getState() == 0) {
                            showDialog("提交中");
                            tencentSetting(imgPathPos, data.getData());
                        } else {
                            toast(data.getMessage());
                        }

                    }


                });

    }
    /**
     * Hands the credentials from the sign response to the COS SDK. Start and expiry times arrive
     * as strings and are parsed as longs, so text that is not a number throws
     * NumberFormatException.
     */
    public  class MyCredentialProvider extends BasicLifecycleCredentialProvider {

        private QCloudImgSignBean qCloudImgSignBean;

        MyCredentialProvider(QCloudImgSignBean qCloudImgSignBean) {

            this.qCloudImgSignBean=qCloudImgSignBean;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            return new SessionQCloudCredentials(qCloudImgSignBean.getTmpSecretId(), qCloudImgSignBean.getTmpSecretKey(), qCloudImgSignBean.getSessionToken(), Long.parseLong(qCloudImgSignBean.getStartTime()), Long.parseLong(qCloudImgSignBean.getExpiredTime()));
        }
    }

    /**
     * Width and height of each uploaded image as strings, in the same order as listImage; filled
     * by getIamgeId.
     */
    List<String> listWidth=new ArrayList<>();
    List<String> listHeight=new ArrayList<>();
    List<String> listImgID=new ArrayList<>();
    /**
     * Server response from registering the images; setAllImg reads its ids.
     */
    private ImageIdBean longBean;
    /**
     * Uploads the grid image at imgPathPos and, on success, calls itself with the next index and
     * the same credentials, so uploads run one at a time in grid order. Each call builds a new
     * CosXmlService and TransferManager.
     */
    private void tencentSetting(final int imgPathPos, final QCloudImgSignBean qCloudImgSignBean) {
        String bucket = Contants.BUCKET;

        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(Contants.tecentApp_id, Contants.tecent_Region)
                .setDebuggable(true)
                .builder();
        // 初始化transferConfig
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        FileUtils.getFileName(ninegridview.getDataList().get(imgPathPos).getOriginUrl());
        // The object key is "/d", the current milliseconds and two characters from
        // RandomUntil.getSmallLetter, so two uploads get different keys unless they share both.
        final String path = "/d" + System.currentTimeMillis() + RandomUntil.getSmallLetter(2);

        QCloudCredentialProvider credentialProvider = new MyCredentialProvider(qCloudImgSignBean);
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // The source is the local file path held in the grid bean's origin URL.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, path, ninegridview.getDataList().get(imgPathPos).getOriginUrl(), null);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Percent done as a float, e.g. 512 of 2048 bytes gives 25.0, logged as "progress
                // = 25%".
                float result = progress * 1.0f / max * 100;
                Logger.i("图片上传进度", String.format("progress = %d%%", (int) result));
                EasyLog.print("图片上传进度"+String.format("progress = %d%%", (int) result));
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                String accessUrl = result.accessUrl;
                int code = result.httpCode;
                String msg = result.httpMessage;
               Logger.d("setCosXmlResultListener", "图片上传成功：" + "Success: " + result.printResult() + ":" + accessUrl + ":" + code + ":" + msg);

                // Only HTTP 200 counts, and its access URL is appended to listImage. At the last
                // index (size - 1) the size lists are cleared and measuring starts at 0 on the
                // main thread; otherwise the next image uploads. Example: three images upload at
                // 0, 1 and 2, then getIamgeId(0) runs. Any other code just hides the dialog.
                if (code == 200) {
                    listImage.add(result.accessUrl);

                    if (imgPathPos == ninegridview.getDataList().size() - 1) {
                        listWidth.clear();
                        listHeight.clear();

                        post(() -> getIamgeId( 0));
                    } else {


                        tencentSetting( imgPathPos + 1, qCloudImgSignBean);

                    }

                } else {

                    hideDialog();
                }

            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                toast("上传失败");
                hideDialog();
                // Either exception may be null; the log uses the client exception when present,
                // else the service one.
                Logger.i("图片上传失败", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));

            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());
            }

        });


        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.i("图片上传状态改变", "Task state:" + state.name());

            }

        });
        // Starts the transfer once all listeners are attached.
        cosxmlUploadTask.resume();


    }

    /**
     * Access URLs of the uploaded images in grid order; cleared before each submission.
     */
    private List<String> listImage=new ArrayList<>();

    /**
     * Loads the local image at pos as a bitmap with Glide to read its pixel size, appends width
     * and height, and calls itself with pos + 1 until listHeight is as long as listImage. Example:
     * with three uploads it runs for 0, 1 and 2, and the third calls getImgID. Only
     * onResourceReady moves the chain on.
     */
    private void getIamgeId(int pos) {

        EasyLog.print( "width111111111");

        Glide.with(this).asBitmap().load(ninegridview.getDataList().get(pos).getOriginUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {


                int width = resource.getWidth();
                int height = resource.getHeight();

                EasyLog.print( "width"+width);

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
     * Registers the uploads: posts JSON with url, width and height arrays, a data field holding
     * the same triples as JSON array text, the stored api_token and the JPush registration id to
     * api/common/images, using OkHttp directly.
     */
    private void getImgID() {

        listImgID.clear();
        try {
            JSONObject jsonObject = new JSONObject();

            JSONArray image_ids = new JSONArray();
            JSONArray widths = new JSONArray();
            JSONArray heights = new JSONArray();
            JSONArray datas = new JSONArray();

            String data="";
            for (int i = 0; i < listImage.size(); i++) {
                image_ids.put(listImage.get(i));
                widths.put(listWidth.get(i));
                heights.put(listHeight.get(i));

                // Each entry ends with a comma, e.g. {"url":"a","width":"640","height":"480"}, for
                // the first of two images.
                data=data+String.format("{\"url\":\"%s\",\"width\":\"%s\",\"height\":\"%s\"}", listImage.get(i), listWidth.get(i), listHeight.get(i))+",";

            }
            EasyLog.print("datas"+data);
            jsonObject.put("url", image_ids);
            jsonObject.put("width", widths);
            jsonObject.put("height", heights);
            // The substring drops the trailing comma before the brackets are added; listImage is
            // not empty here because a submission needs an image, so length - 1 is valid.
            jsonObject.put("data", "["+data.substring(0,data.length()-1)+"]");
            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String mess = jsonObject.toString();
            String url;

            // Debug builds post to TestServer.url, other builds to ReleaseServer.url; the API path
            // is appended to either.
            if (AppConfig.isDebug()) {

                url = TestServer.url;

            } else {
                url = ReleaseServer.url;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mess);

            Request request = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/common/images")
                    .post(body)
                    .build();

            OkHttpClient client = new OkHttpClient();
            // OkHttp runs these callbacks on its worker thread, not the main thread.
            client.newCall(request).enqueue(new Callback() {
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
                    longBean = new Gson().fromJson(tempResponse, ImageIdBean.class);


                    // State "0" goes on to setAllImg; any other state hides the dialog and shows
                    // the server message.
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
     * Submits the answer to api/lifeLesson/doPointTask with the task id, the comment text and the
     * image ids from getImgID in their returned order. Whatever the response, the dialog is
     * hidden, the message toasted and the page reloaded.
     */
    private void setAllImg() {
        try {
            JSONObject jsonObject = new JSONObject();

            JSONArray image_ids = new JSONArray();

            // With longBean null the ids array goes out empty.
            if(longBean!=null){

                for (int i = 0; i < longBean.getData().size(); i++) {
                    image_ids.put(longBean.getData().get(i).getId());
                }
            }



            jsonObject.put("id", getString("id"));
            jsonObject.put("content",etComment.getText().toString());
            jsonObject.put("image_ids", image_ids);

            jsonObject.put("api_token", SpUtils.getString(this, "api_token"));
            jsonObject.put("registration_id", JPushInterface.getRegistrationID(this));
            String mess = jsonObject.toString();
            String url;

            if (AppConfig.isDebug()) {
                url = TestServer.url;
            } else {
                url = ReleaseServer.url;
            }



            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mess);


            Request request = new Request.Builder()
                    .addHeader("ZALTETRA-DEVICE", "app_android")
                    .addHeader("ZALTETRA-VERSION", AppConfig.getVersionName())
                    .url(url + "api/lifeLesson/doPointTask")
                    .post(body)
                    .build();

            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {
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
                    // This local TaskCheckBean hides the field of the same name; only its message
                    // is used.
                    TaskCheckBean longBean = new Gson().fromJson(tempResponse, TaskCheckBean.class);

                    // Field changes and the reload are posted to the main thread. again is reset
                    // so the reload can show the finished record.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            again=true;
                            etComment.setText("");
                            initData();
                        }
                    });

                    hideDialog();
                    toast(longBean.getMsg());

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the read-only grid with the answer's thumbnails; a tap opens ImageActivity with the
     * full-size URLs and the tapped position. videoPos is never changed from -1 and is passed on
     * as the video id.
     */
    public void setNineGrid(NineGridView mNineGridView, LifeLessonPointTaskDetailBean.DataBean s) {
        ArrayList<String> listImg = new ArrayList<>();
        int videoPos = -1;
        for (int i = 0; i < s.getTask_images().size(); i++) {
            listImg.add(s.getTask_images().get(i).getUrl());
        }
        mNineGridView.setVideoId(videoPos);
        mNineGridView.setImageLoader(new GlideImageLoader());
        mNineGridView.setColumnCount(3);

        mNineGridView.setIsEditMode(false);

        mNineGridView.setSingleImageSize(150);

        mNineGridView.setSingleImageRatio(0.8f);

        //最大显示数
        mNineGridView.setMaxNum(9);

        //每个小格子的 间隔
        mNineGridView.setSpcaeSize(4);

        mNineGridView.setRatioOfDeleteIcon(0.3f);
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);


        List<NineGridBean> resultList = new ArrayList<NineGridBean>();

        for (int i = 0; i < s.getTask_images().size(); i++) {

            NineGridBean nineGirdData = new NineGridBean(s.getTask_images().get(i).getThumbnail_url());
            resultList.add(nineGirdData);


        }

        final int finalVideoPos = videoPos;
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int inputMoreViewLeftCount) {

            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

                // position indexes both listImg and task_images, which are built from the same
                // list in the same order.
                ImageActivity.start(getActivity(), listImg, position, finalVideoPos, s.getTask_images().get(position).getUrl());

            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

            }
        });
        // A single image skips the grid: the rfl_video frame shows its full-size URL in
        // rivVideoImg with the play icon hidden, and a tap opens ImageActivity at 0. Two or more
        // images, or none, take the else branch and fill the grid with thumbnails.
        if(resultList.size()==1){
            rflVideo.setVisibility(View.VISIBLE);
            ninegridviewShow.setVisibility(View.GONE);

            ImageLoaderUtil.loadImg(rivVideoImg,listImg.get(0));

            ivPaly.setVisibility(View.GONE   );
            rivVideoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageActivity.start(getActivity(), listImg, 0, finalVideoPos,s.getTask_images().get(0).getUrl());
                }
            });

        }else{
            ninegridviewShow.setVisibility(View.VISIBLE);


            mNineGridView.setDataList(resultList);
        }


    }
}
